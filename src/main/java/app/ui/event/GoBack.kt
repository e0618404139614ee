package app.ui.event

object GoBack : UiEvent()
