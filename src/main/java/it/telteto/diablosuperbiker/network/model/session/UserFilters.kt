/*
 * Holds the filter and sort settings for a session list, with mutable fields so callers can edit
 * them in place. The date, kilometre, duration, sort key and type fields go to and from JSON. The
 * mile distances and periodSelectedOption are excluded from JSON and keep their declared defaults
 * when read. hasActiveFilters reports whether any checked setting differs from its unset value.
 */
package it.telteto.diablosuperbiker.network.model.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.OrderPeriod
import it.telteto.diablosuperbiker.domain.entity.UsageType

@JsonClass(generateAdapter = true)
data class UserFilters(
    @Json(name = "startDatetimeFrom")
    var startDatetimeFrom: String?,
    @Json(name = "startDatetimeTo")
    var startDatetimeTo: String?,
    @Json(name = "distanceKmFrom")
    var distanceKmFrom: Int = 0,
    @Json(name = "distanceKmTo")
    var distanceKmTo: Int?,
    @Json(ignore = true)
    var distanceMiFrom: Int = 0,
    @Json(ignore = true)
    var distanceMiTo: Int? = null,
    @Json(name = "durationMinFrom")
    var durationMinFrom: Int?,
    @Json(name = "durationMinTo")
    var durationMinTo: Int?,
    @Json(name = "sortKey")
    var sortKey: String = "startedAt",
    @Json(name = "type")
    var type: String? = UsageType.ROAD.name,
    @Json(ignore = true)
    var periodSelectedOption: OrderPeriod = OrderPeriod.NONE
){
    /**
     * type and periodSelectedOption are not checked, so changing only them still returns false. A
     * sortKey other than "startedAt" counts as an active filter.
     */
    fun hasActiveFilters(): Boolean{
        val data = this
        return data.startDatetimeFrom != null ||
                data.startDatetimeTo != null ||
                data.distanceKmFrom != 0 ||
                data.distanceKmTo != null ||
                data.distanceMiFrom != 0 ||
                data.distanceMiTo != null ||
                data.durationMinFrom != null ||
                data.durationMinTo != null ||
                data.sortKey != "startedAt"
    }
}
