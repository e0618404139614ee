package app.ui.event

object LocationReady : UiEvent()
