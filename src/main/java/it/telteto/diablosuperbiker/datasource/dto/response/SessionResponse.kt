/*
 * Carries one session's fields as decoded from a JSON response body, with distance, speeds and
 * roll values as doubles and times as integers.
 */
package it.telteto.diablosuperbiker.datasource.dto.response

/**
 * Every property is nullable, so a key missing from the JSON decodes to null instead of failing.
 */
data class SessionResponse(
    val sessionId: Int?,
    val name: String?,
    val sessionType: String?,
    val date: Int?,
    val tyreId: Int?,
    val bikeId: Int?,
    val distance: Double?,
    val timeStart: Int?,
    val timeEnd: Int?,
    val timePause: Int?,
    val maxSpeed: Double?,
    val avgSpeed: Double?,
    val maxRoll: Double?,
    val maxRollRight: Double?,
    val maxRollLeft: Double?,
    val shareState: Boolean?,
    val facebookPostId: String?
)
