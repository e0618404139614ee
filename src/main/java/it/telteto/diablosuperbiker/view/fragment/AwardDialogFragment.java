/*
 * Shows one award in a fullscreen dialog. onViewCreated reads the award and the user's progress
 * from the awards database, and the session list from the main database, then postTotal fills in
 * the image, level dots and KPI text according to the award id. For ids 24 and up, each stored
 * session goes through bestTimeTrack to a per-track method, which calls setBestLapTime only when
 * the award id lies in that track's block of four. The share button captures the screen as a
 * bitmap, writes it to external storage and passes it to the Facebook share dialog. Results from
 * that dialog come back through onActivityResult into the callback manager.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.Session;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements the click listener itself, so onClick can dispatch on view id for the close button,
 * the share button and the info icon.
 */
public class AwardDialogFragment extends DialogFragment
        implements View.OnClickListener {
    /**
     * Image names passed to ImageUtils.getAwardEntryBitmapByName for awards 1 and 2, which show an
     * entry image instead of the award's own detail image.
     */
    private static final String DIABLO_PILOT_CUP = "diablo_pilot_coppa_entry";
    private static final String TELTETO_BIKER_CUP = "telteto_biker_coppa_entry";
    private static final String WORLD_CHALLENGE_CUP = "world_challenge_biker_coppa_entry";
    /**
     * Argument key read in onViewCreated; the id is stored as a long and cast to int in every
     * switch.
     */
    private static final String AWARD_ID = "awardId";
    /**
     * Argument key for an explicit total; it is stored as a double and truncated to int when read.
     */
    private static final String TOTAL = "total";
    /**
     * Request code sent with the permission request in verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, although verifyStoragePermissions checks only the
     * write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * File name under the external storage root where sharePhoto writes the captured screen; each
     * share overwrites it.
     */
    private final String mFileName = "diablo_super_biker_award.jpeg";
    //FACEBOOK
    private static boolean mIsSharing;
    /**
     * The five level dots are painted yellow in order as mUserAwardLevel reaches 1 through 5;
     * userAwardLevel, their container, is hidden for awards 1, 2 and 24 and up.
     */
    private ImageView fourthUserAwardLevel;
    private ImageView firstUserAwardLevel;
    private ImageView secondUserAwardLevel;
    private ImageView thirdUserAwardLevel;
    private ImageView fifthUserAwardLevel;
    private LinearLayout userAwardLevel;
    private TextView levelName;
    private TextView nameAward;
    private TextView username;
    private TextView kpi;
    /**
     * Hidden together with the two buttons while the screen is captured, so the shared image
     * leaves them out.
     */
    private TextView statusAwardUser;
    private ImageView imageAward;
    private ImageView infoAward;
    private Button btnShare;
    private Button btnClose;
    /**
     * Kept so that postTotal can look up the image view again through it.
     */
    private View view;
    private Settings mSettings;
    private long awardID;
    private Award award;
    /**
     * Zero when the user has no UserAward row, which leaves every dot white.
     */
    private int mUserAwardLevel;
    private int total;
    /**
     * Created in onCreate and replaced in askFBPostPermissions; onActivityResult depends on it
     * being non-null.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private ArrayList<Session> dbSessions;
    /**
     * Starts at Double.MAX_VALUE so that any real time is lower; it is reset before each session
     * scan.
     */
    private double mBestLapTime = Double.MAX_VALUE;


    /**
     * Asks for storage permission at creation so that it is settled before any share. The
     * ShareDialog is built on this fragment, so the share activity's result comes back to this
     * fragment's onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenTheme);
        // The request is asynchronous; creation carries on without waiting for the user's answer.
        verifyStoragePermissions(getActivity());
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getActivity());
        }
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //show again the buttons and title hidden while capturing the shared screenshot
        btnShare.setVisibility(View.VISIBLE);
        statusAwardUser.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        // Only logs whether the share dialog can show photo content; nothing else depends on the
        // result.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Log.e("facebook_installed", "true");
        } else {
            Log.e("facebook_installed", "false");
        }
    }

    /**
     * Without a total, onViewCreated falls back to the progress stored in the user's award row.
     */
    public static AwardDialogFragment newInstance(long awardId) {
        AwardDialogFragment awardDialogFragment = new AwardDialogFragment();
        Bundle args = new Bundle();
        args.putLong(AWARD_ID, awardId);
        awardDialogFragment.setArguments(args);
        return awardDialogFragment;
    }

    /**
     * The total is truncated when read, so 12.9 becomes 12 in the KPI text.
     */
    public static AwardDialogFragment newInstance(long awardId, double total) {
        AwardDialogFragment awardDialogFragment = new AwardDialogFragment();
        Bundle args = new Bundle();
        args.putLong(AWARD_ID, awardId);
        args.putDouble(TOTAL, total);
        awardDialogFragment.setArguments(args);
        return awardDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_award_dialog, container, false);
        return view;
    }

    /**
     * Binds the views and loads all data before postTotal runs, because postTotal reads award,
     * mUserAwardLevel, total and dbSessions.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusAwardUser = view.findViewById(R.id.titleAwardUser);
        nameAward = view.findViewById(R.id.nameAward);
        levelName = view.findViewById(R.id.levelName);
        kpi = view.findViewById(R.id.kpi);
        username = view.findViewById(R.id.userName);

        firstUserAwardLevel = view.findViewById(R.id.firstUserAwardLevel);
        secondUserAwardLevel = view.findViewById(R.id.secondUserAwardLevel);
        thirdUserAwardLevel = view.findViewById(R.id.thirdUserAwardLevel);
        fourthUserAwardLevel = view.findViewById(R.id.fourthUserAwardLevel);
        fifthUserAwardLevel = view.findViewById(R.id.fifthUserAwardLevel);
        userAwardLevel = view.findViewById(R.id.awardLevel);
        infoAward = view.findViewById(R.id.infoAward);
        imageAward = view.findViewById(R.id.imageAward);
        //clip the image to its outline
        imageAward.setClipToOutline(true);
        btnShare = view.findViewById(R.id.btnShare);
        btnClose = view.findViewById(R.id.btnClose);

        infoAward.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        mSettings = new Settings(getActivity());
        // The manager is scoped to the user id from Settings and is opened only for the two
        // fetches, then closed before rendering.
        AwardsDatabaseManager awardsDatabaseManager = new AwardsDatabaseManager(getActivity(), mSettings.getUserId());
        awardsDatabaseManager.open();

        // With arguments but no id key, getLong returns 1. With no arguments at all the id is 0,
        // which falls to the default branch of postTotal.
        awardID = getArguments() != null ? getArguments().getLong(AWARD_ID, 1) : 0;

        award = awardsDatabaseManager.fetchAwardById(awardID);
        UserAward userAward = awardsDatabaseManager.fetchUserAward(awardID);
        awardsDatabaseManager.close();
        mUserAwardLevel = userAward != null ? userAward.getLevel() : 0;

        // Set here, then overwritten in postTotal for ids 1, 2 and 24 and up.
        nameAward.setText(award.getDescription());
        username.setText(mSettings.getNickName());

        // Sessions are loaded for every award, but postTotal reads them only when the id is 24 or
        // more.
        DatabaseManager mDbManager = new DbHelper(getActivity()).open();
        dbSessions = mDbManager.fetchSessions();
        mDbManager.close();

        // An explicit total from newInstance takes priority; otherwise the stored progress is
        // truncated to int, and it is 0 when there is no row.
        if (getArguments() != null && getArguments().containsKey(TOTAL)) {
            total = (int) getArguments().getDouble(TOTAL);

        } else {
            total = userAward != null ? (int) userAward.getProgress() : 0;
        }


        // Must run last, after every field it reads has been assigned.
        postTotal();
    }

    /**
     * Chooses the layout by award id. Ids 1 and 2 get fixed texts and no dots, and every other id
     * goes through the level-dot branch. Ids 24 and up then pass through a second block that
     * overrides the image and dots and computes a best time.
     */
    private void postTotal() {
        switch ((int) awardID) {
            case 1:
                // The image is loaded through Picasso into the view found again under the root
                // view; this is the same view as imageAward.
                Picasso.get().load(ImageUtils.getAwardEntryBitmapByName(getContext(), DIABLO_PILOT_CUP)).into((ImageView) view.findViewById(R.id.imageAward));
                userAwardLevel.setVisibility(View.GONE);
                levelName.setVisibility(View.GONE);
                kpi.setText(getString(R.string.award_app_login));
                nameAward.setText(getString(R.string.award_diablo_pilot));
                break;
            case 2:
                Picasso.get().load(ImageUtils.getAwardEntryBitmapByName(getContext(), TELTETO_BIKER_CUP)).into((ImageView) view.findViewById(R.id.imageAward));
                userAwardLevel.setVisibility(View.GONE);
                levelName.setVisibility(View.GONE);
                kpi.setText(getString(R.string.award_telteto_owner));
                nameAward.setText(getString(R.string.award_telteto_biker));
                break;
            default:
                Picasso.get().load(ImageUtils.getAwardBitmapByName(getContext(), award.getImageDetails())).into((ImageView) view.findViewById(R.id.imageAward));
                // Each dot turns yellow when the level reaches its position. The if blocks run in
                // ascending order, so the last one that passes leaves its label, for example level
                // 3 paints dots 1 to 3 and ends on the expert label. At level 0, levelName and kpi
                // keep their layout text.
                firstUserAwardLevel.setImageDrawable(getActivity().getDrawable(mUserAwardLevel >= 1 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
                if (mUserAwardLevel >= 1) {
                    levelName.setText(getString(R.string.award_level_rookie));
                    // The KPI is the total plus the unit, or plus the description when the unit is
                    // null; for example a total of 120 with unit km gives "120 km".
                    kpi.setText(award.getUnitMeasure() != null ? String.valueOf(total) + " " + award.getUnitMeasure() : String.valueOf(total) + " " + award.getDescription());
                }
                secondUserAwardLevel.setImageDrawable(getActivity().getDrawable(mUserAwardLevel >= 2 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
                if (mUserAwardLevel >= 2) {
                    levelName.setText(getString(R.string.award_level_talent));
                    kpi.setText(award.getUnitMeasure() != null ? String.valueOf(total) + " " + award.getUnitMeasure() : String.valueOf(total) + " " + award.getDescription());
                }
                thirdUserAwardLevel.setImageDrawable(getActivity().getDrawable(mUserAwardLevel >= 3 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
                if (mUserAwardLevel >= 3) {
                    levelName.setText(getString(R.string.award_level_expert));
                    kpi.setText(award.getUnitMeasure() != null ? String.valueOf(total) + " " + award.getUnitMeasure() : String.valueOf(total) + " " + award.getDescription());
                }
                fourthUserAwardLevel.setImageDrawable(getActivity().getDrawable(mUserAwardLevel >= 4 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
                if (mUserAwardLevel >= 4) {
                    levelName.setText(getString(R.string.award_level_pro));
                    kpi.setText(award.getUnitMeasure() != null ? String.valueOf(total) + " " + award.getUnitMeasure() : String.valueOf(total) + " " + award.getDescription());
                }
                fifthUserAwardLevel.setImageDrawable(getActivity().getDrawable(mUserAwardLevel >= 5 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
                if (mUserAwardLevel >= 5) {
                    levelName.setText(getString(R.string.award_level_legend));
                    kpi.setText(award.getUnitMeasure() != null ? String.valueOf(total) + " " + award.getUnitMeasure() : String.valueOf(total) + " " + award.getDescription());
                }
                break;
        }

        // These ids have already run the default branch above; this block hides the dots and shows
        // the award name in levelName and the description in nameAward.
        if (awardID >= 24) {
            Picasso.get().load(ImageUtils.getAwardBitmapByName(getContext(), award.getImageDetails())).into((ImageView) view.findViewById(R.id.imageAward));
            userAwardLevel.setVisibility(View.GONE);
            levelName.setVisibility(View.VISIBLE);
            levelName.setTextColor(Color.WHITE);
            kpi.setTextColor(Color.WHITE);
            kpi.setVisibility(View.VISIBLE);
            nameAward.setText(award.getDescription());
            levelName.setText(award.getName());
            // With no session list, the KPI keeps whatever the default branch left in it.
            if (dbSessions == null) {
                return;
            }
            // Reset so that an earlier scan cannot hide a slower best time in this one.
            mBestLapTime = Double.MAX_VALUE;
            for (Session singleSession : dbSessions) {
                try {
                    double checkBestTime;
                    // Uses the session's best lap when it has one, and the session's total time
                    // otherwise.
                    if (singleSession.getBestLap() != null)
                        checkBestTime = singleSession.getBestLap().getLapTime();
                    else
                        checkBestTime = singleSession.getTotalTime();
                    bestTimeTrack(singleSession.getSessionTrackId(), checkBestTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a session's time to the method for its track id, 4 to 15; sessions with any other
     * track id are ignored.
     */
    private void bestTimeTrack(int trackName, double trackTime) {
        switch (trackName) {
            case 4:
                bestTotalAssen(trackTime);
                break;
            case 5:
                bestTotalImola(trackTime);
                break;
            case 6:
                bestTotalDng(trackTime);
                break;
            case 7:
                bestTotalChang(trackTime);
                break;
            case 8:
                bestTotalAragon(trackTime);
                break;
            case 9:
                bestTotalJerez(trackTime);
                break;
            case 10:
                bestTotalMisano(trackTime);
                break;
            case 11:
                bestTotalLosail(trackTime);
                break;
            case 12:
                bestTotalElvillicum(trackTime);
                break;
            case 13:
                bestTotalPortimao(trackTime);
                break;
            case 14:
                bestTotalMagny(trackTime);
                break;
            case 15:
                bestTotalLaguna(trackTime);
                break;
        }
    }

    /**
     * Accepts the time only when the award id lies in this track's block of four. Across all the
     * per-track methods the rule is awardID = 24 + 4 × (trackId − 4) + k with k from 0 to 3; for
     * example track 4 maps to 24–27 and track 15 to 68–71. Sessions on other tracks never change
     * this award's KPI.
     */
    private void bestTotalAssen(double trackTime) {
        switch ((int) awardID) {
            case 24:
                setBestLapTime(trackTime);
                break;
            case 25:
                setBestLapTime(trackTime);
                break;
            case 26:
                setBestLapTime(trackTime);
                break;
            case 27:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 5; award ids 28–31.
     */
    private void bestTotalImola(double trackTime) {
        switch ((int) awardID) {
            case 28:
                setBestLapTime(trackTime);
                break;
            case 29:
                setBestLapTime(trackTime);
                break;
            case 30:
                setBestLapTime(trackTime);
                break;
            case 31:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 6; award ids 32–35.
     */
    private void bestTotalDng(double trackTime) {
        switch ((int) awardID) {
            case 32:
                setBestLapTime(trackTime);
                break;
            case 33:
                setBestLapTime(trackTime);
                break;
            case 34:
                setBestLapTime(trackTime);
                break;
            case 35:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 7; award ids 36–39.
     */
    private void bestTotalChang(double trackTime) {
        switch ((int) awardID) {
            case 36:
                setBestLapTime(trackTime);
                break;
            case 37:
                setBestLapTime(trackTime);
                break;
            case 38:
                setBestLapTime(trackTime);
                break;
            case 39:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 8; award ids 40–43.
     */
    private void bestTotalAragon(double trackTime) {
        switch ((int) awardID) {
            case 40:
                setBestLapTime(trackTime);
                break;
            case 41:
                setBestLapTime(trackTime);
                break;
            case 42:
                setBestLapTime(trackTime);
                break;
            case 43:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 9; award ids 44–47.
     */
    private void bestTotalJerez(double trackTime) {
        switch ((int) awardID) {
            case 44:
                setBestLapTime(trackTime);
                break;
            case 45:
                setBestLapTime(trackTime);
                break;
            case 46:
                setBestLapTime(trackTime);
                break;
            case 47:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 10; award ids 48–51.
     */
    private void bestTotalMisano(double trackTime) {
        switch ((int) awardID) {
            case 48:
                setBestLapTime(trackTime);
                break;
            case 49:
                setBestLapTime(trackTime);
                break;
            case 50:
                setBestLapTime(trackTime);
                break;
            case 51:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 11; award ids 52–55.
     */
    private void bestTotalLosail(double trackTime) {
        switch ((int) awardID) {
            case 52:
                setBestLapTime(trackTime);
                break;
            case 53:
                setBestLapTime(trackTime);
                break;
            case 54:
                setBestLapTime(trackTime);
                break;
            case 55:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 12; award ids 56–59.
     */
    private void bestTotalElvillicum(double trackTime) {
        switch ((int) awardID) {
            case 56:
                setBestLapTime(trackTime);
                break;
            case 57:
                setBestLapTime(trackTime);
                break;
            case 58:
                setBestLapTime(trackTime);
                break;
            case 59:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 13; award ids 60–63.
     */
    private void bestTotalPortimao(double trackTime) {
        switch ((int) awardID) {
            case 60:
                setBestLapTime(trackTime);
                break;
            case 61:
                setBestLapTime(trackTime);
                break;
            case 62:
                setBestLapTime(trackTime);
                break;
            case 63:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 14; award ids 64–67.
     */
    private void bestTotalMagny(double trackTime) {
        switch ((int) awardID) {
            case 64:
                setBestLapTime(trackTime);
                break;
            case 65:
                setBestLapTime(trackTime);
                break;
            case 66:
                setBestLapTime(trackTime);
                break;
            case 67:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Track id 15; award ids 68–71.
     */
    private void bestTotalLaguna(double trackTime) {
        switch ((int) awardID) {
            case 68:
                setBestLapTime(trackTime);
                break;
            case 69:
                setBestLapTime(trackTime);
                break;
            case 70:
                setBestLapTime(trackTime);
                break;
            case 71:
                setBestLapTime(trackTime);
                break;
        }
    }

    /**
     * Keeps a running minimum, and only a strictly lower time updates the KPI. Times of 95.2, 93.8
     * and 94.0 leave the KPI showing 93.8, formatted by Utils.
     */
    private void setBestLapTime(double trackTime) {
        if (trackTime >= mBestLapTime) {
            return;
        }
        mBestLapTime = trackTime;
        kpi.setText(String.valueOf(Utils.formathmmssSessionListStyle(trackTime)));
    }

    /**
     * Runs from the OK button of the confirm dialog. It makes sure the SDK is initialized and
     * creates a new CallbackManager, replacing the one from onCreate, before capturing and
     * sharing.
     */
    private void askFBPostPermissions() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getActivity());
        }
        callbackManager = CallbackManager.Factory.create();

        sharePhoto();
    }

    /**
     * Returns true when the share dialog was shown. In that case the hidden views stay hidden
     * until onResume shows them again after the share screen closes.
     */
    public boolean sharePhoto() {

        View v = getView().getRootView();
        btnShare.setVisibility(View.INVISIBLE);
        statusAwardUser.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);
        // The root view is drawn into its cache, and the bitmap is taken from the cache before
        // caching is switched off again.
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        File file = new File(Environment.getExternalStorageDirectory() + File.separator + mFileName);
        FileOutputStream fo;
        try {
            // An IOException is only printed. Sharing still goes ahead, because the share uses the
            // in-memory bitmap and not the file.
            file.createNewFile();
            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(b)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();

            shareDialog.show(content);
            return true;
        } else {
            // No share is possible, and onResume will not run, so the hidden views are restored
            // here before the toast.
            btnShare.setVisibility(View.VISIBLE);
            statusAwardUser.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), getString(R.string.install_facebook_app_on_your_device), Toast.LENGTH_LONG).show();
            return false;
        }
    }


    /**
     * Forwards the dismissal to the host activity when it implements OnDismissListener, so the
     * host can react when the dialog closes.
     */
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        final Activity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook callback manager so the SDK can finish the share flow.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the login flag in Settings. A logged-out user sees only a toast; otherwise a confirm
     * dialog appears, and Cancel does nothing.
     */
    public void shareAwardToFacebook() {
        if (!mSettings.isUserLoggedFB()) {
            Toast.makeText(getActivity(), getString(R.string.facebook_share_not_logged_message), Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.facebook_confirm)
                    .setPositiveButton(R.string.OK, (dialog, id) -> askFBPostPermissions())
                    .setNegativeButton(R.string.Cancel, (dialog, id) -> {
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnShare:
                shareAwardToFacebook();
                break;
            case R.id.infoAward:
                // The fragment manager is taken from the activity before dismiss, and the details
                // fragment receives the award id and the total shown here.
                FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                AwardDetailsFragment awardDetailsFragment = AwardDetailsFragment.newInstance(award.getId(), total);
                dismiss();
                fragmentManager.beginTransaction().add(R.id.fragment_container, awardDetailsFragment).commit();
                break;
        }
    }

    /**
     * Checks only the write permission; when it is not granted, both storage permissions are
     * requested under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
