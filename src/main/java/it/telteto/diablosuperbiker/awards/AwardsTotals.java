/*
 * Holds numeric award totals for one user and maps a numeric award id to the matching total.
 * Callers fill the public double fields and then call getTotalByAwardId for each id they need.
 * That method reads one field through a switch and, for road distance and time fields and track
 * time, rescales the value on the way out. Ids 1 and 2 read diabloPilot and teltetoBiker directly,
 * 4 to 15 read road totals, 16 to 22 read track totals, and 24 to 71 read twelve circuits at four
 * ids each. Fields that are never set read as 0.0.
 */
package it.telteto.diablosuperbiker.awards;

public class AwardsTotals {
    public double diabloPilot;
    public double teltetoBiker;

    // ------- Road
    public double roadTotalDistance;
    /**
     * Road totals back award ids 4 to 15. On read, the distance fields (roadTotalDistance,
     * roadYearDistance, roadSessionDistance) are divided by 1000 and the session and total time
     * fields by 60000, while the counts, roadAltitude and roadConsecutiveDays pass through as
     * stored.
     */
    public double roadTotalSessions;
    public double roadTotalTime;
    public double roadSessionTime;
    public double roadShares;
    public double roadDaysOfUse;
    public double roadFriends;
    public double roadYearDistance;
    public double roadSessionDistance;
    public double roadAltitude;
    public double roadConsecutiveDays;

    // ----- Track
    public double trackTotalLaps;
    /**
     * Track totals back award ids 16 to 22; only trackTotalTime is rescaled on read, divided by
     * 60000, and the rest are returned unchanged.
     */
    public double trackTotalSessions;
    public double trackTotalTime;
    public double trackTotalTracks;
    public double trackShares;
    public double trackCountries;
    public double trackYearLaps;

    // ----------------------- Assen
    public double bestTrackAssen;
    public double bestNationAssen;
    public double bestFriendsAssen;
    public double bestMbkAssen;

    // ----------------------- Imola
    public double bestTrackImola;
    public double bestNationImola;
    public double bestFriendsImola;
    public double bestMbkImola;

    // ----------------------- Dng
    public double bestTrackDng;
    public double bestNationDng;
    public double bestFriendsDng;
    public double bestMbkDng;

    // ----------------------- Chang / Chang International
    public double bestTrackChang;
    public double bestNationChang;
    public double bestFriendsChang;
    public double bestMbkChang;

    // ----------------------- Aragon / Motorland Aragon
    public double bestTrackAragon;
    public double bestNationAragon;
    public double bestFriendsAragon;
    public double bestMbkAragon;

    // ----------------------JerezAngelNieto
    public double bestTrackJerez;
    public double bestNationJerez;
    public double bestFriendsJerez;
    public double bestMbkJerez;

    // -------------------------- Misano
    public double bestTrackMisano;
    public double bestNationMisano;
    public double bestFriendsMisano;
    public double bestMbkMisano;

    // ----------------------- Losail / Losail International
    public double bestTrackLoasil;
    public double bestNationLosail;
    public double bestFriendsLosail;
    public double bestMbkLosail;

    // ----------------- EL Villicum
    public double bestTrackElVillicum;
    public double bestNationElVillicum;
    public double bestFriendsElVillicum;
    public double bestMbkElVillicum;

    // ----------------- Portimao / Algarve International
    public double bestTrackPortimao;
    public double bestNationPortimao;
    public double bestFriendsPortimao;
    public double bestMbkPortimao;

    // ----------------- Magny Cours
    public double bestTrackMagnyCours;
    public double bestNationMagnyCours;
    public double bestFriendsMagnyCours;
    public double bestMbkMagnyCours;

    // ----------------- Laguna Seca
    public double bestTrackLaguna;
    public double bestNationLaguna;
    public double bestFriendsLaguna;
    public double bestMbkLaguna;


