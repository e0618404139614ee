package playback

import it.telteto.diablosuperbiker.domain.model.LocationDetailModel

/** Where the session playback is: the current [location], the one of the compared lap, the value shown, the second, running or not. */
data class PlayState(
    val location: LocationDetailModel? = null,
    val nextLocation: LocationDetailModel? = null,
    val speed: Float = 0f,
    val seconds: Int = 0,
    val playing: Boolean = false
)
