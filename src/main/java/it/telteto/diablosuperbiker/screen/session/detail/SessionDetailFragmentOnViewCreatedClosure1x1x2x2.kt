/*
 * Asks the screen to open the note editor by posting an EditNote event that carries the session's
 * current notes, which may be null.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import app.imagepicker.Event

import app.sessiondetail.action.EditNote

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x2(
    private val fragment: SessionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.sessionViewModel.run {
            _events.value = Event(EditNote(uiState.sessionDetail?.notes))
        }
    }
}
