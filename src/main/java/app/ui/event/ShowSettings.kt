package app.ui.event

object ShowSettings : UiEvent()
