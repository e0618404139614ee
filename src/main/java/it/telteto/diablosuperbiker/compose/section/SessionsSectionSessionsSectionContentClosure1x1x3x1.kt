/*
 * Renders one item of a paged sessions list as a session card and reacts to the pager's load
 * state. The paging items are read from a shared atomic reference, so it must be set before any
 * item composes. Append loading draws a translucent overlay and sets sessionsLoaded to true. A
 * load error clears it and shows a toast once per distinct error, and a finished refresh also
 * clears it.
 */
package it.telteto.diablosuperbiker.compose.section

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloHistorySessionCard
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel

import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Lambda

/**
 * Sessions content item composition.
 */
internal class SessionsSectionSessionsSectionContentClosure1x1x3x1(
    val pagingStateRef: AtomicReference<LazyPagingItems<SessionDetailModel>?>,
    val measurementSystem: MeasurementSystem,
    val onSessionClick: (Long) -> Unit,
    val onRetry: () -> Unit,
    // Change flags of the enclosing composable.
    val parentChanged: Int,
    val sessionsLoaded: MutableState<Boolean>,
) : Lambda<Unit>(4), @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // fillParentMaxSize is only reachable inside the item scope, so each item fills the list's
        // viewport minus the horizontal padding.
        val itemModifier = with(itemScope) {
            Modifier
                .padding(horizontal = dimensionResource(R.dimen.material_double))
                .fillParentMaxSize(1f)
        }
        Box(modifier = itemModifier) {
            val paging = pagingStateRef.get()!!
            val item = paging[index]
            if (item != null) {
                // The card reports a nullable id, and a null id is dropped before it reaches
                // onSessionClick. A null item shows no card, but the load-state checks below still
                // run.
                DiabloHistorySessionCard(item, measurementSystem, { id -> id?.let(onSessionClick) }, onRetry)
            }
            val loadState = pagingStateRef.get()!!.loadState
            if (loadState.append is LoadState.Loading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = colorResource(id = R.color.background).copy(
                                alpha = 0.5f
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // This is set while the overlay's otherwise empty content composes.
                    sessionsLoaded.value = true
                }
            } else if (loadState.refresh is LoadState.Error || loadState.append is LoadState.Error) {
                sessionsLoaded.value = false
                val context = LocalContext.current
                val message = stringResource(R.string.error_fetch_sessions_page)
                // A refresh error is used before an append error when both exist.
                val error = (loadState.refresh as? LoadState.Error ?: loadState.append as? LoadState.Error)?.error
                LaunchedEffect(error) {
                    // getAndSet stores the new error, and the toast shows only if a different
                    // error object was stored, so one error reaching several items or
                    // recompositions toasts once.
                    if (shownError.getAndSet(error) !== error) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (loadState.refresh is LoadState.NotLoading) {
                sessionsLoaded.value = false
            }
        }
    }

    private companion object {
        // Last load error already reported, shared by all items.
        val shownError = AtomicReference<Throwable?>(null)
    }
}
