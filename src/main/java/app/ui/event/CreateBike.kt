package app.ui.event

object CreateBike : UiEvent()