    /**
     * Returns the total for awardId, or 0 when the id has no case. The lookup only reads fields
     * and changes none, so it can be called any number of times and in any order once the fields
     * are set.
     */
    public double getTotalByAwardId(long awardId)
    {
        // This starting 0 is the fallback for ids with no case, such as 3, 23, 0, negatives or
        // anything above 71.
        double result = 0;

        // The long id is narrowed to int before matching, so a value beyond int range keeps only
        // its low 32 bits; for example 4294967297 is treated as 1.
        switch((int) awardId){
            case 1:
                result = diabloPilot;
                break;
            case 2:
                result = teltetoBiker;
                break;
            case 4:
                // All fields are double, so the division keeps fractions: 25500 becomes 25.5
                // rather than 25.
                result = roadTotalDistance / 1000; //km
                break;
            case 5:
                result = roadTotalSessions;
                break;
            case 6:
                // Divides by 1000 and then by 60 to match the min label, so 5400000 becomes 5400
                // and then 90.0.
                result = roadTotalTime / 1000 / 60; //min
                break;
            case 7:
                result = roadSessionTime / 1000 / 60; //min
                break;
            case 8:
                result = roadShares;
                break;
            case 9:
                result = roadDaysOfUse;
                break;
            case 10:
                result = roadFriends;
                break;
            case 11:
                // Uses the same 1000 divisor as case 4, applied to the yearly distance, so 12000
                // becomes 12.0.
                result = roadYearDistance / 1000; //km
                break;
            case 12:
                result = roadSessionDistance / 1000; //km
                break;
            case 13:
                result = roadSessionTime / 1000 / 60; //min
                break;
            case 14:
                result = roadAltitude;
                break;
            case 15:
                result = roadConsecutiveDays;
                break;
            case 16:
                result = trackTotalLaps;
                break;
            case 17:
                result = trackTotalSessions;
                break;
            case 18:
                // Track time gets the same scaling as road time, so 3600000 becomes 60.0.
                result = trackTotalTime / 1000 / 60; //min
                break;
            case 19:
                result = trackTotalTracks;
                break;
            case 20:
                result = trackShares;
                break;
            case 21:
                result = trackCountries;
                break;
            case 22:
                result = trackYearLaps;
                break;
            // Circuit ids follow 24 + 4 × circuit index + position, where position is 0 for
            // bestTrack, 1 for bestNation, 2 for bestFriends and 3 for bestMbk. Imola is index 1,
            // so bestNationImola is 24 + 4 + 1 = 29.
            case 24:
                result = bestTrackAssen;
                break;
            case 25:
                result = bestNationAssen;
                break;
            case 26:
                result = bestFriendsAssen;
                break;
            case 27:
                result = bestMbkAssen;
                break;
            case 28:
                result = bestTrackImola;
                break;
            case 29:
                result = bestNationImola;
                break;
            case 30:
                result = bestFriendsImola;
                break;
            case 31:
                result = bestMbkImola;
                break;
            case 32:
                result = bestTrackDng;
                break;
            case 33:
                result = bestNationDng;
                break;
            case 34:
                result = bestFriendsDng;
                break;
            case 35:
                result = bestMbkDng;
                break;
            case 36:
                result = bestTrackChang;
                break;
            case 37:
                result = bestNationChang;
                break;
            case 38:
                result = bestFriendsChang;
                break;
            case 39:
                result = bestMbkChang;
                break;
            case 40:
                result = bestTrackAragon;
                break;
            case 41:
                result = bestNationAragon;
                break;
            case 42:
                result = bestFriendsAragon;
                break;
            case 43:
                result = bestMbkAragon;
                break;
            case 44:
                result = bestTrackJerez;
                break;
            case 45:
                result = bestNationJerez;
                break;
            case 46:
                result = bestFriendsJerez;
                break;
            case 47:
                result = bestMbkJerez;
                break;
            // Misano is index 6 in that sequence, so its block starts at 24 + 24 = 48.
            case 48:
                result = bestTrackMisano;
                break;
            case 49:
                result = bestNationMisano;
                break;
            case 50:
                result = bestFriendsMisano;
                break;
            case 51:
                result = bestMbkMisano;
                break;
            case 52:
                result = bestTrackLoasil;
                break;
            case 53:
                result = bestNationLosail;
                break;
            case 54:
                result = bestFriendsLosail;
                break;
            case 55:
                result = bestMbkLosail;
                break;
            case 56:
                result = bestTrackElVillicum;
                break;
            case 57:
                result = bestNationElVillicum;
                break;
            case 58:
                result = bestFriendsElVillicum;
                break;
            case 59:
                result = bestMbkElVillicum;
                break;
            case 60:
                result = bestTrackPortimao;
                break;
            case 61:
                result = bestNationPortimao;
                break;
            case 62:
                result = bestFriendsPortimao;
                break;
            case 63:
                result = bestMbkPortimao;
                break;
            case 64:
                result = bestTrackMagnyCours;
                break;
            case 65:
                result = bestNationMagnyCours;
                break;
            case 66:
                result = bestFriendsMagnyCours;
                break;
            case 67:
                result = bestMbkMagnyCours;
                break;
            // Laguna Seca is the last block, and 71 is the highest id that returns a field.
            case 68:
                result = bestTrackLaguna;
                break;
            case 69:
                result = bestNationLaguna;
                break;
            case 70:
                result = bestFriendsLaguna;
                break;
            case 71:
                result = bestMbkLaguna;
                break;
        }

        // The value comes back as a double even for counts, so callers comparing it with
        // thresholds get road distances and times unrounded.
        return result;
    }

}
