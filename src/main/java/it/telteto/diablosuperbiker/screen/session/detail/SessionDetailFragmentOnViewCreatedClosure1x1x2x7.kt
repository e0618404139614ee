/*
 * Requests picture permission through the repository and posts a one-shot event based on the
 * result: Back on success and Share on failure.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import app.imagepicker.Event
import app.imagepicker.Result2

import app.sessiondetail.action.Back
import app.sessiondetail.action.Share

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x7(
    private val fragment: SessionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.sessionViewModel.run {
            when (pictureRepository.requestPermission()) {
                is Result2.Success -> _events.value = Event(Back)
                is Result2.Failure -> _events.value = Event(Share)
            }
        }
    }
}
