package app.ui.event

object StartInAppUpdate : UiEvent()
