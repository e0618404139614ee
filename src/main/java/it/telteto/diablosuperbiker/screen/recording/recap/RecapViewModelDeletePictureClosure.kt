/*
 * Deletes one picture from storage, then removes it from the recap state's picture list, and a
 * null list stays null. The Long id is narrowed to Int for the repository call.
 */
package it.telteto.diablosuperbiker.screen.recording.recap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class RecapViewModelDeletePictureClosure(
    val viewModel: RecapViewModel,
    val pictureId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selviTroRepository.deletePictureById(pictureId.toInt())
        viewModel._stateFlow.update { current ->
            val remaining = viewModel._stateFlow.value.pictures?.filter { it.id != pictureId }
            current.copy(pictures = remaining)
        }
    }
}
