/*
 * A stateless singleton UiEvent case, so every use shares one instance.
 */
package app.ui.event

object CloseScreen : UiEvent()
