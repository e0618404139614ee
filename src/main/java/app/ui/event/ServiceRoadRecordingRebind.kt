/*
 * A UiEvent case holding a bike id, so two instances with equal ids compare equal.
 */
package app.ui.event

data class ServiceRoadRecordingRebind(val bikeId: Int) : UiEvent()
