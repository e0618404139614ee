/*
 * Navigates to the picture detail screen. The picture list is converted to an array for the
 * ToPictureDetail action and passed through navigateSafely on the fragment's NavController.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.navigation.fragment.findNavController

import it.telteto.diablosuperbiker.domain.model.PictureModel

import it.telteto.diablosuperbiker.utils.fragment.navigateSafely

import app.sessiondetail.action.ToPictureDetail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x8(
    private val fragment: SessionDetailFragment,
) : (List<PictureModel>) -> Unit {
    override fun invoke(pictures: List<PictureModel>) {
        fragment.findNavController().navigateSafely(
            ToPictureDetail(pictures.toTypedArray()),
        )
    }
}
