/*
 * Keeps the session screens' state: the active session from the repository, a filtered paged list
 * of session details, and a result count for a set of filters. In init, a Pager is built whose
 * factory makes a new SessionSource from the repository and the userFilters flow each time it is
 * called, and stores it in sessionSource. The paged flow is cached in viewModelScope and copied
 * into the filters state flow. applyFilters changes userFilters and invalidates the stored source.
 * updateResultsCount fetches a count on its own, and reports failures through publicEvents.
 */
package it.telteto.diablosuperbiker.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.SessionRepository
import it.telteto.diablosuperbiker.domain.model.PaginatedSessionModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import it.telteto.diablosuperbiker.network.model.session.paging.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import session.SessionEvent
import session.SessionsComparator
import session.SessionsState

class SessionViewModel(
    val locationRepository: SessionRepository,
    var sessionSource: SessionSource
) : ViewModel() {

    /* Results */
    private val resultsCount = MutableStateFlow(SessionsState())

    val resultsCountFlow = resultsCount.asStateFlow()

    /* Events */
    private val _events = MutableLiveData<Event<SessionEvent>>()
    /**
     * LoadFailed is posted here when a count request returns a Failure.
     */
    val publicEvents: LiveData<Event<SessionEvent>> = _events

    /**
     * Holds at most one element, because it is filled from listOfNotNull of a single active
     * session.
     */
    private val sessions = MutableStateFlow<List<SessionWithLocationModel>>(emptyList())
    val sessionsFlow = sessions.asLiveData()

    /**
     * Mirror of the latest PagingData emitted by pagingData in init; starts as an empty page set
     * until the first emission.
     */
    private val filters = MutableStateFlow<PagingData<SessionDetailModel>>(PagingData.empty())
    val filtersFlow = filters.asStateFlow()

    /**
     * Every filter starts null. The MutableStateFlow itself, not a copy of its value, is handed to
     * each SessionSource, so later values are visible to the next source built.
     */
    val userFilters: MutableStateFlow<UserFilters> =
        MutableStateFlow(UserFilters(null, null, distanceKmTo = null, durationMinFrom = null, durationMinTo = null))

    var pagingData: Flow<PagingData<SessionDetailModel>>

    init {
        // The Paging library calls this factory for the first load and again each time the current
        // source is invalidated, so sessionSource always points at the newest source.
        val pager = Pager(PagingConfig(pageSize = 10)) {
            // Keeps the latest source so it can be invalidated when the filters change
            sessionSource = SessionSource(this.locationRepository, this.userFilters)
            sessionSource
        }
        // cachedIn keeps loaded pages for as long as viewModelScope lives, so new collectors do
        // not start a fresh load.
        pagingData = pager.flow.cachedIn(viewModelScope)

        viewModelScope.launch {
            locationRepository.activeSessionFlow.collect {

                // A null active session becomes an empty list, which clears the list in the UI
                // instead of keeping a stale entry.
                sessions.value = listOfNotNull(it).sortedWith(SessionsComparator())
            }
        }
        viewModelScope.launch {
            pagingData.collect {
                filters.value = it
            }
        }
    }

    /**
     * userFilters is set before invalidate so that the source the factory builds next reads the
     * new filters.
     */
    fun applyFilters(newFilters: UserFilters) {
        userFilters.value = newFilters
        sessionSource.invalidate()
        val pager = Pager(PagingConfig(pageSize = 10)) {
            sessionSource = SessionSource(locationRepository, userFilters)
            sessionSource
        }
        pagingData = pager.flow.cachedIn(viewModelScope)
    }

    fun updateResultsCount(filters: UserFilters) {
        // Loading is raised before the coroutine starts, so observers see it at once.
        resultsCount.update {
            it.copy(loading = true)
        }
        viewModelScope.launch {
            // Asks for page 0 of size 10 with type cleared. For example, filters with a type and a
            // distance bound give a count that follows the distance bound only.
            when (
                val result = locationRepository.getPaginatedSessions(
                    0,
                    10,
                    filters.copy(type = null)
                )
            ) {
                is Result2.Success -> {
                    val paginatedResult: PaginatedSessionModel = result.data
                    resultsCount.update {
                        // totalElements is the server's total across all pages, not the up to 10
                        // items in this page.
                        it.copy(resultsCount = paginatedResult.totalElements)
                    }
                }
                is Result2.Failure -> {
                    when (result) {
                        else -> {
                            // On failure the previous resultsCount is left as it was; only the
                            // event is sent.
                            _events.value = Event(SessionEvent.LoadFailed)
                        }
                    }
                }
            }
            // Runs after either branch, so loading goes back to false whether the request
            // succeeded or failed.
            resultsCount.update {
                it.copy(loading = false)
            }
        }
    }
}
