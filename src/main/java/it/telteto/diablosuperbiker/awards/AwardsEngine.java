/*
 * Computes a rider's award progress from stored ride sessions and, in one mode, finds award levels
 * newly reached and reports them to a web service. doInBackground picks one of two loading paths.
 * Both open the session, award and bike databases, load sessions, stored user awards, the award
 * catalog and tracks into fields, then call calculateTotals. That method rebuilds the shared
 * AwardsTotals field from road sessions, track sessions and world-challenge results. When new wins
 * were collected, onPostExecute starts one UPDATEAWARD web task per win, and each answer returns
 * through updateAwardSuccess, which stores or upgrades the user award and shows an
 * AwardDialogFragment.
 */
package it.telteto.diablosuperbiker.awards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.interfaces.AwardDialogInterface;
import it.telteto.diablosuperbiker.interfaces.AwardUpdateResponse;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.GetAwardsList;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Track;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.model.WorldChallenge;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.activity.MainActivity;
import it.telteto.diablosuperbiker.view.fragment.AwardDialogFragment;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Runs award calculation as an AsyncTask whose string parameters are ignored and whose result is
 * 1, and also acts as the AwardUpdateResponse callback for the web tasks it starts.
 */
public class AwardsEngine extends AsyncTask<String,ProgressReport, Integer> implements AwardUpdateResponse {

    private String userId;
    /**
     * Sessions from fetchSessions, loaded by both loading paths; calculateTotals iterates this
     * field, so it must be loaded before any totals are computed on this instance.
     */
    private ArrayList<Session> userSessions;
    /**
     * wonAwards holds awards the user already has in the database; neWonAwards holds the UserAward
     * records built for new wins, one per entry of listNewWonAward and in the same order.
     */
    private ArrayList<UserAward> wonAwards,neWonAwards;
    /**
     * awards is the full catalog checked for wins; listNewWonAward holds the catalog entries won
     * in the latest pass and loses an entry when the server refuses it.
     */
    private ArrayList<Award> awards,listNewWonAward;
    private ArrayList<Track> tracks;
    /**
     * Track sessions fetched from the database by type and user id; these, not the filtered copy
     * of userSessions, feed the lap, time, share and world-challenge totals.
     */
    private ArrayList<Session> userTrackSessions;
    private AwardsDatabaseManager awardsDbManager;
    private DatabaseManager sessionsDbManager;
    private BikesDatabaseManager bikesDbManager;
    /**
     * Replaced by a fresh AwardsTotals at the start of every calculateTotals call and written by
     * the per-track helpers, so its values belong to the most recent calculation.
     */
    private AwardsTotals totals;
    private AwardDialogInterface mAwardDialogInterface;
    private Context context;
    /**
     * Highest Fix altitude seen; it is not reset between calculateTotals calls, so on one instance
     * it only grows.
     */
    private double maxAltitude = 0;
    private Settings mSettings;
    private ProgressDialog mProgressDialog;
    /**
     * Compared with the tyre brand name from settings to set the teltetoBiker total.
     */
    private static final String TELTETO="TELTETO";
    private GetAwardsList mAwardsListUser;
    /**
     * Chooses the loading path in doInBackground and whether onPostExecute hands totals to the
     * dialog interface.
     */
    private AwardEngineType mType;
    private Activity activity;
    /**
     * Challenge keys passed to bestTotalTracks; each per-track helper maps them to one of four
     * flags.
     */
    private static final String TRACK = "track";
    private static final String FRIENDS = "friends";
    private static final String BIKE = "bike";
    private static final String COUNTRY = "country";
    /**
     * Sessions that passed at least one world-challenge test, as returned by
     * calculateWcAwardForTrack; null when there are no track sessions.
     */
    private ArrayList<Session> sessionWc;
    /**
     * Set only by the FragmentManager constructor and used to show award dialogs in
     * updateAwardSuccess.
     */
    private FragmentManager mManager;
    private MainActivity mainActivity;

    /**
     * AWARD_ENGINE_FROM_DIALOG runs calculateWonAwards, which only computes totals, and pushes
     * them to mAwardDialogInterface; AWARD_ENGINE_NO_DIALOG runs calculateWonAwardsForDialog,
     * which also collects new wins that onPostExecute sends to the server.
     */
    public  enum AwardEngineType{
        AWARD_ENGINE_FROM_DIALOG,
        AWARD_ENGINE_NO_DIALOG
    }

