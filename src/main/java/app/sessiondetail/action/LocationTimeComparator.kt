/*
 * Orders LocationDetailModel values by ascending travelledDistance; null distances sort first, and
 * any other element type, or null, makes the cast throw.
 */
package app.sessiondetail.action

import it.telteto.diablosuperbiker.domain.model.LocationDetailModel

internal class LocationTimeComparator : Comparator<Any?> {
    override fun compare(locationDetailModel1: Any?, locationDetailModel2: Any?): Int {
        return compareValues((locationDetailModel1 as LocationDetailModel).travelledDistance, (locationDetailModel2 as LocationDetailModel).travelledDistance)
    }
}
