package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

/** One-shot events of the track recording's choice. */
sealed class TrackSelectBikeEvent {
    /** The notification permission is not granted (Android 13+): ask for it. */
    object AskNotificationPermission : TrackSelectBikeEvent()
}

/** The bike (with its tyres) and the track are chosen: on to the ride. */
data class BikeAndTrackSelection(val bikeId: Int, val trackId: Int?) : TrackSelectBikeEvent()
