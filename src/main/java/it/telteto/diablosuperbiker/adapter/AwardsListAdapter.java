/*
 * Feeds a RecyclerView with one row per Award, pairing each with the user's UserAward that has the
 * same award id. The row shows the unlocked or locked image, five level dots and, for the level in
 * progress, an arc with the percent progress toward the next level threshold. onBindViewHolder
 * finds the pairing and passes both objects to bindViewHolderData, which sets the text, images,
 * dots and arcs and installs a click listener. Tapping a row shows an AwardDialogFragment when a
 * UserAward exists, or otherwise adds an AwardLockedFragment to the activity's fragment container.
 * Both paths require the context to be a MainActivity.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.model.enums.AwardType;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;
import it.telteto.diablosuperbiker.screen.MainActivity;
import it.telteto.diablosuperbiker.view.fragment.AwardDialogFragment;
import it.telteto.diablosuperbiker.view.fragment.AwardLockedFragment;

import java.util.Collection;
import java.util.List;

public class AwardsListAdapter extends RecyclerView.Adapter<AwardsListAdapter.AwardItemViewHolder> {

    /**
     * Rows in display order; its size is the item count.
     */
    private List<Award> awards;
    /**
     * User progress records; may be null, in which case every award binds as locked at level 0
     * with no progress.
     */
    private Collection<UserAward> userAwards;
    /**
     * Loads award images and drawables and, cast to MainActivity, shows fragments when a row is
     * tapped.
     */
    private Context mContext;

    public AwardsListAdapter(Context context, List<Award> awards, List<UserAward> userAwards) {
        this.mContext = context;
        this.awards = awards;
        this.userAwards = userAwards;
    }

    @Override
    public AwardItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // infla il layout di una singola riga
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.awards_list_item, parent, false);
        return new AwardItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AwardItemViewHolder holder, int i) {
        Award award = awards.get(i);
        // A null UserAward means the user has no record for this award, and the holder treats it
        // as locked.
        holder.bindViewHolderData(award, this.getUserAwardFromAwardId(award.getId()));
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    /**
     * Scans the whole collection on every call, so binding n rows costs n passes over the user
     * awards. Returns the first match in iteration order, so duplicates after it are ignored.
     * Returns null when the collection is null or no award id matches.
     */
    private UserAward getUserAwardFromAwardId(long awardId) {
        if (userAwards != null)
            for (UserAward ua: userAwards) {
                if (ua.getAwardId() == awardId)
                    return ua;
            }
        return null;
    }

    /**
     * Holds one row's views; the four arc views, one for each level from second to fifth, all get
     * the same two series items built in the constructor.
     */
    class AwardItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout awardLayout;
        private DecoView archViewSecondLevel, archViewThirdLevel, archViewFourthLevel, archViewFifthLevel;
        private TextView awardDescription;
        private ImageView awardImageStatus, firstLevelImg, secondLevelImg, thirdLevelImg, fourthLevelImg, fifthLevelImg;
        private SeriesItem progressSeriesItem, backgroundSeriesItem;
        private LinearLayout awardLevel;

        AwardItemViewHolder(View itemView) {
            super(itemView);

            awardLayout = itemView.findViewById(R.id.awardLayout);
            archViewSecondLevel = itemView.findViewById(R.id.archViewSecondLevel);
            archViewThirdLevel = itemView.findViewById(R.id.archViewThirdLevel);
            archViewFourthLevel = itemView.findViewById(R.id.archViewFourthLevel);
            archViewFifthLevel = itemView.findViewById(R.id.archViewFifthLevel);
            awardDescription = itemView.findViewById(R.id.awardDescription);
            awardImageStatus = itemView.findViewById(R.id.awardImageStatus);
            awardLevel = itemView.findViewById(R.id.awardLevel);
            firstLevelImg = itemView.findViewById(R.id.firstUserAwardLevel);
            secondLevelImg = itemView.findViewById(R.id.secondUserAwardLevel);
            thirdLevelImg = itemView.findViewById(R.id.thirdUserAwardLevel);
            fourthLevelImg = itemView.findViewById(R.id.fourthUserAwardLevel);
            fifthLevelImg = itemView.findViewById(R.id.fifthUserAwardLevel);

            // Both series span 0 to 100 and start hidden, so the percent computed during binding
            // can be used directly as the series end value.
            progressSeriesItem = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                    .setRange(0f, 100f, 100f)
                    .setInitialVisibility(false)
                    .setLineWidth(5f)
                    .build();
            backgroundSeriesItem = new SeriesItem.Builder(Color.argb(255, 255, 255, 255))
                    .setRange(0f, 100f, 100f)
                    .setInitialVisibility(false)
                    .setLineWidth(5f)
                    .build();

            // Background is added before progress on every arc, and the events in
            // bindViewHolderData address them as index 0 and index 1 following this order.
            archViewSecondLevel.addSeries(backgroundSeriesItem);
            archViewSecondLevel.addSeries(progressSeriesItem);
            archViewThirdLevel.addSeries(backgroundSeriesItem);
            archViewThirdLevel.addSeries(progressSeriesItem);
            archViewFourthLevel.addSeries(backgroundSeriesItem);
            archViewFourthLevel.addSeries(progressSeriesItem);
            archViewFifthLevel.addSeries(backgroundSeriesItem);
            archViewFifthLevel.addSeries(progressSeriesItem);

        }

        /**
         * Runs on every bind, including for recycled holders, so text, image, dots, listener and
         * arc state are set from this award instead of being left from a previous row.
         */
        void bindViewHolderData(Award singleAward, UserAward userAward) {

            // With no UserAward, level and progress both default to 0.
            int userAwardLevel = userAward != null ? userAward.getLevel() : 0;
            double progress = userAward != null ? userAward.getProgress() : 0;

            awardDescription.setText(String.format("%s %s", singleAward.getDescription(), singleAward.getName()));
            awardDescription.setSelected(true);
            // Entry and challenge badges have no levels, so their dot row is hidden.
            awardLevel.setVisibility(singleAward.getAwardType() == AwardType.EntryBadge || singleAward.getAwardType() == AwardType.ChallengeBadge ? View.GONE : View.VISIBLE);
            if (userAward != null) {
                // User has progress on this award
                Picasso.get().load(ImageUtils.getAwardBitmapByName(mContext, singleAward.getImageUnlocked())).into(awardImageStatus);
            } else {
                // User has no level nor progress on this award
                Picasso.get().load(ImageUtils.getAwardBitmapByName(mContext, singleAward.getImageLocked())).into(awardImageStatus);
            }

            // Dot k turns yellow once the level reaches k; for example, level 3 gives three yellow
            // dots and two white ones. The fifth test is written as level < 5 with the branches
            // swapped, which gives the same result.
            firstLevelImg.setImageDrawable(mContext.getDrawable(userAwardLevel >= 1 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
            secondLevelImg.setImageDrawable(mContext.getDrawable(userAwardLevel >= 2 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
            thirdLevelImg.setImageDrawable(mContext.getDrawable(userAwardLevel >= 3 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
            fourthLevelImg.setImageDrawable(mContext.getDrawable(userAwardLevel >= 4 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards_white));
            fifthLevelImg.setImageDrawable(mContext.getDrawable(userAwardLevel < 5 ? R.drawable.progressbar_shape_awards_white : R.drawable.yellow_circle));

            // A new listener is set on each bind, replacing the one from the row's previous award.
            // The cast to MainActivity throws ClassCastException if the adapter was built with any
            // other context.
            itemView.setOnClickListener(view -> {
                if (userAward != null) {
                    FragmentManager fm = ((MainActivity)mContext).getSupportFragmentManager();
                    AwardDialogFragment awardDialogFragment = AwardDialogFragment.newInstance(singleAward.getId());
                    // The dialog is shown through the fragment manager under a fixed tag.
                    awardDialogFragment.show(fm, "fragment_award_dialog");

                } else {
                    FragmentManager fm = ((MainActivity)mContext).getSupportFragmentManager();
                    AwardLockedFragment awardLockedFragment = AwardLockedFragment.newInstance(singleAward.getId());
                    // Added into R.id.fragment_container without addToBackStack.
                    fm.beginTransaction().add(R.id.fragment_container, awardLockedFragment).commit();
                }
            });

            // The threshold depends on the current level, and perc is the progress as a percentage
            // of that threshold, truncated to an int.
            int nextLevelThreshold = Utils.calculateNextLevelThreshold(userAwardLevel, singleAward); // threshold for next level to complete
            int perc = (int) Utils.calcNextLevelPercProgess(progress, nextLevelThreshold); // percentuale di completamento tra l'attuale progresso e la prossima soglia

            // Only the arc for the level just above the current one can appear: level 1 uses the
            // second-level arc, and so on up to level 4, which uses the fifth. Levels 0 and 5 hide
            // every arc, and any other value leaves arc visibility unchanged. Example: level 2
            // with perc 40 shows the third-level arc with the background full and a yellow
            // progress ring at 40.
            switch (userAwardLevel) {
                case 0:
                    archViewSecondLevel.setVisibility(View.INVISIBLE);
                    archViewThirdLevel.setVisibility(View.INVISIBLE);
                    archViewFourthLevel.setVisibility(View.INVISIBLE);
                    archViewFifthLevel.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    archViewThirdLevel.setVisibility(View.INVISIBLE);
                    archViewFourthLevel.setVisibility(View.INVISIBLE);
                    archViewFifthLevel.setVisibility(View.INVISIBLE);
                    // When there is no progress toward the next level the arc stays hidden, though
                    // the events below still set it to an empty grey ring.
                    archViewSecondLevel.setVisibility(perc == 0 ? View.INVISIBLE : View.VISIBLE);

                    // Fills background series index 0 to 100 at once, since a zero duration skips
                    // the animation.
                    archViewSecondLevel.addEvent(new DecoEvent.Builder(100f).setIndex(0).setDuration(0L).build());

                    // Progress series index 1 becomes grey at 0 when perc is 0, otherwise yellow
                    // at perc.
                    final DecoEvent secondLevelProgressEvent = perc == 0
                            ? new DecoEvent.Builder(0f).setIndex(1).setDuration(0L).setColor(Color.argb(255, 50, 50, 50)).build()
                            : new DecoEvent.Builder(perc).setIndex(1).setDuration(0L).setColor(Color.argb(255, 253, 222, 0)).build();

                    archViewSecondLevel.addEvent(secondLevelProgressEvent);
                    break;
                case 2:
                    archViewSecondLevel.setVisibility(View.INVISIBLE);
                    archViewFourthLevel.setVisibility(View.INVISIBLE);
                    archViewFifthLevel.setVisibility(View.INVISIBLE);
                    archViewThirdLevel.setVisibility(perc == 0 ? View.INVISIBLE : View.VISIBLE);

                    // Same steps as level 1, applied to the third-level arc.
                    archViewThirdLevel.addEvent(new DecoEvent.Builder(100f).setIndex(0).setDuration(0L).build());

                    final DecoEvent thirdLevelProgressEvent = perc == 0
                            ? new DecoEvent.Builder(0f).setIndex(1).setDuration(0L).setColor(Color.argb(255, 50, 50, 50)).build()
                            : new DecoEvent.Builder(perc).setIndex(1).setDuration(0L).setColor(Color.argb(255, 253, 222, 0)).build();

                    archViewThirdLevel.addEvent(thirdLevelProgressEvent);
                    break;
                case 3:
                    archViewThirdLevel.setVisibility(View.INVISIBLE);
                    archViewSecondLevel.setVisibility(View.INVISIBLE);
                    archViewFifthLevel.setVisibility(View.INVISIBLE);
                    archViewFourthLevel.setVisibility(perc == 0 ? View.INVISIBLE : View.VISIBLE);

                    // Same steps, applied to the fourth-level arc.
                    archViewFourthLevel.addEvent(new DecoEvent.Builder(100f).setIndex(0).setDuration(0L).build());

                    final DecoEvent fourthLevelProgressEvent = perc == 0
                            ? new DecoEvent.Builder(0f).setIndex(1).setDuration(0L).setColor(Color.argb(255, 50, 50, 50)).build()
                            : new DecoEvent.Builder(perc).setIndex(1).setDuration(0L).setColor(Color.argb(255, 253, 222, 0)).build();

                    archViewFourthLevel.addEvent(fourthLevelProgressEvent);
                    break;
                case 4:
                    archViewThirdLevel.setVisibility(View.INVISIBLE);
                    archViewFourthLevel.setVisibility(View.INVISIBLE);
                    archViewSecondLevel.setVisibility(View.INVISIBLE);
                    archViewFifthLevel.setVisibility(perc == 0 ? View.INVISIBLE : View.VISIBLE);

                    // Same steps, applied to the fifth-level arc, the last one with a next level.
                    archViewFifthLevel.addEvent(new DecoEvent.Builder(100f).setIndex(0).setDuration(0L).build());

                    final DecoEvent fifthLevelProgressEvent = perc == 0
                            ? new DecoEvent.Builder(0f).setIndex(1).setDuration(0L).setColor(Color.argb(255, 50, 50, 50)).build()
                            : new DecoEvent.Builder(perc).setIndex(1).setDuration(0L).setColor(Color.argb(255, 253, 222, 0)).build();

                    archViewFifthLevel.addEvent(fifthLevelProgressEvent);
                    break;
                case 5:
                    // Level 5 has no next level, so no arc is shown.
                    archViewSecondLevel.setVisibility(View.INVISIBLE);
                    archViewThirdLevel.setVisibility(View.INVISIBLE);
                    archViewFourthLevel.setVisibility(View.INVISIBLE);
                    archViewFifthLevel.setVisibility(View.INVISIBLE);
                    break;

            }
        }
    }
}
