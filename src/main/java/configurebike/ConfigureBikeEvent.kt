package configurebike

/** An event of the configure bike step. */
sealed class ConfigureBikeEvent {
    object CameraPermissionGranted : ConfigureBikeEvent()
    object CameraPermissionDenied : ConfigureBikeEvent()
}

/** The configuration was confirmed: go on with the next step. */
object ConfigurationConfirmed : ConfigureBikeEvent()
