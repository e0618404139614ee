package it.telteto.diablosuperbiker.screen.session.detail

import helpers.BinarySearchHelper

import app.imagepicker.Event

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem

import app.sessiondetail.action.EditName

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x4(
    private val fragment: SessionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.sessionViewModel.run {
            val sessionName = currentState.sessionDetail?.name?.let { name ->
                BinarySearchHelper.formatName(
                    name,
                    currentState.measurementSystem ?: MeasurementSystem.METRIC,
                    2,
                )
            }

            events.j(Event(EditName(sessionName)))
        }
    }
}
