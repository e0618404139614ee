package location

/** The location permission the user just granted (LocationPermissionHandler.results), by what asked for it. */
sealed class LocationPermissionResult

object SessionPermissionGranted : LocationPermissionResult()

object WeatherPermissionGranted : LocationPermissionResult()
