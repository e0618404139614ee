/*
 * A session keyed by a local id, carrying its location points; trackId and serverSessionId may be
 * null.
 */
package it.telteto.diablosuperbiker.domain.model

data class SessionWithLocationModel(
    val sessionLocalId: Long,
    val startedAt: String,
    val stoppedAt: String,
    val motorbikeId: Int,
    val type: String?,
    val usageType: String,
    val trackId: Int?,
    val locations: List<LocationModel>,
    val serverSessionId: Long?
)
