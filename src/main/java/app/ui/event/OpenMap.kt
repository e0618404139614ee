/*
 * A singleton UiEvent case with no payload, shared by every sender.
 */
package app.ui.event

object OpenMap : UiEvent()
