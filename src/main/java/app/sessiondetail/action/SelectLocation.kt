/*
 * Session-detail event carrying the chosen LocationDetailModel, never null.
 */
package app.sessiondetail.action

import it.telteto.diablosuperbiker.domain.model.LocationDetailModel

data class SelectLocation(val location: LocationDetailModel) : SessionDetailEvent()
