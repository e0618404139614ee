/*
 * Turns the session held by the application's GlobalState, or one of its laps, into rows of value,
 * unit, label and extra text, which getView binds to a list element layout. The constructors take
 * the session and its laps from the application object and build the row list once. fillList gives
 * session totals and, for track sessions with more than one lap, the lap that set each maximum.
 * fillListForLap instead compares the chosen lap with the fastest lap and with the session maxima.
 * The lap index and progress index are kept so SessionAdapterBuilder can rebuild the adapter from
 * an Intent, and the remaining methods expose fix data and save name and social post changes
 * through the database helper.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Fix;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseAdapter
{
    /**
     * Rows shown by the list; left null when no session exists, in which case getCount reports
     * zero rows.
     */
    private List<CustomInfo> listData;
    Context mContext;
    private GlobalState mGlobalState;
    /**
     * Session and laps are references obtained from GlobalState, so setters such as setSharedState
     * and setName act on the Session object GlobalState returned.
     */
    private Session mSession;
    public ArrayList<Lap> mSessionLaps;
    /**
     * Lap being displayed; null means the whole session is shown, which switches both fetchFixes
     * and the row set built by the constructor.
     */
    private Lap mCurrentLapShown;
    /**
     * Progress index kept only so SessionAdapterBuilder can write it back into an Intent; nothing
     * else in this adapter reads it.
     */
    private int mProgress;
    /**
     * Temperature bounds are filled by computeTemperatureRange and stay 0 until it runs on a
     * non-empty fix list.
     */
    private float mMaxTemperature;
    private float mMinTemperature;
    //se vero si sta visualizzando
    // la sessione di un amico
    private boolean mIsAFriendSession = false;

    public void setIsAFriendSession(boolean flag)
    {
        mIsAFriendSession = flag;
    }

    public boolean isAFriendSession()
    {
        return mIsAFriendSession;
    }

    /**
     * The application context must be a GlobalState or the cast throws. Rows are built only when a
     * session exists, and with null laps the track-only rows are skipped.
     */
    public SessionAdapter(Context context)
    {
        mGlobalState = (GlobalState) context.getApplicationContext();
        mSession = mGlobalState.getSession();
        mSessionLaps = mGlobalState.getSessionLaps();
        mCurrentLapShown = null;
        mProgress = 0;
        mContext = context;
        if (mSession != null)
        {
            listData = fillList();
        }
    }

    //this constructor allows to choose which data show and/or where is on progress time
    public SessionAdapter(Context context, int current, int progress)
    {
        // this(context) has already built the session rows; they are replaced by lap rows below
        // when a lap was chosen. current is an index into mSessionLaps, with -1 meaning no lap,
        // e.g. current 2 shows the third lap in the list.
        this(context);
        mMaxTemperature = 0;
        mMinTemperature = 0;
        if(current != -1 && mSessionLaps != null && mSessionLaps.size() > 0)
        {
            // Going through setCurrentLapShown makes configure run on the lap before
            // fillListForLap reads its figures.
            setCurrentLapShown(getSessionLap(current));
        }

        setProgressIndex(progress);
        mContext = context;
        if(mCurrentLapShown != null)
        {
            listData = fillListForLap();
        }
    }

    public Session getSession()
    {
        return mSession;
    }

    public List<Lap> getSessionLaps()
    {
        return mSessionLaps;
    }

    /**
     * Takes a position in mSessionLaps, not a lap number, and throws like List.get when it is out
     * of range.
     */
    public Lap getSessionLap(int index)
    {
        return mSessionLaps.get(index);
    }

    public int getSessionLapsCount()
    {
        return mSessionLaps != null ? mSessionLaps.size() : 0;
    }

    public boolean isSessionATrack()
    {
        // Needs a non-null session; fillList uses this to decide whether the lap count row and
        // per-lap attribution appear.
        return mSession.getSessionTypeEnum() == Session.SessionType.SESSION_TRACK;
    }

    public Lap getFastestLap()
    {
        return mGlobalState.getFastestLap();
    }

    public void setProgressIndex(int mProgress)
    {
        this.mProgress = mProgress;
    }

    public int getProgressIndex()
    {
        return mProgress;
    }

    /**
     * configure runs every time a non-null lap is set, so its values are prepared before any
     * getter reads them.
     */
    public void setCurrentLapShown(Lap current)
    {
        mCurrentLapShown=current;
        if(mCurrentLapShown!=null)
            mCurrentLapShown.configure();
    }

    public Lap getCurrentLapShown()
    {
        return mCurrentLapShown;
    }

    public boolean isShowingALap()
    {
        return mCurrentLapShown != null;
    }

    /**
     * Gives the shown lap's fixes when a lap is selected, otherwise the whole session's; null only
     * when no session exists.
     */
    public List<Fix> fetchFixes()
    {
        if(isShowingALap())
        {
            if(mCurrentLapShown != null)
            {
                return mCurrentLapShown.getLocations();
            }
        }
        else
        {
            if(getSession()!=null)
                return getSession().getLocations();
        }
        return null;
    }

    /**
     * Single pass keeping a running minimum and maximum seeded from the first fix, so all-negative
     * readings work; e.g. temperatures 18, 22, 15 give max 22 and min 15. An empty list leaves the
     * earlier bounds untouched.
     */
    public void computeTemperatureRange()
    {
        List<Fix> l = fetchFixes();

        if(l.size()>0)
        {
            mMaxTemperature = l.get(0).getTemperature();
            mMinTemperature = l.get(0).getTemperature();
            for(Fix f : l)
            {
                if(f.getTemperature() > mMaxTemperature)
                {
                    mMaxTemperature = f.getTemperature();
                }
                if(f.getTemperature() < mMinTemperature)
                {
                    mMinTemperature = f.getTemperature();
                }
            }
        }
    }

    public boolean getSharedState()
    {
        if(mSession != null)
            return mSession.getShared();
        else
            return false;
    }

    public void setSharedState(boolean state)
    {
        // Changes only the in-memory session; unlike renameSession, nothing is written to the
        // database here.
        mSession.setShared(state);
    }

    public float getMinTemperature()
    {
        return mMinTemperature;
    }

    public float getMaxTemperature()
    {
        return mMaxTemperature;
    }

    /**
     * Weather icon and city come from the first fix of the shown lap or session, and "" is
     * returned when there are no fixes.
     */
    public String getWeatherIcon()
    {
        if(fetchFixes().size()>0){
         return fetchFixes().get(0).getWeatherIcon();
        }
        return "";
    }

    public String getCities()
    {
        if(fetchFixes().size()>0){
            return fetchFixes().get(0).getCity();
        }
        return "";
    }

    public boolean isStateValid()
    {
        return (mSession!=null);
    }

    /**
     * Rows in order: best lap (track with more than one lap), duration, lap count (track only),
     * distance, max speed, average speed, left and right lean, then X, Y and Z g-force.
     */
    private List<CustomInfo> fillList()
    {
        List<CustomInfo> l = new ArrayList<>();

        if(mSessionLaps != null)
        {
            if(isSessionATrack() && mSessionLaps.size() > 1)
            {
                // The fastest lap comes from GlobalState, not from a scan of mSessionLaps here.
                Lap fastestLap = getFastestLap();
                CustomInfo tmp = new CustomInfo();
                tmp.val = ""+ Utils.formathmmssSessionListStyle(fastestLap.getLapTime());
                tmp.unit="";
                tmp.label = mContext.getResources().getString(R.string.best_lap);
                tmp.extra =  mContext.getResources().getString(R.string.Lap) + " " + fastestLap.getNumber();
                l.add(tmp);
            }
        }

        CustomInfo tmp = new CustomInfo();
        tmp.val = ""+ Utils.formathmmssSessionListStyle(mSession.getTotalTime());
        tmp.unit="";
        tmp.label = mContext.getResources().getString(R.string.duration);
        tmp.extra = "";
        l.add(tmp);

        if(isSessionATrack())
        {
            CustomInfo tmp1 = new CustomInfo();
            tmp1.val = ""+ mSession.getLapCount();
            tmp1.unit="";
            tmp1.label = mContext.getResources().getString(R.string.session_laps);
            tmp1.extra = "";
            l.add(tmp1);
        }

        tmp = new CustomInfo();
        tmp.val = ""+ Utils.formatDistanceNoStringUnit(mContext,mSession.getDistance());
        tmp.unit=Utils.formatMeasureUnitForDistanceClean(mContext);
        tmp.label = mContext.getResources().getString(R.string.distance);
        tmp.extra = "";
        l.add(tmp);

        CustomInfo maxSpeedInfo = new CustomInfo();
        maxSpeedInfo.val = ""+Utils.formatSpeedNoDecimals(mContext, mSession.getMaxSpeed());
        maxSpeedInfo.unit= Utils.formatMeasureUnitForSpeedClean(mContext);
        maxSpeedInfo.label = mContext.getResources().getString(R.string.Max_speed);

        // For a track with more than one lap, the loop names the lap whose fastest point speed
        // equals the session maximum; when several match, the last in list order wins, and when
        // none matches extra stays unassigned. Other sessions get an empty extra, and with null
        // laps it is never assigned.
        if(mSessionLaps!=null)
        {
            if(isSessionATrack() && mSessionLaps.size()>1)
                {
                for(Lap l1 : mSessionLaps)
                    {
                    Fix fp = l1.getFastestPoint();
                    if ((fp!=null && fp.getSpeed() == mSession.getMaxSpeed()))
                    {
                        maxSpeedInfo.extra = mContext.getResources().getString(R.string.Lap) + " " + l1.getNumber();
                    }
                }
            }
            else
                {
                    maxSpeedInfo.extra = "";
                }
        }

        l.add(maxSpeedInfo);

        CustomInfo avgSpeedInfo = new CustomInfo();
         avgSpeedInfo.val = ""+Utils.formatSpeedNoDecimals(mContext, mSession.getAvgSpeed());
         avgSpeedInfo.unit= Utils.formatMeasureUnitForSpeedClean(mContext);
         avgSpeedInfo.label = mContext.getResources().getString(R.string.avg_speed);
         avgSpeedInfo.extra = "";

        l.add(avgSpeedInfo);

        CustomInfo leftAngleInfo = new CustomInfo();
        leftAngleInfo.val = ""+ Utils.formatRollAsInt(mSession.getMaxRollLeft())+"°";
        leftAngleInfo.unit="";
        leftAngleInfo.label = mContext.getResources().getString(R.string.left_angle);

        if(mSessionLaps!=null)
            {
                    if(isSessionATrack() && mSessionLaps.size()>1)
                        {
                            for(Lap l1 : mSessionLaps)
                            {
                                // Lean angles are matched on their formatRollAsInt integer values,
                                // so a lap matches when its angle gives the same integer as the
                                // session maximum.
                                if (Utils.formatRollAsInt(l1.getMaxRollLeft()) == Utils.formatRollAsInt(mSession.getMaxRollLeft()))
                                {
                                    leftAngleInfo.extra = mContext.getResources().getString(R.string.Lap) + " " + l1.getNumber();
                                }
                            }
                        }
                    else
                    {
                        leftAngleInfo.extra = "";
                    }
            }

        l.add(leftAngleInfo);

        CustomInfo rigtAngleInfo = new CustomInfo();
        rigtAngleInfo.val = ""+ Utils.formatRollAsInt(mSession.getMaxRollRight())+"°";
        rigtAngleInfo.unit="";
        rigtAngleInfo.label = mContext.getResources().getString(R.string.right_angle);
        if(mSessionLaps!=null)
        {
            if(isSessionATrack() && mSessionLaps.size()>1)
            {
                for(Lap l1 : mSessionLaps)
                    {
                    if (Utils.formatRollAsInt(l1.getMaxRollRight()) == Utils.formatRollAsInt(mSession.getMaxRollRight()))
                    {
                        rigtAngleInfo.extra = mContext.getResources().getString(R.string.Lap) + " " + l1.getNumber();
                    }
                }
            }
            else
            {
                rigtAngleInfo.extra = "";
            }
        }
        l.add(rigtAngleInfo);

        CustomInfo maxAccelerationXInfo = new CustomInfo();
        maxAccelerationXInfo.val = ""+ Utils.formatGforceReduced(mSession.getMaxGForceX());
        maxAccelerationXInfo.unit="g";
        maxAccelerationXInfo.label = mContext.getResources().getString(R.string.x_max_accelleration);
        if(mSessionLaps!=null)
        {
            if(isSessionATrack() && mSessionLaps.size()>1)
            {
                for(Lap l1 : mSessionLaps)
                    {
                    // G-force is matched on raw float values, unlike the lean angles above, so
                    // only an exactly equal lap value is attributed.
                    if (l1.getMaxGForceX() == mSession.getMaxGForceX())
                    {
                        maxAccelerationXInfo.extra = mContext.getResources().getString(R.string.Lap) + " " + l1.getNumber();
                    }
                }
            }
            else
            {
                maxAccelerationXInfo.extra = "";
            }
        }
        l.add(maxAccelerationXInfo);

        CustomInfo maxAccelerationYnfo = new CustomInfo();
        maxAccelerationYnfo.val = ""+ Utils.formatGforceReduced(mSession.getMaxGForceY());
        maxAccelerationYnfo.unit="g";
        maxAccelerationYnfo.label = mContext.getResources().getString(R.string.y_max_accelleration);
        if(mSessionLaps!=null)
        {
            if(isSessionATrack() && mSessionLaps.size()>1)
            {
                for(Lap l1 : mSessionLaps)
                    {
                    if (l1.getMaxGForceY() == mSession.getMaxGForceY())
                    {
                        maxAccelerationYnfo.extra = mContext.getResources().getString(R.string.Lap) + " " + l1.getNumber();
                    }
                }
            }
            else
            {
                maxAccelerationYnfo.extra = "";
            }
        }
        l.add(maxAccelerationYnfo);

        CustomInfo maxAccelerationZInfo = new CustomInfo();
        maxAccelerationZInfo.val = ""+ Utils.formatGforceReduced(mSession.getMaxGForceZ());
        maxAccelerationZInfo.unit="g";
        maxAccelerationZInfo.label = mContext.getResources().getString(R.string.z_max_accelleration);
        if(mSessionLaps!=null)
        {
            if(isSessionATrack() && mSessionLaps.size()>1)
            {
                for(Lap l1 : mSessionLaps)
                    {
                    if (l1.getMaxGForceZ() == mSession.getMaxGForceZ())
                    {
                        maxAccelerationZInfo.extra = mContext.getResources().getString(R.string.Lap) + " " + l1.getNumber();
                    }
                }
            }
            else
            {
                maxAccelerationZInfo.extra = "";
            }
        }
        l.add(maxAccelerationZInfo);

        return l;
    }

    /**
     * Builds rows for mCurrentLapShown, which must be non-null. Each extra holds the lap's gap to
     * a reference value, or the Record text when the lap equals or beats it.
     */
    public List<CustomInfo> fillListForLap()
    {
        List<CustomInfo> l = new ArrayList<>();

        CustomInfo tmp = new CustomInfo();
        tmp.val = ""+ Utils.formathmmssSessionListStyle((mCurrentLapShown.getLapTime()));
        tmp.unit="";
        tmp.label = mContext.getResources().getString(R.string.duration);
        Lap fastestLap = getFastestLap();
        if(fastestLap!=null)
        {
            // A lap slower than the fastest shows the gap after "- ", e.g. lap time 95 against
            // fastest 92 formats a gap of 3. An equal or faster lap, or no fastest lap at all,
            // shows Record.
            if(mCurrentLapShown.getLapTime() > fastestLap.getLapTime())
            {
                tmp.extra = "- "+ Utils.formathmmssSessionListStyle(mCurrentLapShown.getLapTime()-fastestLap.getLapTime());
            }
            else
            {
                tmp.extra = ""+ mContext.getResources().getString(R.string.Record);
            }
        }
        else
        {
            tmp.extra = ""+ mContext.getResources().getString(R.string.Record);
        }
        l.add(tmp);

        tmp = new CustomInfo();
        tmp.val = ""+ Utils.formatDistanceNoStringUnit(mContext, mCurrentLapShown.getDistance());
        tmp.unit=Utils.formatMeasureUnitForDistanceClean(mContext);
        tmp.label = mContext.getResources().getString(R.string.distance);
        tmp.extra = "";
        l.add(tmp);


        CustomInfo maxSpeedInfo = new CustomInfo();
        // A lap with no fastest point shows a max speed of 0.
        maxSpeedInfo.val=String.valueOf(Utils.formatSpeedNoDecimals(mContext, mCurrentLapShown.getFastestPoint()!=null ? mCurrentLapShown.getFastestPoint().getSpeed(): 0f));
        maxSpeedInfo.unit= Utils.formatMeasureUnitForSpeedClean(mContext);
        maxSpeedInfo.label = mContext.getResources().getString(R.string.Max_speed);

        // Speeds are compared as whole display values, so a lap whose top speed displays the same
        // as the fastest lap's counts as Record. The negative gap itself is formatted from the raw
        // speeds. When any fastest point is missing, extra is left unassigned.
        if(mCurrentLapShown.getFastestPoint()!=null && fastestLap!=null && fastestLap.getFastestPoint()!=null)
        {
            if(Utils.formatSpeedNoDecimalsAsInt(mContext,mCurrentLapShown.getFastestPoint().getSpeed())<Utils.formatSpeedNoDecimalsAsInt(mContext,fastestLap.getFastestPoint().getSpeed()))
            {
                maxSpeedInfo.extra = ""+Utils.formatSpeedNoDecimals(mContext, mCurrentLapShown.getFastestPoint().getSpeed() - fastestLap.getFastestPoint().getSpeed());
            }
            else
            {
                maxSpeedInfo.extra = "" + mContext.getResources().getString(R.string.Record);
            }
        }
        l.add(maxSpeedInfo);

        CustomInfo avgSpeedInfo = new CustomInfo();
        avgSpeedInfo.val = ""+Utils.formatSpeedNoDecimals(mContext, mCurrentLapShown.getAvgSpeed());
        avgSpeedInfo.unit= Utils.formatMeasureUnitForSpeedClean(mContext);
        avgSpeedInfo.label = mContext.getResources().getString(R.string.avg_speed);

        // The sign comes from the raw averages and the number from the difference of integer
        // display values, e.g. values giving 101 and 99 produce "+2", while 97 and 99 produce "-2"
        // with the minus from the integer itself.
        if((mCurrentLapShown.getAvgSpeed() - mSession.getAvgSpeed())>=0)
        {
            avgSpeedInfo.extra = "+" + String.valueOf(Utils.formatSpeedNoDecimalsAsInt(mContext, mCurrentLapShown.getAvgSpeed()) - Utils.formatSpeedNoDecimalsAsInt(mContext, mSession.getAvgSpeed()));
        }
        else
        {
            avgSpeedInfo.extra = ""+ String.valueOf(Utils.formatSpeedNoDecimalsAsInt(mContext,mCurrentLapShown.getAvgSpeed()) - Utils.formatSpeedNoDecimalsAsInt(mContext,mSession.getAvgSpeed()));
        }


        l.add(avgSpeedInfo);

        CustomInfo leftAngleInfo = new CustomInfo();
        leftAngleInfo.val = ""+ Utils.formatRollAsInt(mCurrentLapShown.getMaxRollLeft())+"°";
        leftAngleInfo.unit="";
        leftAngleInfo.label = mContext.getResources().getString(R.string.left_angle);
        // Lean is measured against the session maximum, not the fastest lap: e.g. lap 42 and
        // session 47 give "-5°", and equal or greater gives Record.
        if(Utils.formatRollAsInt(mCurrentLapShown.getMaxRollLeft())<Utils.formatRollAsInt(mSession.getMaxRollLeft()))
        {
            leftAngleInfo.extra = "" +(Utils.formatRollAsInt(mCurrentLapShown.getMaxRollLeft()) - Utils.formatRollAsInt(mSession.getMaxRollLeft())) + "°";
        }
        else
        {
            leftAngleInfo.extra = "" + mContext.getResources().getString(R.string.Record);
        }
        l.add(leftAngleInfo);

        CustomInfo rigtAngleInfo = new CustomInfo();

        rigtAngleInfo.val = ""+ Utils.formatRollAsInt(mCurrentLapShown.getMaxRollRight())+"°";
        rigtAngleInfo.unit="";
        rigtAngleInfo.label = mContext.getResources().getString(R.string.right_angle);
        if(Utils.formatRollAsInt(mCurrentLapShown.getMaxRollRight())<Utils.formatRollAsInt(mSession.getMaxRollRight()))
        {
            rigtAngleInfo.extra = "" +(Utils.formatRollAsInt(mCurrentLapShown.getMaxRollRight()) - Utils.formatRollAsInt(mSession.getMaxRollRight())) + "°";
        }
        else
        {
            rigtAngleInfo.extra = "" + mContext.getResources().getString(R.string.Record);
        }

        l.add(rigtAngleInfo);

        CustomInfo maxAccelerationXInfo = new CustomInfo();
        maxAccelerationXInfo.val = ""+ Utils.formatGforceReduced(mCurrentLapShown.getMaxGForceX());
        maxAccelerationXInfo.unit="g";
        maxAccelerationXInfo.label = mContext.getResources().getString(R.string.x_max_accelleration);
        // G-force extras use the raw float gap to the session maximum, a negative number formatted
        // by formatGforceReduced.
        if(mCurrentLapShown.getMaxGForceX() < mSession.getMaxGForceX())
        {
            maxAccelerationXInfo.extra = ""+Utils.formatGforceReduced(mCurrentLapShown.getMaxGForceX() - mSession.getMaxGForceX());
        }
        else
        {
            maxAccelerationXInfo.extra = "" + mContext.getResources().getString(R.string.Record);
        }
        l.add(maxAccelerationXInfo);

        CustomInfo maxAccelerationYnfo = new CustomInfo();
        maxAccelerationYnfo.val = ""+ Utils.formatGforceReduced(mCurrentLapShown.getMaxGForceY());
        maxAccelerationYnfo.unit="g";
        maxAccelerationYnfo.label = mContext.getResources().getString(R.string.y_max_accelleration);
        if(mCurrentLapShown.getMaxGForceY() < mSession.getMaxGForceY())
        {
            maxAccelerationYnfo.extra = ""+Utils.formatGforceReduced(mCurrentLapShown.getMaxGForceY() - mSession.getMaxGForceY());
        }
        else
        {
            maxAccelerationYnfo.extra = "" + mContext.getResources().getString(R.string.Record);
        }
        l.add(maxAccelerationYnfo);

        CustomInfo maxAccelerationZInfo = new CustomInfo();
        maxAccelerationZInfo.val = ""+ Utils.formatGforceReduced(mCurrentLapShown.getMaxGForceZ());
        maxAccelerationZInfo.unit="g";
        maxAccelerationZInfo.label = mContext.getResources().getString(R.string.z_max_accelleration);
        if(mCurrentLapShown!=null && mCurrentLapShown.getMaxGForceZ() < mSession.getMaxGForceZ())
        {
            maxAccelerationZInfo.extra = ""+Utils.formatGforceReduced(mCurrentLapShown.getMaxGForceZ() - mSession.getMaxGForceZ());
        }
        else
        {
            maxAccelerationZInfo.extra = "" + mContext.getResources().getString(R.string.Record);
        }
        l.add(maxAccelerationZInfo);

        return l;
    }

    /**
     * Row model with the value, unit, label and extra strings that getView binds to the four
     * TextViews of one list element.
     */
    private class CustomInfo {
        private String val;
        private String unit;
        private String label;
        private String extra;

        public void CustomInfo()
        {
            val="";
            unit="";
            label="";
            extra="";
        }
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id because the row list is fixed once built.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses the recycled row when one is given and inflates only when convertView is null;
        // the TextViews are looked up again on each call.
        View ret = convertView;
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ret = inflater.inflate(R.layout.session_summary_data_list_element,parent,false);
        }

        TextView val0 = ret.findViewById(R.id.session_data_value);
        TextView unit = ret.findViewById(R.id.session_data_unit);
        TextView label = ret.findViewById(R.id.session_data_label);
        TextView extra = ret.findViewById(R.id.session_data_extra);
        CustomInfo c0 = listData.get(position);
        val0.setText(c0.val);
        unit.setText(c0.unit);
        label.setText(c0.label);
        extra.setText(c0.extra);
        // Alternating backgrounds by position: even rows use the black tint, odd rows grey.
        if(position % 2 ==0)
        {
            ret.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_black));
        }
        else
        {
            ret.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_grey));
        }

        return ret;
    }




    public String getFBPostId() {
        return mSession.getFBPostId() ;
    }

    //rename session
    public void renameSession(String newValue)
    {
        // The name is set in memory first and then saved with updateSession; each call opens and
        // closes its own database helper.
        DatabaseManager db = new DbHelper(mContext).open();
        mSession.setName(newValue);
        db.updateSession(mSession);
        db.close();
    }

    public void setFacebookPostId(String postId) {

        // Post id and like count follow the same order as renameSession: update the session
        // object, then persist it through a freshly opened helper.
        mSession.setFBPostId(postId);
        DatabaseManager db = new DbHelper(mContext).open();
        db.updateSessionFBPostId(mSession);
        db.close();

    }

    public void setFacebookNumLikes(int nlikes)
    {
        mSession.setNumLikes(nlikes);
        DatabaseManager db = new DbHelper(mContext).open();
        db.updateSessionFBNumLikes(mSession);
        db.close();

    }

    public int getFacebookNumLikes()
    {
        return  mSession.getNumLikes();
    }
}