    /**
     * Keeps an Activity and leaves mManager null; updateAwardSuccess shows its dialogs through
     * mManager and catches any exception from doing so. The awards database manager is bound to
     * userId.
     */
    public AwardsEngine(Context context,String userId,GetAwardsList mAwardsListUser,AwardEngineType type,Activity activity){
        this.userId=userId;
        this.context=context;
        awardsDbManager=new AwardsDatabaseManager(this.context, this.userId);
        sessionsDbManager=new DatabaseManager(this.context);
        bikesDbManager=new BikesDatabaseManager(this.context);
        mSettings=new Settings(context);
        this.mAwardsListUser=mAwardsListUser;
        mType=type;
        this.activity=activity;

    }

    /**
     * Same setup as the Activity constructor, but keeps a FragmentManager for the award dialogs
     * and leaves activity null.
     */
    public AwardsEngine(Context context,String userId,GetAwardsList mAwardsListUser,AwardEngineType type,FragmentManager manager){
        this.userId=userId;
        this.context=context;
        awardsDbManager=new AwardsDatabaseManager(this.context, this.userId);
        sessionsDbManager=new DatabaseManager(this.context);
        bikesDbManager=new BikesDatabaseManager(this.context);
        mSettings=new Settings(context);
        this.mAwardsListUser=mAwardsListUser;
        mType=type;
        this.mManager=manager;

    }



