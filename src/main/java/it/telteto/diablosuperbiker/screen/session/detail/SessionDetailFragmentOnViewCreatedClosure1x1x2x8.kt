package it.telteto.diablosuperbiker.screen.session.detail

import extensions.CompareUtils

import it.telteto.diablosuperbiker.domain.model.PictureModel

import navigation.NavControllerProvider

import app.sessiondetail.action.ToPictureDetail

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x8(
    private val fragment: SessionDetailFragment,
) : (List<PictureModel>) -> Unit {
    override fun invoke(pictures: List<PictureModel>) {
        CompareUtils.navigateSafely(
            NavControllerProvider.findNavController(fragment),
            ToPictureDetail(pictures.toTypedArray()),
        )
    }
}
