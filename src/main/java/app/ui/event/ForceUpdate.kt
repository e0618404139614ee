package app.ui.event

object ForceUpdate: UiEvent()
