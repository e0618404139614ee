/*
 * Shows a summary card for a riding session, or for laps being compared, and lets the user share
 * it through Facebook, Twitter or email. The card holds the map, distance, time, top speed and
 * lean angles, with bike images that rotate into place. Each share first asks the GoogleMap for a
 * snapshot. The snapshot is placed in the img_map view, and the drawing cache of the shareMap
 * container is then read as the image to share. The Facebook paths POST that image to the Graph
 * API /me/photos endpoint, store the returned post id in the session adapter, send it on with a
 * WebserviceTask and close the activity. The Twitter and email paths write the image to external
 * storage and pass its file Uri to a tweet composer or a mailto intent. All callbacks share
 * mProgressDialog, and the activity forwards its lifecycle calls to the map view.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.SessionAdapter;
import it.telteto.diablosuperbiker.adapter.SessionAdapterBuilder;
import it.telteto.diablosuperbiker.adapter.SessionCompareAdapter;
import it.telteto.diablosuperbiker.model.Lap;
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.CustomLeanAngleIndicator;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.view.widget.SessionMapView;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static it.telteto.diablosuperbiker.util.Utils.formatDistance;
import static it.telteto.diablosuperbiker.util.Utils.formatDistanceNoStringUnit;
import static it.telteto.diablosuperbiker.util.Utils.formatMeasureUnitForDistance;
import static it.telteto.diablosuperbiker.util.Utils.formatMeasureUnitForSpeedClean;
import static it.telteto.diablosuperbiker.util.Utils.formatRoll;
import static it.telteto.diablosuperbiker.util.Utils.formatRollAsInt;
import static it.telteto.diablosuperbiker.util.Utils.formatSpeed;
import static it.telteto.diablosuperbiker.util.Utils.formatSpeedNoDecimalsAsInt;
import static it.telteto.diablosuperbiker.util.Utils.formathmmssSessionListStyle;

public class ShareFacebookActiviy extends AppCompatActivity implements ProgressIndicatorInterface {

    /**
     * Intent extra key. When present, it carries an int array of lap indexes, and onCreate
     * switches to compare mode with a SessionCompareAdapter instead of building the adapter from
     * the intent.
     */
    public static final String INTENT_PARAM_LAPS_INDEX = "INTENT_PARAM_LAPS_INDEX";
    /**
     * Request code that verifyStoragePermissions passes to requestPermissions, so the result
     * callback can tell this request apart from others.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, even though verifyStoragePermissions checks
     * only the write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Duration in milliseconds of the two bike rotation animations built in onCreate.
     */
    private static final int ANIM_DURATION = 1500;
    /**
     * Receives the results that onActivityResult forwards, so a LoginManager callback registered
     * against it can see the outcome of a Facebook login.
     */
    CallbackManager callbackManager;
    protected SessionAdapter mSessionAdapter;
    /**
     * Set only in onCreate when the laps extra is present. setupMap reads it to choose which
     * adapter setter the map view gets.
     */
    private boolean mIsCompare = false;
    private RelativeLayout closeToBar;
    private ImageView mLeftBikeImage;
    private ImageView mRightBikeImage;
    private TextView mTextDistance;
    private TextView mTextTime;
    private TextView mTextVelocita;
    private TextView mTextMaxleanangle;
    private TextView mTextMinleanangle;
    private TextView mCloseBtn;
    private CustomLeanAngleIndicator mLeftLeanIndicator;
    private CustomLeanAngleIndicator mRightLeanIndicator;
    /**
     * Set to true when a Facebook or Twitter share starts. Because it is static, every instance of
     * this activity sees the same value.
     */
    private static boolean mIsSharing;
    /**
     * Created in onCreate as non-cancelable. It is shown and dismissed by the snapshot callbacks
     * and by the ProgressIndicatorInterface methods.
     */
    private ProgressDialog mProgressDialog;
    private SessionMapView mMapView;
    private Settings mSettings;
    /**
     * Created in onCreate and used by CustomSnapshotCallback to open the Facebook share UI for the
     * raw map snapshot.
     */
    private ShareDialog shareDialog;
    /**
     * Name used for the app-private copy in the Twitter path and for the external-storage
     * attachment in the email path.
     */
    private final String mFileName = "diablo_super_biker_session.jpeg";

    /**
     * Snapshot handler for the confirm-dialog Facebook path. It saves the raw snapshot, uploads
     * the composed card through the Graph API, and also opens the ShareDialog with the raw
     * snapshot when that dialog can present photos.
     */
    class CustomSnapshotCallback implements GoogleMap.SnapshotReadyCallback {
        Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            String graphPath = "/me/photos";
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect here. The stream holds the
            // full-quality snapshot that is written to disk below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
            byte[] byteArray = bs.toByteArray();

            // Writes the raw snapshot bytes to the root of external storage. An IOException is
            // only logged, so the upload still goes ahead.
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "diablo_super_biker_session.jpeg");

            try {
                f.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(f);
                fileOutputStream.write(bs.toByteArray());
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            ByteArrayOutputStream spotPostAsset = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, spotPostAsset);

            // Puts the snapshot into img_map before the shareMap cache is built, so the captured
            // card shows the current map when img_map sits inside shareMap.
            ImageView imgTest = (ImageView) findViewById(R.id.img_map);
            imgTest.setImageBitmap(bitmap);

            View view = (View) findViewById(R.id.shareMap);
            // Enabling and then building the drawing cache makes getDrawingCache return a bitmap
            // of shareMap as it is drawn now. The quality value 40 is ignored for PNG.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap2 = view.getDrawingCache();
            ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.PNG, 40, bs2);


            final Bundle mBundle = new Bundle();
            // The Graph API photo upload reads the image bytes from the source parameter.
            mBundle.putByteArray("source", bs2.toByteArray());

            // Shown only when it exists and is not already visible, so a repeated call does not
            // stack a second show.
            if (mProgressDialog != null && !mProgressDialog.isShowing())
                mProgressDialog.show();
            // POSTs the composed card to the current user's photos using the current access token.
            // The callback runs when the request completes.
            final GraphRequest requestForTimeline = new GraphRequest(token, graphPath, mBundle, HttpMethod.POST, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse graphResponse) {

                    // Dismissed on both success and error, before the response is inspected.
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();

                    // On success the new photo id is read from the JSON body. If the id is
                    // missing, getString throws, the exception is only logged and the activity
                    // stays open.
                    if (graphResponse.getError() == null) {

                        try {
                            final String facebookId = graphResponse.getJSONObject().getString("id");
                            mSessionAdapter.setFacebookPostId(facebookId);

                            WebserviceTask sendFacebookId = new WebserviceTask(ShareFacebookActiviy.this, ShareFacebookActiviy.this, WebserviceTask.WsMethodType.SENDFBPOSTID);

                            // Parameters are ordered as the Facebook post id, then the session's
                            // server id as a string.
                            sendFacebookId.execute(new String[]{facebookId, String.valueOf(mSessionAdapter.getSession().getServerId())});

                            AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK SHARE", "DONE", mSettings.getEmail());

                            // The activity closes only after a successful upload whose id was
                            // stored and sent.
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any Graph API error is recorded in analytics as CANCEL, and the activity
                        // stays open.
                        AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK SHARE", "CANCEL", mSettings.getEmail());
                    }
                }
            });
            // executeAsync returns at once, so the ShareDialog below can open while the upload is
            // still running.
            requestForTimeline.executeAsync();

            // canShow reports whether the dialog can present photo content on this device. When it
            // cannot, a toast asks the user to install the Facebook app.
            if (ShareDialog.canShow(SharePhotoContent.class)) {

                // The dialog shares the raw map snapshot, not the composed shareMap card that was
                // uploaded above.
                Bitmap image = bitmap;
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .build();

                ArrayList<SharePhoto> photos = new ArrayList();
                photos.add(photo);

                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                shareDialog.show(content);
            } else {


                Toast.makeText(ShareFacebookActiviy.this, getString(R.string.install_facebook_app_on_your_device), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Snapshot handler used by sharePostOnFacebook. It composes the card and uploads it the same
     * way as CustomSnapshotCallback, but writes no file and opens no ShareDialog.
     */
    GoogleMap.SnapshotReadyCallback callbackFB = new GoogleMap.SnapshotReadyCallback() {

        Bitmap _bitmap;

        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            // Kept in a field, so each new snapshot overwrites the previous bitmap.
            _bitmap = bitmap;
            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();

                _bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bs);

                ImageView imgTest = (ImageView) findViewById(R.id.img_map);
                imgTest.setImageBitmap(_bitmap);

                View view = (View) findViewById(R.id.shareMap);
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap2 = view.getDrawingCache();
                ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.PNG, 40, bs2);
                final Bundle mBundle = new Bundle();
                mBundle.putByteArray("source", bs2.toByteArray());

                if (mProgressDialog != null && !mProgressDialog.isShowing())
                    mProgressDialog.show();

                // Reads the access token when the request is built, not when the snapshot was
                // requested.
                final GraphRequest requestForTimeline = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/photos", mBundle, HttpMethod.POST, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {

                        if (mProgressDialog.isShowing())
                            mProgressDialog.dismiss();

                        if (graphResponse.getError() == null) {

                            try {
                                // If the id is missing, the exception is logged, the dialog is
                                // already dismissed and the activity stays open.
                                final String facebookId = graphResponse.getJSONObject().getString("id");
                                mSessionAdapter.setFacebookPostId(facebookId);

                                WebserviceTask sendFacebookId = new WebserviceTask(ShareFacebookActiviy.this, ShareFacebookActiviy.this, WebserviceTask.WsMethodType.SENDFBPOSTID);

                                sendFacebookId.execute(new String[]{facebookId, String.valueOf(mSessionAdapter.getSession().getServerId())});

                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK SHARE", "DONE", mSettings.getEmail());

                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK SHARE", "CANCEL", mSettings.getEmail());
                        }
                    }
                });
                requestForTimeline.executeAsync();
            } catch (Exception e) {
                // Any failure while composing the image or queuing the request lands here and is
                // logged.
                e.printStackTrace();

                if (mProgressDialog != null && !mProgressDialog.isShowing())
                    mProgressDialog.show();
            }
        }
    };

    /**
     * Snapshot handler for Twitter. It composes the card, writes it to external storage and to
     * app-private storage, opens the tweet composer with the external file and the share text, and
     * then always finishes the activity.
     */
    GoogleMap.SnapshotReadyCallback callbackTwitter = new GoogleMap.SnapshotReadyCallback() {

        Bitmap _bitmap;

        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            _bitmap = bitmap;
            try {
                // Shown up front and dismissed after the composer is launched or when a step
                // fails.
                if (mProgressDialog != null && !mProgressDialog.isShowing())
                    mProgressDialog.show();

                ByteArrayOutputStream bs = new ByteArrayOutputStream();

                _bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bs);

                ImageView imgTest = (ImageView) findViewById(R.id.img_map);
                imgTest.setImageBitmap(_bitmap);

                View view = (View) findViewById(R.id.shareMap);
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap2 = view.getDrawingCache();
                ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.PNG, 40, bs2);

                // The external file holds the PNG-encoded card. If creating or writing it fails,
                // control jumps to the outer catch and no tweet composer opens.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "diablo_super_biker_session.jpeg");
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bs2.toByteArray());
                fos.close();


                Uri imageUri = null;

                FileOutputStream os = null;
                try {
                    // openFileOutput with MODE_PRIVATE writes the JPEG copy into the app's
                    // internal files directory. A failure here is logged, and the tweet still goes
                    // ahead with the external file.
                    os = openFileOutput(mFileName, Context.MODE_PRIVATE);
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 40, os);
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();

                    if (mProgressDialog != null && !mProgressDialog.isShowing())
                        mProgressDialog.show();
                }


                try {

                    // Uri.fromFile gives a file scheme Uri pointing at the external copy written
                    // above.
                    imageUri = Uri.fromFile(file);
                    final TweetComposer.Builder builder = new TweetComposer.Builder(ShareFacebookActiviy.this).text(buildShareText()).image(imageUri);

                    builder.show();

                } catch (Exception e) {
                    // A toast tells the user the composer could not be opened, and the dialog is
                    // dismissed.
                    Toast.makeText(ShareFacebookActiviy.this, getString(R.string.twitter_error), Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }

                // Dismissed once builder.show returns, because the composer runs as a separate
                // screen.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            }

            // Runs on both success and failure, so this share screen closes either way.
            finish();
        }
    };

    /**
     * Binds the views, creates the progress and share dialogs, picks the session adapter,
     * initializes the Facebook SDK and the map, fills in the stats and then asks for storage
     * permission. setupMap needs the adapter, so adapter creation comes first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_facebook_activiy);

        mMapView = (SessionMapView) findViewById(R.id.map);
        mTextDistance = (TextView) findViewById(R.id.share_distanza);
        mTextTime = (TextView) findViewById(R.id.share_time);
        mTextVelocita = (TextView) findViewById(R.id.share_velocita);
        mLeftBikeImage = (ImageView) findViewById(R.id.left_bike);
        mLeftLeanIndicator = (CustomLeanAngleIndicator) findViewById(R.id.left_lean_angle_indicator);
        mRightBikeImage = (ImageView) findViewById(R.id.right_bike);
        mRightLeanIndicator = (CustomLeanAngleIndicator) findViewById(R.id.right_lean_angle_indicator);
        mTextMaxleanangle = (TextView) findViewById(R.id.angle_right);
        mTextMinleanangle = (TextView) findViewById(R.id.angle_left);
        mCloseBtn = (TextView) findViewById(R.id.closeBtn);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.progress_synchronize));
        mProgressDialog.setCancelable(false);
        shareDialog = new ShareDialog(this);
        mCloseBtn.setOnClickListener(view -> finish());
        // The laps extra selects compare mode. Without it, SessionAdapterBuilder reads the session
        // from the same intent.
        if (getIntent().hasExtra(INTENT_PARAM_LAPS_INDEX)) {
            mSessionAdapter = new SessionCompareAdapter(this, getIntent().getIntArrayExtra(INTENT_PARAM_LAPS_INDEX));
            mIsCompare = true;
        } else
            mSessionAdapter = (SessionAdapter) SessionAdapterBuilder.fromIntent(this, getIntent());
        mSettings = new Settings(this);

        // The SDK is initialized only if no earlier call has done so.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        // Created before any LoginManager callback is registered, because that registration needs
        // this manager.
        callbackManager = CallbackManager.Factory.create();

        super.onCreate(savedInstanceState);

        setupMap(savedInstanceState);

        // Whole-session stats are shown only when no lap is selected. With a lap selected, only
        // the distance text is set.
        if (mSessionAdapter.getCurrentLapShown() == null) {
            String distanceFormatted = formatDistance(this, mSessionAdapter.getSession().getDistance());
            SpannableString spannableDistance = new SpannableString(distanceFormatted);
            // The 2x span covers only the number, ending where the unit suffix begins. For
            // example, a 7-character text with a 3-character unit enlarges characters 0 to 3.
            spannableDistance.setSpan(new RelativeSizeSpan(2f), 0, distanceFormatted.length() - formatMeasureUnitForDistance(this.getApplicationContext()).length(), 0);
            mTextDistance.setText(spannableDistance);

            // Appends " 00" after the formatted total time.
            mTextTime.setText(String.format("%s 00", formathmmssSessionListStyle(mSessionAdapter.getSession().getTotalTime())));

            // Number and unit are concatenated so the span below can enlarge just the number, by
            // subtracting the unit's length.
            String speedFormatted = formatSpeedNoDecimalsAsInt(this, mSessionAdapter.getSession().getMaxSpeed()) + formatMeasureUnitForSpeedClean(this);
            SpannableString spannableSpeed = new SpannableString(speedFormatted);
            spannableSpeed.setSpan(new RelativeSizeSpan(2f), 0, speedFormatted.length() - formatMeasureUnitForSpeedClean(this).length(), 0);
            mTextVelocita.setText(spannableSpeed);

            // The labels show the unclamped angles, while the indicators and animations use values
            // clamped to 90. A left roll of 95 reads 95° but tilts the bike 90.
            int maxLeanAngleLeft = formatRollAsInt(mSessionAdapter.getSession().getMaxRollLeft());
            int maxLeanAngleRight = formatRollAsInt(mSessionAdapter.getSession().getMaxRollRight());
            mTextMaxleanangle.setText(String.format("%s\u00b0", Integer.valueOf(maxLeanAngleRight)));
            mTextMinleanangle.setText(String.format("%s\u00b0", Integer.valueOf(maxLeanAngleLeft)));

            if (maxLeanAngleLeft > 90) {
                maxLeanAngleLeft = 90;
            }

            if (maxLeanAngleRight > 90) {
                maxLeanAngleRight = 90;
            }

            // The left value is negated so the left indicator and bike lean the opposite way. For
            // example, 40 becomes -40.
            mLeftLeanIndicator.setValue(maxLeanAngleLeft * -1);
            mRightLeanIndicator.setValue(maxLeanAngleRight);

            // Rotates about the image centre from 0 to the angle over 1500 ms. fillAfter keeps the
            // final tilt, so a right angle of 45 leaves the bike at 45 degrees.
            Animation animationRightBike = new RotateAnimation(0f, maxLeanAngleRight, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationRightBike.setDuration(ANIM_DURATION);
            animationRightBike.setFillAfter(true);
            mRightBikeImage.setAnimation(animationRightBike);
            Animation animationLeftBike = new RotateAnimation(0f, maxLeanAngleLeft * -1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationLeftBike.setDuration(ANIM_DURATION);
            animationLeftBike.setFillAfter(true);
            mLeftBikeImage.setAnimation(animationLeftBike);

        } else if (mSessionAdapter.getCurrentLapShown() != null) {

            Lap lap = mSessionAdapter.getCurrentLapShown();
            String distanceFormatted = formatDistanceNoStringUnit(this, lap.getDistance());

            mTextDistance.setText(distanceFormatted);
        }

        // Asks for storage permission last. The share paths write to external storage on devices
        // that require this permission.
        verifyStoragePermissions(this);
    }

    /**
     * Resumes the map view and redraws the map when the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mMapView.onResume();
        updateUI();
    }

    /**
     * Resumes and redraws the map, then logs at error level whether Facebook photo sharing is
     * available on this device.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        updateUI();

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Log.e("facebook_installed", "true");
        } else
            Log.e("facebook_installed", "false");

    }

    /**
     * This and the following overrides pass each lifecycle event on to the map view, which takes
     * the same calls.
     */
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

    /**
     * Asks the map view to redraw from its adapter. It is called on resume and on restart.
     */
    public void updateUI() {
        mMapView.updateMap();
    }

    /**
     * The adapter must be attached before the map view's onCreate and setupMap, so the map has
     * session data when it is first drawn.
     */
    private void setupMap(Bundle savedInstanceState) {

        if (mIsCompare)
            mMapView.setSessionCompareAdapter((SessionCompareAdapter) mSessionAdapter);
        else
            mMapView.setSessionAdapter(mSessionAdapter);

        mMapView.onCreate(savedInstanceState);
        mMapView.setupMap();
    }

    /**
     * If the stored settings say the user is not logged into Facebook, a toast is shown. Otherwise
     * a confirm dialog opens, its OK button runs askFBPostPermissions, and Cancel does nothing.
     */
    public void onShareFacebookTapped(View view) {

        if (!mSettings.isUserLoggedFB())
            Toast.makeText(this, getString(R.string.facebook_share_not_logged_message), Toast.LENGTH_LONG).show();
        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.facebook_confirm)
                    .setPositiveButton(R.string.OK, (dialog, which) -> {
                        askFBPostPermissions();
                    }).setNegativeButton(R.string.Cancel, (android.content.DialogInterface.OnClickListener) (dialog, which) -> {
            });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Makes sure the SDK is initialized, then requests a map snapshot. CustomSnapshotCallback
     * receives it and runs the upload and share.
     */
    private void askFBPostPermissions() {

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        CustomSnapshotCallback callbackList = new CustomSnapshotCallback();
        callbackList.setActivity(this);

        mMapView.getMap().snapshot(callbackList);


    }

    /**
     * Registers a login callback whose success runs sharePostOnFacebook. With a token that already
     * holds publish_actions, it shares at once; otherwise it starts a login asking for that
     * permission. The login result returns through onActivityResult to callbackManager.
     */
    private void askFBPostPermissions2() {

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                // we have a positive callback for setting permissions, trying to post on FB
                sharePostOnFacebook();
                Log.d(SessionActivity.class.getSimpleName(), "onSuccess: " + loginResult);
            }

            @Override
            public void onCancel() {

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // On cancel the code only logs, and no share is attempted.
                if (accessToken == null || !accessToken.getPermissions().contains("publish_actions")) {
                    Log.d(SessionActivity.class.getSimpleName(), "there are no publish actions permissions");
                }

                Log.d(SessionActivity.class.getSimpleName(), "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(SessionActivity.class.getSimpleName(), "FacebookException: " + exception);
            }
        });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {

            if (!accessToken.getPermissions().contains("publish_actions")) {
                Log.d(SessionActivity.class.getSimpleName(), "there are no publish actions permissions");
                // Logs out first, so the following login asks for publish permission from a fresh
                // session instead of reusing the current token.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
            } else {
                Log.d(SessionActivity.class.getSimpleName(), "permissions are set, sharing on fb");
                sharePostOnFacebook();
            }
        } else {
            Log.d(SessionActivity.class.getSimpleName(), "no login found, performing a full login");
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
        }
    }

    /**
     * Builds the localized title, then one line with the top speed and its unit, then one line
     * with the left and right maximum rolls joined by a slash. It is used as the tweet text and
     * the email body.
     */
    private String buildShareText() {
        String shareMessage = getString(R.string.share_title_message);


        shareMessage += "\nMax Speed: " + formatSpeed(this, mSessionAdapter.getSession().getMaxSpeed()) + formatMeasureUnitForSpeedClean(this);
        shareMessage += "\nMax angles: " + formatRoll(mSessionAdapter.getSession().getMaxRollLeft());
        shareMessage += "/" + formatRoll(mSessionAdapter.getSession().getMaxRollRight());

        return shareMessage;
    }

    /**
     * Records analytics and sets mIsSharing, then issues two snapshot requests. callbackFB uploads
     * the composed card, while the anonymous callback below uploads the raw map as JPEG. Both POST
     * to /me/photos.
     */
    public void sharePostOnFacebook() {
        try {

            AnalyticsTrackerSingleton.getInstance().sendAnalytics("AWARD DETAIL", "SHARE - MENU", "FACEBOOK", mSettings.getEmail());

            mIsSharing = true;

            mMapView.getMap().snapshot(callbackFB);


            // Enables and builds the shareMap drawing cache before either snapshot callback has
            // run.
            final View rootView = findViewById(R.id.shareMap);
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();

            mMapView.getMap().snapshot(new GoogleMap.SnapshotReadyCallback() {
                public void onSnapshotReady(Bitmap bitmap) {

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Raw snapshot at JPEG quality 40, uploaded without img_map or the shareMap
                    // card.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);

                    final Bundle mBundle = new Bundle();
                    mBundle.putByteArray("source", byteArrayOutputStream.toByteArray());
                    // Unlike the other upload callbacks, this one never touches the progress
                    // dialog. On success it stores the id, sends it to the server and finishes.
                    final GraphRequest requestForTimeline = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/photos", mBundle, HttpMethod.POST, graphResponse -> {
                        if (graphResponse.getError() == null) {

                            try {

                                final String facebookId = graphResponse.getJSONObject().getString("id");
                                mSessionAdapter.setFacebookPostId(facebookId);

                                WebserviceTask sendFacebookId = new WebserviceTask(ShareFacebookActiviy.this, ShareFacebookActiviy.this, WebserviceTask.WsMethodType.SENDFBPOSTID);

                                sendFacebookId.execute(new String[]{facebookId, String.valueOf(mSessionAdapter.getSession().getServerId())});

                                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK SHARE", "DONE", mSettings.getEmail());

                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else
                            AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "FACEBOOK SHARE", "CANCEL", mSettings.getEmail());
                    });
                    requestForTimeline.executeAsync();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records analytics, marks sharing as started and requests a snapshot for callbackTwitter.
     * That callback does the rest and closes the activity.
     */
    public void onShareTwitterTapped(View view) {

        mIsSharing = true;
        AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "SHARE - MENU", "TWITTER", mSettings.getEmail());
        mMapView.getMap().snapshot(callbackTwitter);
    }

    /**
     * Composes the card from a fresh snapshot, saves it as a JPEG under mFileName on external
     * storage, and opens an email app with subject, share text and the image attached. A failed
     * write is only logged, and the intent still carries the file Uri.
     */
    public void onShareEmailTapped(View view) {

        mMapView.getMap().snapshot(bitmap -> {
            ImageView imgTest = (ImageView) findViewById(R.id.img_map);
            imgTest.setImageBitmap(bitmap);

            View shareView = (View) findViewById(R.id.shareMap);
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            Bitmap shareBitmap = shareView.getDrawingCache();

            File file = new File(Environment.getExternalStorageDirectory() + File.separator + mFileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri attachmentUri = Uri.fromFile(file);

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto Uri limits the choice to email apps and leaves the
            // recipient for the user to fill in.
            emailIntent.setData(Uri.parse("mailto:"));

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText());
            emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);

            // Starts the email app, and records analytics, only when some activity can handle the
            // intent. Otherwise the tap has no visible effect.
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                AnalyticsTrackerSingleton.getInstance().sendAnalytics("SESSION DETAIL", "SHARE - MENU", "MAIL", mSettings.getEmail());
                startActivity(emailIntent);
            }
        });
    }

    /**
     * The form without a message leaves the dialog unchanged. Only the overload below shows or
     * hides it.
     */
    @Override
    public void showProgressBar(boolean show) {

    }

    /**
     * Showing replaces the dialog message with msg. Hiding dismisses the dialog only when it is
     * visible.
     */
    @Override
    public void showProgressBar(boolean show, String msg) {
        ProgressDialog progressDialog;

        if (show) {
            progressDialog = mProgressDialog;
            progressDialog.setMessage(msg);
            progressDialog.show();
        } else if (mProgressDialog.isShowing()) {
            progressDialog = mProgressDialog;
            progressDialog.dismiss();
        }
    }

    /**
     * Changes the message only while the dialog is visible. The ProgressReport argument is not
     * read.
     */
    @Override
    public void updateProgressBar(ProgressReport progress, String msg) {
        if (mProgressDialog.isShowing())
            mProgressDialog.setMessage(msg);
    }

    /**
     * Uses the same synchronize message that onCreate sets on the dialog.
     */
    @Override
    public void updateProgressBar(ProgressReport progress) {
        updateProgressBar(progress, getString(R.string.progress_synchronize));
    }

    /**
     * Forwards every result to callbackManager so a Facebook login started from this activity
     * reaches its registered callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks only the write permission. When it is not granted, it asks for both storage
     * permissions using REQUEST_EXTERNAL_STORAGE. The request is asynchronous, so the method
     * returns before the user answers.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
