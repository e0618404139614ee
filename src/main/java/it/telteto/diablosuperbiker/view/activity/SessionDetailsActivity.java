/*
 * Shows the detail screen for one recorded riding session: the session's stats, bike and tyre,
 * weather, lean-angle gauges and a map, and it offers rename, share, like and delete actions.
 * onCreate reads the current session from the application-wide GlobalState, builds a
 * SessionAdapter from the launching intent, and fills every view from those two sources. Intent
 * extras pick one of three layouts: end-of-tracking (delete or save), a friend's session (friend
 * picture, no editing), or the user's own session. Rename, share-state and delete go through
 * WebserviceTask, which reports back through the ICanShare callbacks near the end of the class.
 * Facebook likes go straight to the Graph API, and each UI action also sends an analytics event.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.SessionAdapter;
import it.telteto.diablosuperbiker.adapter.SessionAdapterBuilder;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.interfaces.ICanShare;
import it.telteto.diablosuperbiker.model.Bike;
import it.telteto.diablosuperbiker.model.Friend;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.Tyre;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.DownloadImageTask;
import it.telteto.diablosuperbiker.util.SessionSynchronizer;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.CustomLeanAngleIndicator;
import it.telteto.diablosuperbiker.view.dialogs.RenameSessionDialog;
import it.telteto.diablosuperbiker.view.widget.SessionMapView;
import it.telteto.diablosuperbiker.view.widget.WeatherTextView;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.Arrays;
import java.util.List;

public class SessionDetailsActivity extends AppCompatActivity implements ICanShare, RenameSessionDialog.OnNewNameInsertedListener {

    /**
     * Only the presence of this extra matters: onCreate tests it with hasExtra, so any value, even
     * false, turns friend mode on.
     */
    public static final String INTENT_PARAM_FRIEND_MODE = "INTENT_PARAM_FRIEND_MODE";
    /**
     * Like the friend flag, this is read with hasExtra, so putting the extra in at all turns on
     * the end-of-tracking layout.
     */
    public static final String INTENT_PARAM_END_TACKING_MODE = "INTENT_PARAM_END_TACKING_MODE";
    /**
     * Duration in milliseconds of the two bike-tilt rotations started in updateAngleView.
     */
    private static final int ANIM_DURATION = 1500;

    SessionMapView mMapView;
    /**
     * Chooses the Graph call in onLike: false sends a POST (add like), true sends a DELETE. It
     * starts false, so the first tap always tries to add a like.
     */
    boolean mHasLiked;
    CustomLeanAngleIndicator mRightLeanIndicator;
    CustomLeanAngleIndicator mLeftLeanIndicator;
    WeatherTextView mWeatherIcon;
    /**
     * Built from the launching intent in onCreate. It is also written back into outgoing intents
     * so the next activity can rebuild the same session view.
     */
    protected SessionAdapter mSessionAdapter;
    CallbackManager callbackManager;
    private Button mShareButton;
    private Button likeButton;
    private TextView joinTextView;
    private TextView rankingTextView;

    private TextView worldLabelView;
    private TextView worldTextView;

    private TextView mNumLikes;
    private AppCompatTextView mMeasureDistanceUnit;
    private AppCompatTextView mMeasureAvgSpeed;
    private GlobalState mGlobalState;
    private boolean mIsFriend;
    private boolean mIsEndTracking;
    private String mFriendId;
    private ImageView mLeftBikeImage;
    private ImageView mRightBikeImage;
    private Settings mSettings;
    private Bike currentBike;
    private Tyre currentTyre;
    /**
     * Picks the friend-mode share button background, the close drawable when true and the plus
     * drawable when false. It is only read, never changed, in this class.
     */
    boolean floatButtonsOpened = false;
    private CircleImageView friendImageView;
    private TextView nameTextView;

    private Button btnEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_detail_activity);

        // Runs before the database lookups, and it guards each session access against null.
        trackSessionDetails();
        // The SDK must be initialized before the CallbackManager is created and before onLike
        // builds any GraphRequest.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }
        callbackManager = CallbackManager.Factory.create();

        BikesDatabaseManager db = new BikesDatabaseManager(this);
        // A bike id of 0 means none was stored, so record 1 is used instead. The tyre lookup below
        // applies the same fallback.
        if (getApp().getSession().getBikeId() != 0) {
            currentBike = db.getBike(getApp().getSession().getBikeId());
        } else {
            currentBike = db.getBike(1);
        }

        if (getApp().getSession().getTyreId() != 0) {
            currentTyre = db.getTyre(getApp().getSession().getTyreId());
        } else {
            currentTyre = db.getTyre(1);
        }
        // Both lookups are done, so the database helper is closed straight away rather than held
        // for the activity's lifetime.
        db.close();

        mGlobalState = (GlobalState) getApplicationContext();
        mSettings = new Settings(this);

        // The adapter must exist before setupMap, because the map view gets it as its data source.
        mSessionAdapter = (SessionAdapter) SessionAdapterBuilder.fromIntent(this, getIntent());
        // finish() does not stop onCreate, so the rest of the setup still runs on an adapter in
        // this state.
        if (!mSessionAdapter.isStateValid()) {
            finish();
        }

        btnEdit = (Button) findViewById(R.id.btnEdit);
        friendImageView = (CircleImageView)findViewById(R.id.friendImageView);
        mMapView = (SessionMapView) findViewById(R.id.map);
        joinTextView = (TextView) findViewById(R.id.joinTextView);
        rankingTextView = (TextView) findViewById(R.id.rankingTextView);
        mMeasureDistanceUnit = findViewById(R.id.measureDistanceUnit);

        worldLabelView = (TextView) findViewById(R.id.worldLabel);
        worldTextView = (TextView) findViewById(R.id.worldTextView);

        mMeasureAvgSpeed = findViewById(R.id.measureAvgSpeed);
        String distanceUnit = Utils.formatMeasureUnitForDistance(getApplicationContext());
        String speedUnit = Utils.formatMeasureUnitForSpeedClean(getApplicationContext());
        mMeasureDistanceUnit.setText(distanceUnit);
        mMeasureAvgSpeed.setText(speedUnit);
        setupMap(savedInstanceState);

        // Road sessions have no laps, so the best-lap block is hidden. Other session types show
        // the fastest lap when the adapter has one.
        if (getApp().getSession().getSessionTypeEnum() == Session.SessionType.SESSION_ROAD) {

            findViewById(R.id.bestLapLayout).setVisibility(View.GONE);

        } else {

            Lap lap = mSessionAdapter.getFastestLap();
            if (lap != null) {
                String valueLapTime = Utils.formathmmssSessionListStyle(lap.getLapTime());
                ((TextView) findViewById(R.id.personalTextView)).setText(String.format("%s 00", valueLapTime));
            }
            findViewById(R.id.bestLapLayout).setVisibility(View.VISIBLE);
        }

        String valueTotalTime = Utils.formathmmssSessionListStyle(getApp().getSession().getTotalTime());

        // Bike and tyre can still be null when the database has no matching row, so their labels
        // keep their layout text in that case.
        if (currentBike != null) {
            ((TextView) findViewById(R.id.bikeTextView)).setText(String.format("%s %s", currentBike.getBrand(), currentBike.getModel()));
        }
        if (currentTyre != null) {
            ((TextView) findViewById(R.id.modelTextView)).setText(String.format("%s %s", currentTyre.getBrand(), currentTyre.getTyreName()));
        }

        ((TextView) findViewById(R.id.distanceTextView)).setText(Utils.formatDistanceNoStringUnit(this, getApp().getSession().getDistance()));
        ((TextView) findViewById(R.id.angleTextView)).setText(String.format("%s°", Utils.formatRollAsInt(getApp().getSession().getMaxRoll())));
        String valueAvgSpeed = Utils.formatSpeedNoDecimals(this, getApp().getSession().getAvgSpeed());
        ((TextView) findViewById(R.id.avSpeedTextView)).setText(valueAvgSpeed);
        ((TextView) findViewById(R.id.speedUnitTextView)).setText(Utils.formatMeasureUnitForDistance(this));
        // Kept in locals because they are used twice: once for the text labels and again at the
        // end of onCreate for the lean gauges.
        double maxRollLeft = getApp().getSession().getMaxRollLeft();
        double maxRollRight = getApp().getSession().getMaxRollRight();
        ((TextView) findViewById(R.id.angleLeftTextView)).setText(String.format("%s°", Utils.formatRollAsInt(maxRollLeft)));
        ((TextView) findViewById(R.id.angleRightTextView)).setText(String.format("%s°", Utils.formatRollAsInt(maxRollRight)));
        ((TextView) findViewById(R.id.durationTextView)).setText(String.format("%s 00", valueTotalTime));
        ((TextView) findViewById(R.id.xTextView)).setText(Utils.formatGforceReduced(getApp().getSession().getMaxGForceX()));
        ((TextView) findViewById(R.id.zTextView)).setText(Utils.formatGforceReduced(getApp().getSession().getMaxGForceZ()));
        ((TextView) findViewById(R.id.topSpeedTextView)).setText(String.format("%s %s", Utils.formatSpeedNoDecimalsAsInt(getApp(), getApp().getSession().getMaxSpeed()), Utils.formatMeasureUnitForSpeed(this).toUpperCase()));
        ((TextView) findViewById(R.id.yTextView)).setText(Utils.formatGforceReduced(getApp().getSession().getMaxGForceY()));
        ((TextView) findViewById(R.id.dateTextView)).setText(Utils.formatddMMyyyyPoint(getApp().getSession().getTimeStart()));

        nameTextView = (TextView) findViewById(R.id.nameTextView);
        nameTextView.setText(getApp().getSession().getName());
        // Selecting the TextView lets a marquee ellipsize scroll the name, if the layout sets one.
        nameTextView.setSelected(true);

        // The back arrow opens MainActivity fresh and closes this screen, because the system back
        // key is turned off in onBackPressed.
        findViewById(R.id.btnPrev).setOnClickListener((view -> {
            startActivity(new Intent(SessionDetailsActivity.this, MainActivity.class));
            finish();
        }));

        likeButton = (Button) findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this::onLike);

        Button shareButtonHidden = ((Button) findViewById(R.id.shareButtonHidden));
        shareButtonHidden.setOnClickListener(this::onShare);
        mShareButton = (Button) findViewById(R.id.shareButton);
        // mIsFriend is assigned further down in onCreate, so here it still holds its default value
        // of false.
        if (mIsFriend) {
            mShareButton.setOnClickListener(this::onShare);
        } else {
            // Own sessions open a Facebook share screen, passing the serialized adapter in the
            // intent so that screen can rebuild the same session.
            mShareButton.setOnClickListener(view -> {
                Intent intent = new Intent(this, ShareFacebookActiviy.class);
                SessionAdapterBuilder.toIntent(mSessionAdapter, intent);
                startActivity(intent);
            });
        }
        mNumLikes = (TextView) findViewById(R.id.mNumLikes);
        // Starts with the stored like count. After a successful like or unlike, onLike replaces
        // this text with the Facebook count and a "likes" suffix.
        mNumLikes.setText(String.valueOf(getApp().getSession().getNumLikes()));

        findViewById(R.id.fullButton).setOnClickListener(this::onOpenDetails);

        btnEdit.setOnClickListener(view -> createRenameDialog());

        String mydate = Utils.formatddMMyyyyhhmm(getApp().getSession().getTimeStart());
        ((TextView) findViewById(R.id.timeDateTextView)).setText(mydate);

        mLeftBikeImage = (ImageView) findViewById(R.id.left_bike);
        mRightBikeImage = (ImageView) findViewById(R.id.right_bike);
        mLeftLeanIndicator = findViewById(R.id.left_lean_angle_indicator);
        mRightLeanIndicator = findViewById(R.id.right_lean_angle_indicator);

        String temperatureUnit = Utils.formatMeasureUnitForTemperature(getApplicationContext());
        TextView textTemperature = findViewById(R.id.mTextTemperature);
        String weatherIcon = mSessionAdapter.getWeatherIcon();

        mWeatherIcon = (WeatherTextView) findViewById(R.id.weatherIcon);
        // The icon glyph is set every time, but temperatures are shown only when the weather code
        // is longer than two characters; otherwise the field is cleared.
        mWeatherIcon.setText(Utils.getWeatherIcon(weatherIcon));
        if (weatherIcon != null && weatherIcon.length() > 2) {
            double minTemperature = mSessionAdapter.getMinTemperature();
            double maxTemperature = mSessionAdapter.getMaxTemperature();
            String senza = Utils.formatTemperature(getApplicationContext(), minTemperature);
            String senza1 = Utils.formatTemperature(getApplicationContext(), maxTemperature);
            // Shown as "min unit / max unit", for example "12°C / 18°C" when both formatted values
            // carry the same unit string.
            String textTemperatureContent = senza + temperatureUnit + " / " + senza1 + temperatureUnit;
            textTemperature.setText(textTemperatureContent);
        } else {
            textTemperature.setText("");
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(nameTextView, AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        // The flags come from extras added by whoever launched this activity. mFriendId is null
        // when the friend id extra is missing.
        mIsEndTracking = getIntent().hasExtra(INTENT_PARAM_END_TACKING_MODE);
        mIsFriend = getIntent().hasExtra(INTENT_PARAM_FRIEND_MODE);
        mFriendId = getIntent().getStringExtra("INTENT_PARAM_mFriendId");

        // End-of-tracking mode replaces the header with close and save buttons: close deletes the
        // session, and save simply leaves it stored and finishes.
        if (mIsEndTracking) {

            findViewById(R.id.closeButton).setOnClickListener(view -> deleteSession());
            findViewById(R.id.saveButton).setOnClickListener(view -> finish());
            findViewById(R.id.headerLayout).setVisibility(View.GONE);
            mWeatherIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.closeButton).setVisibility(View.VISIBLE);
            TextView textEnd = findViewById(R.id.titleEndTrack);
            textEnd.setVisibility(View.VISIBLE);

        } else {

            findViewById(R.id.headerLayout).setVisibility(View.VISIBLE);
            mWeatherIcon.setVisibility(View.GONE);
            findViewById(R.id.closeButton).setVisibility(View.GONE);
            TextView textEnd = findViewById(R.id.titleEndTrack);
            textEnd.setVisibility(View.GONE);
            // Friend sessions cannot be renamed, so the edit button is hidden but still takes up
            // its space.
            if (mIsFriend) {
                btnEdit.setVisibility(View.INVISIBLE);
                
                List<Friend> friendList = mGlobalState.getFriendList().getFriends();
                // Every friend whose id matches is applied without breaking out of the loop, so if
                // there are duplicates, the last match's picture is the one kept.
                for (Friend friend : friendList) {
                    if (friend.getTeltetoId().equals(mFriendId)) {
                        Drawable picture = friend.getPicture();
                        // Uses the cached drawable when there is one; otherwise the picture is
                        // downloaded into the image view.
                        if (picture != null) {
                            friendImageView.setImageDrawable(picture);
                        } else {
                            DownloadImageTask.downloadFriendPicture(this, friend, friendImageView,null);
                        }
                        friendImageView.setVisibility(View.VISIBLE);
                    }
                }
                if(floatButtonsOpened){
                    mShareButton.setBackground(getResources().getDrawable(R.drawable.close_button_circle_small));
                }else {
                    mShareButton.setBackground(getResources().getDrawable(R.drawable.plus_yellow));
                }
                // In friend mode the like, share and hidden share buttons are all removed, so the
                // background chosen just above is never seen.
                likeButton.setVisibility(View.GONE);
                mShareButton.setVisibility(View.GONE);
                shareButtonHidden.setVisibility(View.GONE);
            } else {
                friendImageView.setVisibility(View.GONE);
                btnEdit.setVisibility(View.VISIBLE);
                mShareButton.setBackground(getResources().getDrawable(R.drawable.share_yellow));
                likeButton.setVisibility(View.GONE);
                shareButtonHidden.setVisibility(View.GONE);
            }
        }
        // Uses the whole-degree roll values, which updateAngleView caps at 90.
        updateAngleView(Utils.formatRollAsInt(maxRollLeft), Utils.formatRollAsInt(maxRollRight));
        joinTextView.setVisibility(View.VISIBLE);
        joinTextView.setOnClickListener((v) -> {
            // 789 and 792 are returned to the caller through setResult before finishing; the
            // caller tells the join and ranking taps apart by this code.
            setResult(789);
            finish();
        });
        rankingTextView.setVisibility(View.VISIBLE);
        rankingTextView.setOnClickListener((v) -> {
            setResult(792);
            finish();
        });



        worldLabelView.setVisibility(View.VISIBLE);
        worldTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Logs a VIEW_ITEM event with the session's server id and name. Either value is sent as null
     * when there is no session or no server id.
     */
    private void trackSessionDetails() {
        FirebaseAnalytics mFirebaseAnalyticsInstance = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        Long id = getApp().getSession() != null ? getApp().getSession().getServerId():null;
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id != null ? id.toString() : null );
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, getApp().getSession() != null ? getApp().getSession().getName():null);
        mFirebaseAnalyticsInstance.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    /**
     * Rounds half-up to a given number of decimals by scaling. For example, round(3.14159, 2) uses
     * factor 100, scales to 314.159, rounds to 314 and returns 3.14. A negative places value
     * throws IllegalArgumentException.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private Animation getAnimationShowFloatingButton() {
        return AnimationUtils.loadAnimation(getApplication(), R.anim.float_button_show);
    }

    private Animation getAnimationHideFloatingButton() {
        return AnimationUtils.loadAnimation(getApplication(), R.anim.float_button_hide);
    }

    /**
     * Moves the button in by 1.7 of its width and 0.25 of its height. For example, a 100×100 px
     * button loses 170 px of right margin and 25 px of bottom margin, then plays the hide
     * animation and stops taking clicks.
     */
    private void hideFloatingButton(Button floatingActionButton) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatingActionButton.getLayoutParams();
        // getWidth and getHeight return 0 before layout, so calling this before the first layout
        // pass leaves the margins unchanged.
        int offset = floatingActionButton.getWidth();
        int heightOffset = floatingActionButton.getHeight();
        params.rightMargin -= (int) (offset * 1.7);
        params.bottomMargin -= (int) (heightOffset * 0.25);
        floatingActionButton.setLayoutParams(params);
        floatingActionButton.startAnimation(getAnimationHideFloatingButton());
        floatingActionButton.setClickable(false);
    }

    /**
     * Exact inverse of hideFloatingButton: it adds back the same margins, so a hide followed by a
     * show returns the button to where it started, provided its size has not changed.
     */
    private void showFloatingButton(Button floatingActionButton) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatingActionButton.getLayoutParams();
        int offset = floatingActionButton.getWidth();
        int heightOffset = floatingActionButton.getHeight();
        params.rightMargin += (int) (offset * 1.7);
        params.bottomMargin += (int) (heightOffset * 0.25);
        floatingActionButton.setLayoutParams(params);
        floatingActionButton.startAnimation(getAnimationShowFloatingButton());
        floatingActionButton.setClickable(true);
    }


    @Override
    public void onBackPressed() {

    }

    private void deleteSession() {
        // The server deletion is keyed on the local session id. The result comes back through
        // onSessionDeleted, which closes the screen.
        WebserviceTask wst = new WebserviceTask(this, this, WebserviceTask.WsMethodType.SYNCH_DELETION);
        wst.execute(String.valueOf(mSessionAdapter.getSession().getId()));
        Snackbar snackbar = Snackbar
                .make(mShareButton, getString(R.string.deleting_session), Snackbar.LENGTH_SHORT)
                .setAction("Action", null);
        snackbar.show();
        AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "OPTION", "DELETE", mSettings.getEmail());
    }

    /**
     * Toggles the session between public and private. The snackbar announces the opposite of the
     * current shared state, and it is skipped when v is null, as when onChangeState calls this.
     */
    private void onShare(View v) {
        if (v != null) {
            Snackbar snackbar = Snackbar
                    .make(v, mSessionAdapter.getSharedState() ? getString(R.string.changing_share_state_to_private) : getString(R.string.changing_share_state_to_public), Snackbar.LENGTH_LONG)
                    .setAction("Action", null);
            snackbar.show();
        }

        // Disabled while the request is in flight to stop repeat taps; onShareStateResult turns it
        // back on whatever the result.
        mShareButton.setEnabled(false);
        WebserviceTask wst = new WebserviceTask(this, this, WebserviceTask.WsMethodType.SYNCH_SHARESTATE);
        wst.execute(String.valueOf(mSessionAdapter.getSession().getId()));
    }

    public void onLike(View v) {
        // Disabled until the Graph callback runs. Both the success and error branches re-enable
        // it.
        likeButton.setEnabled(false);

        Bundle params = new Bundle();
        params.putString("fields", "");
        if (mHasLiked) {


            // Without publish permission, a login asking for it is started, but the request below
            // is still sent right away with the token as it is now.
            if (!AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions")) {
                Snackbar snackbar = Snackbar
                        .make(mShareButton, getString(R.string.facebook_no_publish_message), Snackbar.LENGTH_SHORT)
                        .setAction("Action", null);
                snackbar.show();
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
            }
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    mSessionAdapter.getFBPostId() + "/likes", params, HttpMethod.DELETE,
                    response -> {
                        if(response.getError() == null) {
                            likeButton.setText(getResources().getString(R.string.telteto_icon_like_inactive_in_circle));
                            Toast.makeText(this, "Like deleted from Facebook", Toast.LENGTH_SHORT).show();

                            //DELETE LIKE
                            mHasLiked = false;
                            // The count is only adjusted locally by one and is not re-read from
                            // Facebook; the label then shows the new count followed by the "likes"
                            // string.
                            mSessionAdapter.setFacebookNumLikes(mSessionAdapter.getFacebookNumLikes() - 1);
                            mNumLikes.setText(String.format("%s %s", mSessionAdapter.getFacebookNumLikes(), getString(R.string.likes)));
                            if (mSessionAdapter.isAFriendSession()) {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "LIKE", "UNLIKE", mSettings.getEmail());
                            }else {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "LIKE", "UNLIKE", mSettings.getEmail());
                            }

                            if (mSessionAdapter.isAFriendSession()) {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "FACEBOOK LIKE", "DONE", mSettings.getEmail());
                            }else {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK LIKE", "DONE", mSettings.getEmail());
                            }
                        }else  {

                            if (mSessionAdapter.isAFriendSession()) {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "FACEBOOK LIKE", "CANCEL", mSettings.getEmail());
                            }else {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK LIKE", "CANCEL", mSettings.getEmail());
                            }
                        }
                        likeButton.setEnabled(true);
                    }
            );
            request.executeAsync();

        } else {

            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    mSessionAdapter.getFBPostId() + "/likes", params, HttpMethod.POST,
                    response -> {
                        if(response.getError() == null) {

                            likeButton.setText(getResources().getString(R.string.telteto_icon_like_active_in_circle));
                            mSessionAdapter.setFacebookNumLikes(mSessionAdapter.getFacebookNumLikes() + 1);
                            mHasLiked = true;
                            Toast.makeText(this, "Like sent to Facebook", Toast.LENGTH_SHORT).show();
                            mNumLikes.setText(String.format("%s %s", mSessionAdapter.getFacebookNumLikes(), getString(R.string.likes)));
                            if (mSessionAdapter.isAFriendSession()) {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "LIKE", "LIKE", mSettings.getEmail());
                            }else {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "LIKE", "LIKE", mSettings.getEmail());
                            }

                            if (mSessionAdapter.isAFriendSession()) {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "FACEBOOK LIKE", "DONE", mSettings.getEmail());
                            }else {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK LIKE", "DONE", mSettings.getEmail());
                            }
                        }else {

                            if (mSessionAdapter.isAFriendSession()) {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "FACEBOOK LIKE", "CANCEL", mSettings.getEmail());
                            }else {
                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK LIKE", "CANCEL", mSettings.getEmail());
                            }
                        }
                        likeButton.setEnabled(true);
                    }
            );
            request.executeAsync();
        }
    }

    /**
     * Opens the chart/map screen. When the adapter is showing a single lap, it sends that lap's
     * number and the serialized adapter; otherwise it sends only the friend flag, and only when
     * that flag is true.
     */
    public void onOpenDetails(View v) {
        if (mSessionAdapter.isShowingALap()) {
            // The stored user id must be a numeric string, or Long.parseLong throws. Matching ids
            // count as the user's own map view, and any other id as a friend's.
            if (mSessionAdapter.getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "MAP", "SINGLE", mSettings.getEmail());
            }else {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "MAP", "SINGLE", mSettings.getEmail());
            }

            Intent intent = new Intent(this, SessionChartMapActivity.class);
            intent.putExtra("INTENT_SA_LAP_NUMBER", mSessionAdapter.getCurrentLapShown().getNumber());

            intent.putExtra(SessionDetailsActivity.INTENT_PARAM_FRIEND_MODE, mIsFriend);
            SessionAdapterBuilder.toIntent(mSessionAdapter, intent);
            startActivity(intent);
        } else {

            if (mSessionAdapter.isAFriendSession()) {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "MAP", "OPEN", mSettings.getEmail());
            }else {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "MAP", "OPEN", mSettings.getEmail());
            }
            if (mSessionAdapter.getSession().getIdUser() == Long.parseLong(mSettings.getUserId())) {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP", "MAP", "SINGLE", mSettings.getEmail());
            }else {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("MAP FRIEND", "MAP", "SINGLE", mSettings.getEmail());
            }
            Intent intent = new Intent(this, SessionChartMapActivity.class);
            if (mIsFriend) {
                intent.putExtra(SessionDetailsActivity.INTENT_PARAM_FRIEND_MODE, mIsFriend);
            }
            startActivity(intent);
        }
    }

    /**
     * Gives the same application object as mGlobalState, and it can be used before that field is
     * assigned in onCreate.
     */
    private GlobalState getApp() {
        return (GlobalState) getApplicationContext();
    }


    /**
     * Caps each angle at 90 degrees, then sets the gauges and tilts the two bike images from 0.
     * The left side is negated, so a left roll of 95 becomes 90 and rotates to -90,
     * counter-clockwise.
     */
    private void updateAngleView(int leftAngle, int rightAngle) {
        if (leftAngle > 90) {
            leftAngle = 90;
        }
        if (rightAngle > 90) {
            rightAngle = 90;
        }
        mLeftLeanIndicator.setValue(leftAngle * -1);
        mRightLeanIndicator.setValue(rightAngle);
        // The pivot is the image's horizontal center and bottom edge, so the bike leans over its
        // contact point. fillAfter keeps the final tilt once the animation ends.
        RotateAnimation animRight = new RotateAnimation(0, rightAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
        animRight.setDuration(ANIM_DURATION);
        animRight.setFillAfter(true);
        mRightBikeImage.setAnimation(animRight);
        mRightBikeImage.startAnimation(animRight);

        RotateAnimation animLeft = new RotateAnimation(0, leftAngle * -1, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
        animLeft.setDuration(ANIM_DURATION);
        animLeft.setFillAfter(true);
        mLeftBikeImage.setAnimation(animLeft);
        mLeftBikeImage.startAnimation(animLeft);
    }

    /**
     * Must run after the adapter is built and before onResume, which calls updateMap on the view
     * set up here.
     */
    private void setupMap(Bundle savedInstanceState) {
        mMapView.setSessionAdapter(mSessionAdapter);
        mMapView.onCreate(savedInstanceState);
        mMapView.setupMap();
    }

    @Override
    public void onRename(String newName) {
        mSessionAdapter.renameSession(newName);

        WebserviceTask wst = new WebserviceTask(this, this, WebserviceTask.WsMethodType.SYNCH_RENAME);
        wst.execute(String.valueOf(mSessionAdapter.getSession().getId()));
        getApp().getSession().setName(newName);
        nameTextView.setText(newName);
    }

    @Override
    public void onChangeState(boolean state) {
        onShare(null);
    }

    @Override
    public String getEmail() {
        return mSettings.getEmail();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        mMapView.updateMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    private void createRenameDialog() {
        // The dialog gets this activity as its listener, so a confirmed name comes back through
        // onRename.
        RenameSessionDialog newFragment = RenameSessionDialog.newInstance(this);
        newFragment.show(getSupportFragmentManager(), "RenameDialogFragment");
    }

    @Override
    public void onShareStateResult(SessionSynchronizer.SynchResult result) {
        if (result == SessionSynchronizer.SynchResult.SUCCESS) {
            mSessionAdapter.setSharedState(!mSessionAdapter.getSharedState());

            if (mSessionAdapter.getSharedState()) {
                mShareButton.setText(getResources().getString(R.string.telteto_icon_unlocked_in_circle));
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("FRIEND SESSION DETAIL", "SHARE - BUTTON", "PUBLIC", mSettings.getEmail());
            } else {
                mShareButton.setText(getResources().getString(R.string.telteto_icon_locked_in_circle));
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "SHARE - BUTTON", "PRIVATE", mSettings.getEmail());
            }
        } else {
            Toast.makeText(this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
        }
        mShareButton.setEnabled(true);
    }

    @Override
    public void onSessionDeleted(SessionSynchronizer.SynchResult result) {

        // A failed deletion shows a message, but finish() runs for every result, so the screen
        // always closes after a delete attempt.
        if (result != SessionSynchronizer.SynchResult.SUCCESS) {
            String message = getString(R.string.progress_deleted_session);
            Snackbar snackbar = Snackbar.make(mShareButton, message, Snackbar.LENGTH_LONG).setAction("Action", null);
            snackbar.show();
        }
        finish();
    }
}
