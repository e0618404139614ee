package it.telteto.diablosuperbiker.screen.recording.road.selectbike

/** One-shot events of the road bike choice. */
sealed class RoadBikeEvent {
    /** The notification permission is not granted (Android 13+): ask for it. */
    object AskNotificationPermission : RoadBikeEvent()
}

/** The bike [bikeId] is ready to go (it has its tyres): on to the countdown. */
data class BikeEvent(val bikeId: Int) : RoadBikeEvent()
