/*
 * Stateless helpers that derive award statistics from sessions and tracks, and pick
 * world-challenge entries. The filter functions narrow a challenge list to friends, the configured
 * bike or the configured country. The best-of functions each pick the entry with the lowest lap
 * time, and return null on an empty list.
 */
package it.telteto.diablosuperbiker.awards

import it.telteto.diablosuperbiker.db.BikesDatabaseManager
import it.telteto.diablosuperbiker.model.Award
import it.telteto.diablosuperbiker.model.Session
import it.telteto.diablosuperbiker.model.Track
import it.telteto.diablosuperbiker.model.WorldChallenge
import it.telteto.diablosuperbiker.util.Settings

class AwardsUtils
{
    companion object {

        fun distinctByCountry(
            tracks: ArrayList<Track>,
            sessions: ArrayList<Session>
        ): Int {
            // Counts tracks with at least one session whose sessionTrackId matches the track's id;
            // a track counts once however many sessions it has.
            return  tracks.filter { track ->
                sessions.any { session ->
                    session.sessionTrackId == track.id
                }
            }.size
        }

        fun getAltitude(sessions: ArrayList<Session>): Double? {
            // Takes each session's highest location, then the highest of those; sessions without
            // locations compare as 0.0, so if every real altitude is negative the result is null.
            return sessions.map { session ->
                session.locations?.maxByOrNull { it.altitude }
            }.maxByOrNull { it?.altitude ?: 0.0 }?.altitude
        }

        fun getBestTrack(sessions: ArrayList<Session>): Double? {
            // Sessions with no laps are dropped, so the result is null only when no session has a
            // lap.
            return sessions.mapNotNull { session ->
                session.laps?.minByOrNull { it.lapTime }
            }.minByOrNull { it.lapTime }?.lapTime
        }

        fun getAward(awards: ArrayList<Award>, id: Long): Award? {
            // Returns null when no award, or more than one award, has this id.
            return  awards.singleOrNull { it.id == id }
        }

        fun getBestWorldChallengeForSession(worldChallenges: List<WorldChallenge>): WorldChallenge? {
            return worldChallenges.minByOrNull { it.getmLapTime() }
        }

        fun getWorldChallengeFriendsForSession(worldChallenges: List<WorldChallenge>): List<WorldChallenge>? {
            return worldChallenges.filter { it.isFriend }
        }

        fun getWorldChallengeBikeForSession(worldChallenges: List<WorldChallenge>, mSettings: Settings): List<WorldChallenge>? {
            return worldChallenges.filter { it.getmBikeId().equals(mSettings.bikeId, ignoreCase = true) }
        }

        fun getWorldChallengeCountryForSession(worldChallenges: List<WorldChallenge>, mTrackDB: BikesDatabaseManager, mSettings: Settings): List<WorldChallenge>? {
            return worldChallenges.filter {
                // Looks up each challenge's country by its id as a string and compares the names
                // case-insensitively.
                mTrackDB.getCountryByCountryID("" + it.countryId).countryName.equals(mSettings.country, ignoreCase = true)
            }
        }

        fun getBestWorldChallengeFriendForSession(worldChallenges: List<WorldChallenge>): WorldChallenge? {
            return worldChallenges.minByOrNull { it.getmLapTime() }
        }

        fun getBestWorldChallengeBikeForSession(worldChallenges: List<WorldChallenge>): WorldChallenge? {
            return worldChallenges.minByOrNull { it.getmLapTime() }
        }

        fun getBestWorldChallengeCountryForSession(worldChallenges: List<WorldChallenge>): WorldChallenge? {
            return worldChallenges.minByOrNull { it.getmLapTime() }
        }

        fun getTotalTrackforId(tracks: ArrayList<Session>): Int {
            // Counts distinct sessionTrackId values, e.g. track ids 3, 3, 5 give 2.
            return tracks.groupingBy { it.sessionTrackId }.eachCount().size
        }
    }


}
