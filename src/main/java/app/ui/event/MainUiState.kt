/*
 * Immutable screen state whose two flags default to false, with new values made through copy.
 */
package app.ui.event

data class MainUiState(val isLoading: Boolean = false, val showSelectTrack: Boolean = false)
