package app.ui.event

/** The notification permission is not granted (Android 13+): ask for it. */
object NotificationPermissionRequired : UiEvent()
