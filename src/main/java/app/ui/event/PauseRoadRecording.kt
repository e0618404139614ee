package app.ui.event

object PauseRoadRecording : UiEvent()
