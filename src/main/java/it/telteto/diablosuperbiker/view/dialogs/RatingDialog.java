package it.telteto.diablosuperbiker.view.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import it.telteto.diablosuperbiker.R;

/**
 * The legacy home's "rate the app" dialog: five stars; a rating at or above the upper bound opens the app's store
 * page, a lower one an e-mail to the support address. It shows once the app has been opened showAfter(n) times and
 * never again after a rating or "never". The original class is not in the tree: it holds the members HomeFragment
 * calls.
 */
public class RatingDialog {

    private static final String PREFERENCES = "it.telteto.diablosuperbiker.rating";
    private static final String KEY_DISABLED = "disabled";
    private static final String KEY_LAUNCHES = "launches";

    private final Context mContext;
    private final String mSupportEmail;
    private final SharedPreferences mPreferences;
    private String mTitle;
    private String mRateText;
    private boolean mForceMode;
    private int mUpperBound = 3;
    private int mStarColor;

    public RatingDialog(Context context, String supportEmail) {
        mContext = context;
        mSupportEmail = supportEmail;
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public RatingDialog setRateText(String rateText) {
        mRateText = rateText;
        return this;
    }

    public RatingDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /** In force mode a high rating goes to the store without the dialog's confirmation */
    public RatingDialog setForceMode(boolean forceMode) {
        mForceMode = forceMode;
        return this;
    }

    /** The lowest rating that goes to the store */
    public RatingDialog setUpperBound(int upperBound) {
        mUpperBound = upperBound;
        return this;
    }

    public RatingDialog setStarColor(int color) {
        mStarColor = color;
        return this;
    }

    /** Counts this opening of the app and shows the dialog from the numberOfAccess-th one on */
    public void showAfter(int numberOfAccess) {
        if (mPreferences.getBoolean(KEY_DISABLED, false)) {
            return;
        }
        int launches = mPreferences.getInt(KEY_LAUNCHES, 0) + 1;
        mPreferences.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches >= numberOfAccess) {
            show();
        }
    }

    public void show() {
        RatingBar ratingBar = new RatingBar(mContext);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (mStarColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        }
        if (mForceMode) {
            ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
                if (fromUser && rating >= mUpperBound) {
                    disable();
                    openMarket();
                }
            });
        }
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mRateText)
                .setView(ratingBar)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (ratingBar.getRating() == 0) {
                        return;
                    }
                    disable();
                    if (ratingBar.getRating() >= mUpperBound) {
                        openMarket();
                    } else {
                        sendEmail();
                    }
                })
                .setNeutralButton(R.string.rating_never, (dialog, which) -> disable())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void disable() {
        mPreferences.edit().putBoolean(KEY_DISABLED, true).apply();
    }

    private void openMarket() {
        String packageName = mContext.getPackageName();
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mSupportEmail, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        mContext.startActivity(Intent.createChooser(intent, mTitle));
    }
}
