/*
 * Holds one best-time entry for a track: the track index together with a name, a position and a
 * time, all kept as strings exactly as passed to the full constructor or to the setters, with no
 * parsing, validation or ordering done here.
 */
package it.telteto.diablosuperbiker.model;

public class UserTrackBest {

	private int idTrack;
	private String userTrackName;
	private String userTrackPosition;
	private String userTrackTime;

	public UserTrackBest() {
	}

	public UserTrackBest(int idTrack, String userTrackName, String userTrackPosition, String userTrackTime) {
		this.idTrack = idTrack;
		this.userTrackName = userTrackName;
		this.userTrackPosition = userTrackPosition;
		this.userTrackTime = userTrackTime;
	}

	public String getUserTrackName() {
		return userTrackName;
	}

	public void setUserTrackName(String userTrackName) {
		this.userTrackName = userTrackName;
	}

	public String getUserTrackPosition() {
		return userTrackPosition;
	}

	public void setUserTrackPosition(String userTrackPosition) {
		this.userTrackPosition = userTrackPosition;
	}

	public String getUserTrackTime() {
		return userTrackTime;
	}

	public void setUserTrackTime(String userTrackTime) {
		this.userTrackTime = userTrackTime;
	}

	public int getIdTrack() {
		return idTrack;
	}

	public void setIdTrack(int idTrack) {
		this.idTrack = idTrack;
	}
}
