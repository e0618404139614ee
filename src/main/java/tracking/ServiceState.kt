package tracking

/** What the recording service (TrackingLocationService.serviceState) is doing. */
sealed class ServiceState

/** Recording a track ride with the bike [bikeId]. */
data class ServiceRunning(val bikeId: Int) : ServiceState()

/** Recording a road ride with the bike [bikeId]. */
data class ServiceError(val bikeId: Int) : ServiceState()

object ServiceStarting : ServiceState()

object ServiceIdle : ServiceState()
