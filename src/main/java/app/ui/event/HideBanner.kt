package app.ui.event

object HideBanner : UiEvent()
