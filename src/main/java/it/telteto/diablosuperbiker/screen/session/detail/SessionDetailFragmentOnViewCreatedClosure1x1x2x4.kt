/*
 * Opens the name editor by posting an EditName event with the session name passed through
 * formatTitle. The measurement system falls back to METRIC when the state has none. If the session
 * detail or its name is absent, the event carries null.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import formatting.formatTitle

import app.imagepicker.Event

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem

import app.sessiondetail.action.EditName

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x4(
    private val fragment: SessionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.sessionViewModel.run {
            val sessionName = uiState.sessionDetail?.name?.let { name ->
                formatTitle(
                    name,
                    uiState.measurementSystem ?: MeasurementSystem.METRIC,
                    2,
                )
            }

            _events.value = Event(EditName(sessionName))
        }
    }
}
