/*
 * Two plain cases, IsBike and IsTrack, carrying no data.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

enum class OpenBikeOrTrack {
	IsBike,
	IsTrack
}
