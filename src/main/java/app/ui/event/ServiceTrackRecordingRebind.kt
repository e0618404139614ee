/*
 * Has the same shape as the road rebind event but is a distinct UiEvent type for when matching.
 */
package app.ui.event

data class ServiceTrackRecordingRebind(val bikeId: Int) : UiEvent()
