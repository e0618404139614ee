/*
 * A payload-free singleton UiEvent case, matched by identity rather than by fields.
 */
package app.ui.event

object ResetRecording : UiEvent()
