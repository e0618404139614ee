/*
 * A UiEvent case that carries only a bike id, and equality compares that id.
 */
package app.ui.event

data class ChangeTyre(val bikeId: Int) : UiEvent()
