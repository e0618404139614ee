package app.ui.event

object SaveTrack : UiEvent()
