package app.ui.event

object RequestBackgroundLocation : UiEvent()
