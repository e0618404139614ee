/*
 * Callbacks for bike selection, dismissal and usage logging, where each usage argument may be
 * null.
 */
package app.ui.event

import it.telteto.diablosuperbiker.domain.entity.UsageType

interface TrackUiListener {

    fun onSelectBike()

    fun onBikeSelected(id: Long)

    fun onDismiss()

    fun onUsageLogged(bikeId: Int?, usageType: UsageType?, trackId: String?)
}