    /**
     * Called for each UPDATEAWARD answer with the award id and whether it was granted. It looks
     * the award up in listNewWonAward and does nothing if it is absent. When granted, it reruns
     * checkAwardWin, inserts a new UserAward with id 0 or updates the stored one with the new
     * level and progress, then shows the dialog; when refused, it drops the award from
     * listNewWonAward.
     */
    @Override
    public void updateAwardSuccess(long awardId,boolean isAward) {

        Award mAward = AwardsUtils.Companion.getAward(listNewWonAward,awardId);
        if(mAward!=null){
            if(isAward){
                // Recomputes the level from the totals field left by the last calculateTotals
                // call, so totals must already have been computed on this instance.
                WonAward wonAward = checkAwardWin(mAward,totals);

                if (wonAward.userAward == null) {
                    // A null userAward means no stored record exists for this award, so a new row
                    // is built with the level just found and the current total as progress.
                    wonAward.userAward = new UserAward(0, userId, mAward.getId(),wonAward.level,totals.getTotalByAwardId((int) mAward.getId()));
                    // Checked first because the loading passes close this manager; it is closed
                    // again right after the write.
                    if (!awardsDbManager.isOpened()) {
                        awardsDbManager.open();
                    }

                    // insert user award in db
                    awardsDbManager.insertUserAward(wonAward.userAward);
                    awardsDbManager.close();
                    AwardDialogFragment awardDialogFragment;

                    // show dialog
                    try {
                        // calculateTotals runs again here to get the progress shown in the dialog,
                        // reloading every session's Fix records and replacing the totals field;
                        // any exception while building or showing the dialog is printed and
                        // swallowed, so the award already written stays in the database.
                        awardDialogFragment = AwardDialogFragment.newInstance(mAward.getId(), calculateTotals().getTotals().getTotalByAwardId(mAward.getId()));
                        awardDialogFragment.show(mManager, "fragment_award_dialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a stored record only level and progress change, and the same object is
                    // written back with updateUserAward.
                    wonAward.userAward.setLevel(wonAward.level);
                    wonAward.userAward.setProgress(totals.getTotalByAwardId((int) mAward.getId()));
                    // update user award in database
                    if (!awardsDbManager.isOpened()) {
                        awardsDbManager.open();
                    }

                    AwardDialogFragment awardDialogFragment;
                    awardsDbManager.updateUserAward(wonAward.userAward);
                    awardsDbManager.close();
                    // show dialog
                    try {
                        // Same dialog path as for a first win; failures are printed and ignored.
                        awardDialogFragment = AwardDialogFragment.newInstance(mAward.getId(), calculateTotals().getTotals().getTotalByAwardId(mAward.getId()));
                        awardDialogFragment.show(mManager, "fragment_award_dialog");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }else{
                // A refused award leaves the database untouched.
                listNewWonAward.remove(mAward);
            }
        }

    }


    /**
     * Loading path used for AWARD_ENGINE_NO_DIALOG: it refreshes stored progress for every award
     * the user holds and collects new wins. For each catalog award that checkAwardWin marks as
     * won, it builds a UserAward with the award flag, id, level and the user id from settings, and
     * appends it and the award to the two parallel lists read by onPostExecute.
     */
    private void calculateWonAwardsForDialog(){
        sessionsDbManager.open();
        awardsDbManager.open();

        bikesDbManager.openDb(context);
        userSessions = sessionsDbManager.fetchSessions();
        wonAwards = awardsDbManager.fetchUserAwards(userId);
        awards = awardsDbManager.fetchAwards();
        tracks = bikesDbManager.fetchTracks();

        // Computed before the award loop because checkAwardWin compares every award against these
        // totals.
        AwardsTotals totals = calculateTotals().getTotals();

        // Writes the latest progress back for each held award even when no new level is reached;
        // awardsDbManager is still open here because calculateTotals closes only the session and
        // bike managers.
        for(UserAward userAward : wonAwards) {
            userAward.setProgress(totals.getTotalByAwardId(userAward.getAwardId()));
            awardsDbManager.updateUserAward(userAward);
        }

        // The lists are rebuilt on each pass, so wins from an earlier run on this instance are
        // dropped; with a null or empty catalog they keep their previous contents.
        if (awards != null && awards.size() > 0) {
            listNewWonAward = new ArrayList<>();
            neWonAwards = new ArrayList<>();
            for(Award award : awards) {

                // Since stored awards come from wonAwards, a held award can advance only one level
                // per pass, while an award not yet held jumps straight to the highest threshold
                // already reached.
                WonAward wonAward = checkAwardWin(award,totals);
                if (wonAward.won) {
                    UserAward userAward = new UserAward();
                    userAward.setAward(true);
                    userAward.setAwardId(wonAward.awardId);
                    userAward.setUserId(mSettings.getUserId());
                    userAward.setLevel(wonAward.level);
                    wonAward.userAward = userAward;
                    neWonAwards.add(wonAward.userAward);
                    listNewWonAward.add(award);
                }
            }

            sessionsDbManager.close();
            awardsDbManager.close();
            bikesDbManager.close();

        }

    }

    /**
     * Loading path for AWARD_ENGINE_FROM_DIALOG, also callable directly: it loads the same data as
     * calculateWonAwardsForDialog, computes totals and closes the three managers, but neither
     * updates stored progress nor collects new wins. Called directly, it does its database work on
     * the calling thread.
     */
    public AwardsTotalsSession calculateWonAwards() {

        sessionsDbManager.open();
        awardsDbManager.open();

        bikesDbManager.openDb(context);
        userSessions = sessionsDbManager.fetchSessions();
        wonAwards = awardsDbManager.fetchUserAwards(userId);
        awards = awardsDbManager.fetchAwards();
        tracks = bikesDbManager.fetchTracks();

        // userSessions must be loaded above before this call, since calculateTotals iterates that
        // field.
        AwardsTotalsSession awardsTotalsSession  =calculateTotals() ;

        sessionsDbManager.close();
        awardsDbManager.close();
        bikesDbManager.close();

        return awardsTotalsSession;
    }

    /**
     * Decides whether the award has a new level. With no stored record it tests all five
     * thresholds and keeps the last one reached: a total of 25 against thresholds 10, 20, 30, 40,
     * 50 matches indices 0 and 1, giving won true and level 2. With a stored level it tests only
     * the next threshold. won stays false when nothing is reached, and the result carries the
     * stored record or null.
     */
    private WonAward checkAwardWin(Award award,AwardsTotals totals){

        WonAward wonAward = new WonAward();
        wonAward.userAward = getUserAward(award);
        wonAward.awardDescription=award.getDescription();

        wonAward.awardId = (int) award.getId();
        if (wonAward.userAward == null) {
            List<Integer> thresholds = new ArrayList<>();
            thresholds.add(award.getThreshold1());
            thresholds.add(award.getThreshold2());
            thresholds.add(award.getThreshold3());
            thresholds.add(award.getThreshold4());
            thresholds.add(award.getThreshold5());
            // The loop does not stop early, so if thresholds are not ascending, the highest index
            // met sets the level rather than the highest value.
            for(int threshold=0; threshold<thresholds.size();threshold++){
                if(totals.getTotalByAwardId((int) award.getId())>=thresholds.get(threshold)) {
                    wonAward.won=true;
                    wonAward.level=threshold+1;

                }


            }
        } else {
            // next level after the one already won
            switch (wonAward.userAward.getLevel()) {
                // Stored level 1 asks for level 2 and wins only if the total reaches threshold 2,
                // even when higher thresholds are also met.
                case 1:
                    wonAward.level = 2;

                    wonAward.won = totals.getTotalByAwardId((int) award.getId())>=award.getThreshold2();

                    break;
                case 2:
                    wonAward.level = 3;
                    wonAward.won = totals.getTotalByAwardId((int) award.getId())>=award.getThreshold3();

                    break;
                case 3:
                    wonAward.level = 4;
                    wonAward.won = totals.getTotalByAwardId((int) award.getId())>=award.getThreshold4();

                    break;
                case 4:
                    wonAward.level = 5;
                    wonAward.won = totals.getTotalByAwardId((int) award.getId())>=award.getThreshold5();

                    break;
                // Stored level 5, or any other value, yields level 0 and no win, so a completed
                // award is never reported again.
                default:
                    wonAward.level = 0;
                    wonAward.won = false;
                    break;
            }
        }
        return wonAward;


    }

    /**
     * Returns 1 only when sessionB falls on the day after sessionA, else 0, including when
     * sessionA is not earlier. Both Dates are truncated in place, so callers see them changed.
     * Rounding the difference absorbs the milliseconds left untouched and 23- or 25-hour days:
     * 86,400,123 ms over 86,400,000 rounds to 1, while a two-day gap rounds to 2 and gives 0.
     */
    private int calculateConsecutiveDays(Date sessionA, Date sessionB) {
        sessionA.setHours(0);
        sessionA.setMinutes(0);
        sessionA.setSeconds(0);

        sessionB.setHours(0);
        sessionB.setSeconds(0);
        sessionB.setMinutes(0);
        if (sessionA.before(sessionB)) {

            if (Math.round((sessionB.getTime() - sessionA.getTime()) / (double) (1000 * 60 * 60 * 24)) == 1) {
                return 1;
            } else {
                return 0;
            }

        }
        return 0;
    }

    /**
     * Returns 1 when sessionA, truncated the same way as in calculateConsecutiveDays, is earlier
     * than sessionB; both Dates are changed in place.
     */
    private int daysOfUse(Date sessionA, Date sessionB) {

        sessionA.setHours(0);
        sessionA.setMinutes(0);
        sessionA.setSeconds(0);

        sessionB.setHours(0);
        sessionB.setSeconds(0);
        sessionB.setMinutes(0);
        if (sessionA.before(sessionB)) {
            return 1;
        }
        return 0;
    }

    // Heavy on the database: loads the fixes of every session
    private  AwardsTotalsSession calculateTotals(){

        // Rebuilds every award total from scratch and returns it with the world-challenge session
        // list. It needs userSessions loaded, opens the session and bike managers as needed and
        // closes both before returning. Road totals come from userSessions minus track sessions;
        // track totals come mostly from calculateWcAwardForTrack, which also sets per-track best
        // flags on the same totals object.
        totals = new AwardsTotals();
        if(!sessionsDbManager.isOpened()){
            sessionsDbManager.open();
        }


       // Starts as the current time, so the first road session is compared with now and neither
       // opens a streak nor counts as a day of use.
       Date start=new Date();
        // Set to 1 unconditionally.
        totals.diabloPilot = 1;

        if(mSettings.getTyreBrandName().equals(TELTETO)){
            totals.teltetoBiker = 1;
        }

        // maxAltitude is a field, so altitude from an earlier call on this instance still counts.
        for(Session session:userSessions){
            ArrayList<Fix> fixes = sessionsDbManager.fetchFixesInSession(session);
            for(Fix fix : fixes) {
                if (fix.getAltitude() > maxAltitude){
                    maxAltitude = fix.getAltitude();
                }
            }
        }
        totals.roadAltitude = maxAltitude;

        bikesDbManager.openDb(context);
        ArrayList<Track> tracks = bikesDbManager.fetchTracks();

        // Shallow copy of userSessions, so removing entries leaves the field intact; the pre-N
        // branch filters without removeIf, which needs API 24.
        ArrayList<Session> tracks_sessions = (ArrayList<Session>) userSessions.clone();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            tracks_sessions.removeIf((session)->session.getSessionTypeEnum() == Session.SessionType.SESSION_ROAD);
        }else{
            for(Session session:userSessions){
                if(session.getSessionTypeEnum() == Session.SessionType.SESSION_ROAD){
                    tracks_sessions.remove(session);
                }
            }
        }





        // Everything not typed as a track session is treated as road.
        ArrayList<Session> road_sessions = (ArrayList<Session>) userSessions.clone();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            road_sessions.removeIf((session) -> session.getSessionTypeEnum() == Session.SessionType.SESSION_TRACK);
        }else{
            for(Session session:userSessions){
                if(session.getSessionTypeEnum() == Session.SessionType.SESSION_TRACK){
                    road_sessions.remove(session);
                }
            }
        }

        // Ascending start-date order is required because the streak and days-of-use logic below
        // compares each session only with the one before it.
        Comparator<Session> compareByDate = (Session c1, Session c2) -> c1.getStartDate().compareTo( c2.getStartDate() );

        Collections.sort(road_sessions, compareByDate);
        Collections.sort(tracks_sessions, compareByDate);
        userTrackSessions = sessionsDbManager.fetchSessionsForType(Session.SessionType.SESSION_TRACK, mSettings.getUserId(), true);
        int diff;
        // One entry per streak; the largest becomes roadConsecutiveDays.
        ArrayList<Integer> differences = new ArrayList<>();
        // Must run before the scaling below because it accumulates trackTotalTime.
        sessionWc=calculateWcAwardForTrack(userTrackSessions);


            // Trace for road sessions on days 1, 2, 3 and 5: day 1 adds 0, day 2 adds 1, day 3
            // raises it to 2, and day 5 breaks the run, raising it to 3 and appending 0, so
            // differences is [0, 3, 0] and the streak is 3. A run still open at the last session
            // is not raised, so days 1 and 2 alone give 1.
            for (Session session : road_sessions) {
                totals.roadTotalDistance += session.getDistance();
                totals.roadTotalSessions += 1;
                totals.roadTotalTime += session.getTotalTime();
                if (session.getFBPostId() != null && !TextUtils.isEmpty(session.getFBPostId().trim())) {
                    totals.roadShares += session.getSharedInt();
                }
                // Overwritten on each road session with the friend counter from settings, so it
                // stays at its default when there are no road sessions.
                totals.roadFriends = mSettings.getFriendsCounter();



                // Date.getYear compares the calendar year of the session with the present one.
                if (session.getStartDate().getYear() == Calendar.getInstance().getTime().getYear()) {
                    totals.roadYearDistance += session.getDistance();
                }

                if (session.getDistance() > totals.roadSessionDistance) {
                    totals.roadSessionDistance = session.getDistance();
                }

                if (session.getTotalTime() > totals.roadSessionTime) {
                    totals.roadSessionTime = session.getTotalTime();
                }


                // Not consecutive: an open run, meaning a last entry above 0, is raised by one
                // before a new 0 entry starts the next run.
                if (calculateConsecutiveDays(start, session.getStartDate()) == 0) {
                    if (differences.size() > 0 && differences.get(differences.size() - 1) > 0) {
                        differences.set(differences.size() - 1, differences.get(differences.size() - 1) + 1);
                    }

                    diff = 0;
                    differences.add(diff);
                } else {
                    // Consecutive: extends the open run, or opens a new run at 1 when the last
                    // entry is 0.
                    if (differences.size() > 0 && differences.get(differences.size() - 1) > 0) {
                        differences.set(differences.size() - 1, differences.get(differences.size() - 1) + 1);
                    } else {
                        diff = 1;
                        differences.add(diff);
                    }
                }
                totals.roadDaysOfUse += daysOfUse(start, session.getStartDate());
                // The next session is compared with this one, which is why the list must be
                // sorted.
                start = session.getStartDate();


            }

            if (differences.size() > 0) {
                totals.roadConsecutiveDays = (int) Collections.max(differences);
            }

            // Applied once, after all accumulation; totals was recreated at the start of this
            // call, so values are never scaled twice.
            totals.roadSessionTime = totals.roadSessionTime * 1000;
            totals.roadTotalTime = totals.roadTotalTime * 16;
            totals.trackTotalTime = totals.trackTotalTime * 16;

            try {
                // A failure while counting countries is printed and leaves trackCountries at its
                // default.
                totals.trackCountries = AwardsUtils.Companion.distinctByCountry(tracks,tracks_sessions) ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Counted over the filtered copy of userSessions, not over the separately fetched
            // userTrackSessions.
            totals.trackTotalTracks = AwardsUtils.Companion.getTotalTrackforId(tracks_sessions);


        // awardsDbManager is left as the caller had it.
        sessionsDbManager.close();
        bikesDbManager.close();


        AwardsTotalsSession awardsTotalsSession = new AwardsTotalsSession(totals,sessionWc);
            return awardsTotalsSession;



    }

    /**
     * Linear search of wonAwards for the stored record with this award id; null entries are
     * skipped, and null is returned when the list is null, empty or has no match.
     */
    private UserAward getUserAward(Award award) {
        if(wonAwards != null && wonAwards.size() != 0) {
            for (UserAward userAward : wonAwards) {
                if (userAward != null){
                    if (userAward.getAwardId() == award.getId()){
                        return userAward;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search over neWonAwards, used by onPostExecute to pair each new Award with the
     * UserAward built for it.
     */
    private UserAward getNewUserAward(Award award) {
        if(neWonAwards != null && neWonAwards.size() != 0) {
            for (UserAward userAward : neWonAwards) {
                if (userAward != null){
                    if (userAward.getAwardId() == award.getId()){
                        return userAward;
                    }
                }
            }
        }
        return null;
    }





    /**
     * For each track session, fetches the world-challenge results for its track and sets the
     * overall, friends, bike and country best flags through bestTotalTracks. It also adds track
     * laps, sessions, time and shares into totals. Returns null for a null or empty list, leaving
     * those totals untouched; otherwise returns the sessions that passed a test, and one session
     * can appear up to four times.
     */
    private ArrayList<Session> calculateWcAwardForTrack(List<Session> sessions){
        ArrayList<WorldChallenge> worldChallenges;
        ArrayList<Session> foundSessions = new ArrayList<>();
               if(sessions==null  || sessions.isEmpty()){
                   return null;
               }
                for (Session session: sessions){
                    worldChallenges = sessionsDbManager.fetchWorldChallenges(session.getSessionTrackId());
                    WorldChallenge bestWorldChallengeForSession=AwardsUtils.Companion.getBestWorldChallengeForSession(worldChallenges);
                    ArrayList<WorldChallenge>worldChallengeFriendForSession=(ArrayList<WorldChallenge> ) AwardsUtils.Companion.getWorldChallengeFriendsForSession(worldChallenges);

                    ArrayList<WorldChallenge> worldChallengeCountryForSession=(ArrayList<WorldChallenge>) AwardsUtils.Companion.getWorldChallengeCountryForSession(worldChallenges,bikesDbManager,mSettings);
                    ArrayList<WorldChallenge> worldChallengeBikeForSession=(ArrayList<WorldChallenge>) AwardsUtils.Companion.getWorldChallengeBikeForSession(worldChallenges,mSettings);
                    // The overall best counts only when a best result exists and has a lap time.
                    if(bestWorldChallengeForSession!=null && bestWorldChallengeForSession.getmLapTime()!=null){
                        bestTotalTracks(session.getSessionTrackId(),TRACK);

                        foundSessions.add(session);
                    }

                    // An empty friends list still sets the friends flag and records the session.
                    if(worldChallengeFriendForSession.isEmpty()){
                        bestTotalTracks(session.getSessionTrackId(),FRIENDS);

                        foundSessions.add(session);
                    }else{
                        WorldChallenge bestWorldChallengeFriendForSession=AwardsUtils.Companion.getBestWorldChallengeFriendForSession(worldChallengeFriendForSession);

                        if(bestWorldChallengeFriendForSession!=null && bestWorldChallengeFriendForSession.getmLapTime()!=null){
                            bestTotalTracks(session.getSessionTrackId(),FRIENDS);

                            foundSessions.add(session);
                        }
                    }

                    // An empty bike list sets the flag but does not add the session, unlike the
                    // friends branch.
                    if(worldChallengeBikeForSession.isEmpty()){
                        bestTotalTracks(session.getSessionTrackId(),BIKE);

                    }else{
                        WorldChallenge bestWorldChallengeBikeForSession=AwardsUtils.Companion.getBestWorldChallengeBikeForSession(worldChallengeBikeForSession);
                        if(bestWorldChallengeBikeForSession!=null && bestWorldChallengeBikeForSession.getmLapTime()!=null){
                            bestTotalTracks(session.getSessionTrackId(),BIKE);

                            foundSessions.add(session);
                        }
                    }




                    // Country follows the bike pattern: an empty list sets the flag without adding
                    // the session.
                    if(worldChallengeCountryForSession.isEmpty()){
                        bestTotalTracks(session.getSessionTrackId(),COUNTRY);

                    }else{
                        WorldChallenge bestWorldChallengeCountryForSession=AwardsUtils.Companion.getBestWorldChallengeCountryForSession(worldChallengeCountryForSession);

                        if(bestWorldChallengeCountryForSession!=null && bestWorldChallengeCountryForSession.getmLapTime()!=null){
                            bestTotalTracks(session.getSessionTrackId(),COUNTRY);

                            foundSessions.add(session);
                        }
                    }
                    totals.trackTotalLaps = totals.trackTotalLaps+session.getLapCount();
                    totals.trackTotalSessions = totals.trackTotalSessions+1;
                    totals.trackTotalTime = totals.trackTotalTime+session.getTotalTime();


                    // Shares count only for sessions with a non-blank post id.
                    if (session.getFBPostId() != null && !TextUtils.isEmpty(session.getFBPostId().trim())) {
                        totals.trackShares = totals.trackShares + session.getSharedInt();
                    }



                }
        // Prints each matched session to standard output.
        for(Session s :foundSessions){
            System.out.println(s.getName() + " TRACKID " + s.getSessionTrackId());
        }


        return foundSessions;
    }

    /**
     * Routes a track id to its per-track helper; ids other than the twelve listed, 4 to 15, are
     * ignored, so flags for any other track stay at their defaults.
     */
    private void bestTotalTracks(int track_id, String CHALLANGE_TYPE_FOR_TRACK){
        switch (track_id){
            case 15:
                bestTotalLaguna(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 8:
                bestTotalAragon(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 10:
                bestTotalMisano(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 6:
                bestTotalDng(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 13:
                bestTotalPortimao(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 12:
                bestTotalElvillicum(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 4:
                bestTotalAssen(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 14:
                bestTotalMagny(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 5:
                bestTotalImola(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 7:
                bestTotalChang(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 9:
                bestTotalJerez(CHALLANGE_TYPE_FOR_TRACK);
                break;
            case 11:
                bestTotalLosail(CHALLANGE_TYPE_FOR_TRACK);
                break;

        }
    }

    /**
     * Maps the challenge key to an index, then sets the matching Assen flag to 1; an unknown key
     * leaves the index at -1 and changes nothing. Flags are only set, never cleared, until
     * calculateTotals replaces totals. The other per-track helpers below follow the same pattern.
     */
    private void bestTotalAssen(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackAssen = 1;
                break;
            case 1:
                totals.bestNationAssen = 1;
                break;
            case 2:
                totals.bestFriendsAssen = 1;
                break;
            case 3:
                totals.bestMbkAssen = 1;
                break;
            default:
                break;
        }
    }
    /**
     * Same key-to-flag mapping for the Imola flags; the bike case falls through to default, which
     * only breaks.
     */
    private void bestTotalImola(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackImola = 1;
                break;
            case 1:
                totals.bestNationImola = 1;
                break;
            case 2:
                totals.bestFriendsImola = 1;
                break;
            case 3:
                totals.bestMbkImola = 1;
            default:
                break;
        }
    }

    /**
     * Same mapping for the Dng flags.
     */
    private void bestTotalDng(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackDng = 1;
                break;
            case 1:
                totals.bestNationDng = 1;
                break;
            case 2:
                totals.bestFriendsDng = 1;
                break;
            case 3:
                totals.bestMbkDng = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the Chang flags.
     */
    private void bestTotalChang(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackChang = 1;
                break;
            case 1:
                totals.bestNationChang = 1;
                break;
            case 2:
                totals.bestFriendsChang = 1;
                break;
            case 3:
                totals.bestMbkChang = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the Aragon flags.
     */
    private void bestTotalAragon(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackAragon = 1;
                break;
            case 1:
                totals.bestNationAragon = 1;
                break;
            case 2:
                totals.bestFriendsAragon = 1;
                break;
            case 3:
                totals.bestMbkAragon = 1;
            default:
                break;
        }
    }
    /**
     * Same mapping for the Jerez flags.
     */
    private void bestTotalJerez(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackJerez = 1;
                break;
            case 1:
                totals.bestNationJerez = 1;
                break;
            case 2:
                totals.bestFriendsJerez = 1;
                break;
            case 3:
                totals.bestMbkJerez = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the Misano flags.
     */
    private void bestTotalMisano(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackMisano = 1;
                break;
            case 1:
                totals.bestNationMisano = 1;
                break;
            case 2:
                totals.bestFriendsMisano = 1;
                break;
            case 3:
                totals.bestMbkMisano = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the Losail flags, where the track flag is bestTrackLoasil.
     */
    private void bestTotalLosail(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackLoasil = 1;
                break;
            case 1:
                totals.bestNationLosail = 1;
                break;
            case 2:
                totals.bestFriendsLosail = 1;
                break;
            case 3:
                totals.bestMbkLosail = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the ElVillicum flags.
     */
    private void bestTotalElvillicum(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackElVillicum = 1;
                break;
            case 1:
                totals.bestNationElVillicum = 1;
                break;
            case 2:
                totals.bestFriendsElVillicum = 1;
                break;
            case 3:
                totals.bestMbkElVillicum = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the Portimao flags.
     */
    private void bestTotalPortimao(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackPortimao = 1;
                break;
            case 1:
                totals.bestNationPortimao = 1;
                break;
            case 2:
                totals.bestFriendsPortimao = 1;
                break;
            case 3:
                totals.bestMbkPortimao = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the MagnyCours flags.
     */
    private void bestTotalMagny(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackMagnyCours = 1;
                break;
            case 1:
                totals.bestNationMagnyCours = 1;
                break;
            case 2:
                totals.bestFriendsMagnyCours = 1;
                break;
            case 3:
                totals.bestMbkMagnyCours = 1;
            default:
                break;

        }
    }
    /**
     * Same mapping for the Laguna flags.
     */
    private void bestTotalLaguna(String challenge){
        int choice = -1;
        switch (challenge){
            case TRACK:
                choice=0;
                break;
            case COUNTRY:
                choice=1;
                break;
            case FRIENDS:
                choice=2;
                break;
            case BIKE:
                choice=3;
                break;
        }
        switch (choice){
            case 0:
                totals.bestTrackLaguna = 1;
                break;
            case 1:
                totals.bestNationLaguna = 1;
                break;
            case 2:
                totals.bestFriendsLaguna = 1;
                break;
            case 3:
                totals.bestMbkLaguna = 1;
            default:
                break;

        }
    }




    /**
     * Creates a non-cancelable progress dialog on the main thread before the background work;
     * onPostExecute dismisses it only if it is showing.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);

    }

    /**
     * Runs on the main thread after doInBackground. In AWARD_ENGINE_FROM_DIALOG mode with an
     * interface set, it recomputes totals here, reloading every session's Fix records, and passes
     * them with sessionWc. Then, for each new win collected by calculateWonAwardsForDialog, it
     * starts an UPDATEAWARD web task; in the other mode listNewWonAward is still null on a fresh
     * instance, so nothing is sent.
     */
    @Override
    protected void onPostExecute(Integer i) {
        super.onPostExecute(i);
        if(mProgressDialog!=null) {
            if (mProgressDialog.isShowing() ) {
                mProgressDialog.dismiss();
            }
        }
        if(mType==AwardEngineType.AWARD_ENGINE_FROM_DIALOG && mAwardDialogInterface!=null){

            // calculateTotals relies on the userSessions loaded by doInBackground.
            mAwardDialogInterface.setTotal(calculateTotals().getTotals(),sessionWc);
        }

        if (listNewWonAward != null) {
            for (Award newAwardFound :listNewWonAward){
                if(newAwardFound!=null){
                    UserAward newUserAwardFound = getNewUserAward(newAwardFound);
                    //update awards
                    if(newUserAwardFound!=null && newUserAwardFound.getUserId() != null){
                        WebserviceTask webserviceTask = new WebserviceTask(context, WebserviceTask.WsMethodType.UPDATEAWARD,this);
                        // Each award gets its own task on the shared AsyncTask thread pool, so
                        // answers may reach updateAwardSuccess in any order.
                        webserviceTask.executeOnExecutor(THREAD_POOL_EXECUTOR,String.valueOf(mSettings.getUserId()),String.valueOf(newUserAwardFound.getAwardId()),String.valueOf(newUserAwardFound.getLevel()));
                    }
                }
            }
        }
    }

    /**
     * Runs off the main thread; the string arguments are ignored and the result is always 1.
     * AWARD_ENGINE_FROM_DIALOG only computes totals through calculateWonAwards, while any other
     * value, null included, takes calculateWonAwardsForDialog.
     */
    @Override
    protected Integer doInBackground(String... strings) {

        Log.d(AwardsEngine.class.getSimpleName()," AwardsEngine");
        if(mType==AwardEngineType.AWARD_ENGINE_FROM_DIALOG){
            calculateWonAwards();
        }else{
            calculateWonAwardsForDialog();
        }
        return 1;

    }
}
