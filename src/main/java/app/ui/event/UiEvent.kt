/*
 * A sealed root, so a when over UiEvent cases can be exhaustive without an else branch.
 */
package app.ui.event

sealed class UiEvent
