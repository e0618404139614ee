package it.telteto.diablosuperbiker.domain.entity

/** Session list sort option; [filter] is the `sortKey` sent to the sessions endpoint. */
enum class OrderBy(val filter: String) {
    DATE("startedAt"),
    DISTANCE("travelledDistance"),
    SPEED("maxSpeed"),
    LEAN("maxLeanDeg"),
    DURATION("duration")
}
