/*
 * Local session record; its defaults leave stoppedAt and serverSessionId null, isSent false and
 * retryCount 0.
 */
package app.entity

data class SessionEntity(
    val sessionLocalId: Long,
    val startedAt: String,
    val stoppedAt: String? = null,
    val serverSessionId: Long? = null,
    val motorbikeId: Int,
    val type: String?,
    val trackId: Int?,
    val usageType: String?,
    val isSent: Boolean = false,
    val retryCount: Int = 0
)
