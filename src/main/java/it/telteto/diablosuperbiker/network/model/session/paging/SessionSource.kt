/*
 * Feeds a Paging list of session details page by page from the session repository, applying the
 * current user filters. Each load takes a snapshot of the filters and requests ten items for the
 * key's page. It then derives the neighbouring keys from the page counts the server returns, which
 * it keeps in two fields between loads.
 */
package it.telteto.diablosuperbiker.network.model.session.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.imagepicker.Result2
import app.logging.Logger
import app.network.service.SessionRepository
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException
import java.io.IOException

class SessionSource (
    private val repository: SessionRepository,
    private val filters: StateFlow<UserFilters>,
): PagingSource<Int, SessionDetailModel>() {

    /**
     * Overwritten on every load, first with the requested key and then with the page number the
     * server reports in its response.
     */
    private var currentPage = 0
    private var totalPages = 1

    override fun getRefreshKey(state: androidx.paging.PagingState<Int, SessionDetailModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->

            // Page closest to the anchor position, or null when every page is empty
            val anchorPage = state.closestPageToPosition(anchorPosition)

            anchorPage?.let {
                // The anchor page's own key is one past its previous key or one before its next
                // key; for example, a prevKey of 3 gives 4, and a first page with only a nextKey
                // of 1 gives 0.
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SessionDetailModel> {
        // A null key means the initial load, which starts at page 0.
        currentPage = params.key ?: 0

        // The filters are read once here, so a change made while this request runs does not affect
        // the page being loaded.
        val safeFilters = filters.value

        Logger.log("Loading page $currentPage ")
        return try {
            val sessions = when(
                val res = repository.getPaginatedSessions(currentPage, 10, safeFilters)
            ) {
                is Result2.Success -> {
                    totalPages = res.data.totalPages
                    currentPage = res.data.currentPage
                    // Sessions without a travelled distance are dropped, so a page can hold fewer
                    // than ten items, or none at all.
                    res.data.results.filter { it.travelledDistance != null }.toList()

                }
                is Result2.Failure -> { return LoadResult.Error(IllegalStateException("Failed to load page $currentPage")) }
            }

            // Keys follow the server's numbering: with totalPages 3 and currentPage 2, prevKey is
            // 1 and nextKey is null, which ends the list.
            val prevKey = if (currentPage > 0) currentPage-1 else null
            val nextKey = if (currentPage < totalPages-1) currentPage+1 else null

            LoadResult.Page(
                data = sessions,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any exception from the request becomes an error result instead of propagating to the
            // pager.
            when (e) {
                is IOException -> {
                    LoadResult.Error(e)
                }
                is HttpException -> {
                    LoadResult.Error(e)
                }
                else -> LoadResult.Error(e)
            }
        }
    }
}
