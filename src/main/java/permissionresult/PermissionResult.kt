package permissionresult

/** What MainActivity does after a permission answer (MainActivityEventHandler, type 0). */
sealed class PermissionResult

/** The foreground location was granted: ask for the background location (API 34+) or go on. */
object BackgroundPermissionEvent : PermissionResult()

/** Start (or stop) the recording flow, as the centre button does. */
object RecordingToggleEvent : PermissionResult()
