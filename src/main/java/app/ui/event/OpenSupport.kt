package app.ui.event

object OpenSupport: UiEvent()
