/*
 * Another payload-free singleton UiEvent case, with one shared instance.
 */
package app.ui.event

object ResumeRecording : UiEvent()
