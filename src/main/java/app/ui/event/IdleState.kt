/*
 * A singleton UiEvent case with no payload, matched by identity in when branches.
 */
package app.ui.event

object IdleState : UiEvent()
