package app.ui.event

object LocationPermissionGranted : UiEvent()
