package tracking

/** What the recording service (TrackingLocationService.serviceState) is doing. */
sealed class ServiceState

/** Recording a ride with the bike [bikeId]. */
data class ServiceRunning(val bikeId: Int) : ServiceState()

/** The recording with the bike [bikeId] stopped on an error (no location). */
data class ServiceError(val bikeId: Int) : ServiceState()

object ServiceStarting : ServiceState()

object ServiceIdle : ServiceState()
