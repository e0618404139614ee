/*
 * Shows the detail screen for one award. It reads the award and the user's standing on it from the
 * awards database, then fills a five-level layout with thresholds, highlights for the levels
 * already reached, and an arc showing progress toward the next level. newInstance packs the award
 * id and a current KPI value into the arguments, and onCreateView reads them back. onCreateView
 * binds every view, opens the database only for the two fetches, and then uses the id range to
 * choose between the leveled layout and a plain one. The fragment is also its own click listener
 * and removes itself when the close button is tapped.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

public class AwardDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreateView. Renaming one side without the other
     * makes onCreateView fall back to its defaults (-1 for the id, 0 for the KPI).
     */
    private static final String AWARD_ID = "awardId";
    private static final String KPI = "KPI";

    /**
     * Background circles behind the five level markers. Each becomes yellow_circle once the user's
     * level reaches that position, otherwise progressbar_shape_awards.
     */
    private ImageView bgFirstArchView;
    private ImageView bgSecondArchView;
    private ImageView bgFourthArchView;
    private ImageView bgFifthArchView;
    /**
     * Small badge images inside the level markers. Level k swaps in button_award_laps for the
     * badges of every level up to k.
     */
    private ImageView firstUserAwardExpertLevel;
    private ImageView secondUserAwardLegendLevel;
    private ImageView firstUserAwardTalentLevel;
    private ImageView secondUserAwardExpertLevel;
    private ImageView fourthUserAwardLegendLevel;
    private ImageView firstUserAwardProLevel;
    private ImageView firstUserAwardRookieLevel;
    private ImageView fifthUserAwardLegendLevel;
    private ImageView thirdUserAwardProLevel;
    private ImageView secondUserAwardProLevel;
    private ImageView fourthUserAwardProLevel;
    private ImageView thirdUserAwardExpertLevel;
    private ImageView thirdUserAwardLegendLevel;
    private ImageView bgThirdArchView;
    private ImageView firstUserAwardLegendLevel;
    private ImageView secondUserAwardTalentLevel;
    /**
     * Target for the award picture that Picasso loads from the bitmap ImageUtils resolves by the
     * award's detail image name.
     */
    private AppCompatImageView imageAward;
    /**
     * Level-name labels and kpi threshold labels come in pairs per level, and both members of a
     * pair are recoloured yellow together when that level is reached.
     */
    private TextView proUserAwardLevel;
    private TextView kpiRookie;
    private TextView titleAwardUser;
    private TextView rookieLevelAward;
    private TextView talentUserAwardLevel;
    private TextView kpiTalent;
    private TextView expertUserAwardLevel;
    private TextView kpiExpert;
    private TextView kpiPro;
    private TextView legendUserAwardLevel;
    private TextView kpiLegend;
    private TextView nameAward;
    private TextView nextLevel;
    private TextView nowLevel;

    /**
     * Containers shown for awards with ids 4 to 23 and hidden for every other id.
     */
    private LinearLayout status_levels;
    private RelativeLayout kpi;
    private RelativeLayout layLevel;

    private Button btnClose;

    /**
     * Arc charts for levels two to five. Only the arc one step above the current level is driven,
     * so it shows progress toward the next level.
     */
    private DecoView arcViewSecondLevel;
    private DecoView arcViewThirdLevel;
    private DecoView arcViewFourthLevel;
    private DecoView arcViewFifthLevel;

    /**
     * One SeriesItem instance shared by all four arcs, added to each as its second series (index
     * 1). It is kept as a field, though only onCreateView uses it.
     */
    private SeriesItem progressSeriesItem;

    public AwardDetailsFragment() {
    }

    /**
     * Builds the fragment with the award id and the user's current KPI stored in its arguments.
     * Fragment arguments are restored by the framework when it recreates the fragment, which plain
     * fields would not be.
     */
    public static AwardDetailsFragment newInstance(long awardId, int KPI) {

        final AwardDetailsFragment fragment = new AwardDetailsFragment();

        Bundle args = new Bundle();

        args.putLong(AWARD_ID, awardId);
        args.putInt(AwardDetailsFragment.KPI, KPI);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Inflates the layout, binds all views, attaches the two arc series, then loads the award and
     * user award and fills the screen. The arc setup must come before the level switch, because
     * the DecoEvents there address the series by the index they got here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View v = inflater.inflate(R.layout.fragment_award_details, container, false);

        // Binding happens before any branch so that every field is non-null for the code that
        // follows. The ids must exist in fragment_award_details or the later
        // setText/setImageDrawable calls fail.
        rookieLevelAward = v.findViewById (R.id.rookieLevelAward);
        talentUserAwardLevel = v.findViewById (R.id.talentUserAwardLevel);
        expertUserAwardLevel = v.findViewById (R.id.expertUserAwardLevel);
        proUserAwardLevel = v.findViewById (R.id.proUserAwardLevel);
        legendUserAwardLevel = v.findViewById (R.id.legendUserAwardLevel);

        firstUserAwardRookieLevel = v.findViewById (R.id.firstUserAwardRookieLevel);
        firstUserAwardTalentLevel = v.findViewById (R.id.firstUserAwardTalentLevel);
        secondUserAwardTalentLevel = v.findViewById (R.id.secondUserAwardTalentLevel);
        firstUserAwardExpertLevel = v.findViewById (R.id.firstUserAwardExpertLevel);
        secondUserAwardExpertLevel = v.findViewById (R.id.secondUserAwardExpertLevel);
        thirdUserAwardExpertLevel = v.findViewById (R.id.thirdUserAwardExpertLevel);
        firstUserAwardProLevel = v.findViewById (R.id.firstUserAwardProLevel);
        secondUserAwardProLevel = v.findViewById (R.id.secondUserAwardProLevel);
        thirdUserAwardProLevel = v.findViewById (R.id.thirdUserAwardProLevel);
        fourthUserAwardProLevel = v.findViewById (R.id.fourthUserAwardProLevel);
        firstUserAwardLegendLevel = v.findViewById (R.id.firstUserAwardLegendLevel);
        secondUserAwardLegendLevel = v.findViewById (R.id.secondUserAwardLegendLevel);
        thirdUserAwardLegendLevel = v.findViewById (R.id.thirdUserAwardLegendLevel);
        fourthUserAwardLegendLevel = v.findViewById (R.id.fourthUserAwardLegendLevel);
        fifthUserAwardLegendLevel = v.findViewById (R.id.fifthUserAwardLegendLevel);

        // Field names use "arc" while the layout ids use "arch". The ids must stay as written to
        // match the XML.
        arcViewSecondLevel = v.findViewById (R.id.archViewSecondLevel);
        arcViewThirdLevel = v.findViewById (R.id.archViewThirdLevel);
        arcViewFourthLevel = v.findViewById (R.id.archViewFourthLevel);
        arcViewFifthLevel = v.findViewById (R.id.archViewFifthLevel);

        btnClose = v.findViewById (R.id.btnClose);
        titleAwardUser = v.findViewById (R.id.titleAwardUser);
        imageAward = v.findViewById (R.id.imageAward);
        nameAward = v.findViewById (R.id.nameAward);
        kpiRookie = v.findViewById (R.id.kpiRookie);
        kpiTalent = v.findViewById (R.id.kpiTalent);
        kpiExpert = v.findViewById (R.id.kpiExpert);
        kpiPro = v.findViewById (R.id.kpiPro);
        kpiLegend = v.findViewById (R.id.kpiLegend);
        kpi = v.findViewById (R.id.kpi);
        status_levels= v.findViewById (R.id.status_levels);
        layLevel = v.findViewById (R.id.layLevel);

        bgFirstArchView = v.findViewById (R.id.bgFirstArchView);
        bgSecondArchView = v.findViewById (R.id.bgSecondArchView);
        bgThirdArchView = v.findViewById (R.id.bgThirdArchView);
        bgFourthArchView = v.findViewById (R.id.bgFourthArchView);
        bgFifthArchView = v.findViewById (R.id.bgFifthArchView);

        nextLevel =v.findViewById (R.id.next_level);
        nowLevel =v.findViewById (R.id.now_level);

        // Registers this fragment as the listener, which is why onClick has to check the view id.
        btnClose.setOnClickListener (this);

        // Light-grey progress series on a 0 to 100 scale, starting at 100 and hidden until an
        // event drives it. The level switch later sets its value to the percentage toward the next
        // level.
        progressSeriesItem = new SeriesItem.Builder (Color.argb (255, 218, 218, 218))
                .setRange (0, 100, 100)
                .setInitialVisibility (false)
                .setLineWidth (10f)
                .build ();

        // White, thinner background track on the same 0 to 100 scale. It is filled to 100 in the
        // level switch so the full ring is drawn behind the progress line.
        SeriesItem backgroundSeriesItem = new SeriesItem.Builder(Color.argb(255, 255, 255, 255))
                .setRange(0, 100, 100)
                .setInitialVisibility(false)
                .setLineWidth(3f)
                .build();

        // Order matters: the background series is added first (index 0) and the progress series
        // second (index 1), and the DecoEvents below rely on exactly these indices.
        arcViewSecondLevel.addSeries (backgroundSeriesItem);
        arcViewSecondLevel.addSeries (progressSeriesItem);

        arcViewThirdLevel.addSeries (backgroundSeriesItem);
        arcViewThirdLevel.addSeries (progressSeriesItem);

        arcViewFourthLevel.addSeries (backgroundSeriesItem);
        arcViewFourthLevel.addSeries (progressSeriesItem);

        arcViewFifthLevel.addSeries (backgroundSeriesItem);
        arcViewFifthLevel.addSeries (progressSeriesItem);

        final Settings settings = new Settings(getActivity());

        // Defaults used when no arguments were set. If arguments exist but lack the key, the id
        // falls back to -1 instead. Either value lies outside 4 to 23, so it takes the plain
        // branch.
        long awardId = 0;
        int KPI = 0;

        if (getArguments () != null) {
            awardId = getArguments ().getLong (AWARD_ID, -1);
        }
        
        if (getArguments () != null) {
            KPI = getArguments ().getInt (AwardDetailsFragment.KPI, 0);
        }

        // The database is opened per user id from Settings and closed in finally, so it is
        // released even if a fetch throws. In that case the exception still propagates out of
        // onCreateView.
        final AwardsDatabaseManager dbm = new AwardsDatabaseManager (getActivity (), settings.getUserId());
        dbm.open ();

        Award award;
        UserAward userAward;
        try {
            award = dbm.fetchAwardById (awardId);
            userAward = dbm.fetchUserAward (awardId);
        } finally {
            dbm.close ();
        }

        // A missing user award counts as level 0, so the threshold is computed for the first
        // level. This value feeds the "next level" text.
        long nextValue = Utils.calculateNextLevelThreshold (userAward != null ? userAward.getLevel () : 0, award);

        // Ids 4 to 23 inclusive use the leveled layout with five thresholds. For example, id 4 and
        // id 23 take this branch, while id 3 and id 24 take the plain one below.
        if (awardId > 3 && awardId < 24) {
            titleAwardUser.setText (String.format ("%s %s", getString(R.string.award), award.getDescription ()));
            nameAward.setText (award.getDescription ());
            kpi.setVisibility(View.VISIBLE);
            status_levels.setVisibility(View.VISIBLE);
            layLevel.setVisibility(View.VISIBLE);

            // With a unit, each threshold is shown as "value unit", e.g. threshold 50 and unit
            // "km" give "50 km". Without a unit, only the number is shown.
            if (  award.getUnitMeasure () != null) {
                kpiRookie.setText (String.valueOf (award.getThreshold1() + " " + award.getUnitMeasure ()));
                kpiTalent.setText (String.valueOf (award.getThreshold2() + " " + award.getUnitMeasure ()));
                kpiExpert.setText (String.valueOf (award.getThreshold3() + " " + award.getUnitMeasure ()));
                kpiPro.setText (String.valueOf (award.getThreshold4() + " " + award.getUnitMeasure ()));
                kpiLegend.setText (String.valueOf (award.getThreshold5() + " " + award.getUnitMeasure ()));

                // Because the left operand is already a String, each char is appended as a
                // character rather than added numerically. A label L and nextValue 50 produce "L
                // 50 / ", and nowLevel completes the pair with the current KPI.
                nextLevel.setText (String.valueOf (getResources ().getString (R.string.award_next_level) + ' ' + nextValue + ' ' + "/" + ' '));
                nowLevel.setText (String.valueOf (getResources ().getString (R.string.award_now_level) + KPI));
            } else {
                kpiRookie.setText (String.valueOf (award.getThreshold1()));
                kpiTalent.setText (String.valueOf (award.getThreshold2()));
                kpiExpert.setText (String.valueOf (award.getThreshold3()));
                kpiPro.setText (String.valueOf (award.getThreshold4()));
                kpiLegend.setText (String.valueOf (award.getThreshold5()));

                nextLevel.setText (String.valueOf (getResources ().getString (R.string.award_next_level) + ' ' + nextValue + ' ' + "/" + ' '));
                nowLevel.setText (String.valueOf (getResources ().getString (R.string.award_now_level) + ' ' + KPI));
            }

            // No user award means level 0 and progress 0. Then no background circle is yellow and
            // no switch case runs.
            int level = userAward != null ? userAward.getLevel () : 0;
            double progress = userAward != null ? userAward.getProgress () : 0;

            Picasso.get().load (ImageUtils.getAwardBitmapByName (getActivity (), award.getImageDetails ())).into (imageAward);

            // Circle n is yellow when level >= n. For example, level 3 gives three yellow circles
            // and two plain ones. The fifth line writes the same test inverted (level < 5 picks
            // the plain shape).
            bgFirstArchView.setImageDrawable (getActivity ().getDrawable (level >= 1 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards));
            bgSecondArchView.setImageDrawable (getActivity ().getDrawable (level >= 2 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards));
            bgThirdArchView.setImageDrawable (getActivity ().getDrawable (level >= 3 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards));
            bgFourthArchView.setImageDrawable (getActivity ().getDrawable (level >= 4 ? R.drawable.yellow_circle : R.drawable.progressbar_shape_awards));
            bgFifthArchView.setImageDrawable (getActivity ().getDrawable (level < 5 ? R.drawable.progressbar_shape_awards : R.drawable.yellow_circle));

            // The threshold for the current level is the same value as nextValue whenever a user
            // award exists. The int cast truncates toward zero, so a returned 42.9 becomes 42
            // percent.
            int percentProgress = (int) Utils.calcNextLevelPercProgess (progress, Utils.calculateNextLevelThreshold (level, award));

            // Level k drives the arc for level k+1 and recolours the first k label/kpi pairs. It
            // also swaps in 1+2+...+k badges: 1 for level 1, 3 for level 2, 6 for level 3, 10 for
            // level 4 and 15 for level 5. Any other level matches no case and leaves every default
            // in place.
            switch (level) {
                case 1:
                    // At 0 percent the arc is hidden, yet it is still given a dark-grey zero-value
                    // event. Any positive percentage shows the arc with a yellow line at that
                    // value.
                    arcViewSecondLevel.setVisibility (percentProgress == 0 ? View.INVISIBLE : View.VISIBLE);
                    // Index 0 is the white background series. Setting it to 100 with zero duration
                    // draws the full track at once, without animation.
                    arcViewSecondLevel.addEvent (new DecoEvent.Builder (100).setIndex (0).setDuration (0).build ());
                    DecoEvent event1 = percentProgress == 0 ?
                            new DecoEvent.Builder (0).setIndex (1).setDuration (0).setColor (Color.argb (255, 50, 50, 50)).build () :
                            new DecoEvent.Builder (percentProgress).setIndex (1).setDuration (0).setColor (Color.argb (255, 253, 222, 0)).build ();
                    arcViewSecondLevel.addEvent (event1);

                    rookieLevelAward.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiRookie.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    firstUserAwardRookieLevel.setImageDrawable (getResources ().getDrawable (R.drawable.button_award_laps));
                    break;

                // Same pattern one step higher: the third-level arc shows progress and the first
                // two levels are marked as reached.
                case 2:
                    arcViewThirdLevel.setVisibility (percentProgress == 0 ? View.INVISIBLE : View.VISIBLE);
                    arcViewThirdLevel.addEvent (new DecoEvent.Builder (100).setIndex (0).setDuration (0).build ());
                    DecoEvent event2 = percentProgress == 0 ?
                            new DecoEvent.Builder (0).setIndex (1).setDuration (0).setColor (Color.argb (255, 50, 50, 50)).build () :
                            new DecoEvent.Builder (percentProgress).setIndex (1).setDuration (0).setColor (Color.argb (255, 253, 222, 0)).build ();
                    arcViewThirdLevel.addEvent (event2);

                    rookieLevelAward.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiRookie.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    talentUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiTalent.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    firstUserAwardRookieLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    break;

                // Level 3 drives the fourth-level arc and marks rookie, talent and expert as
                // reached, including all three expert badges.
                case 3:
                    arcViewFourthLevel.setVisibility (percentProgress == 0 ? View.INVISIBLE : View.VISIBLE);
                    arcViewFourthLevel.addEvent (new DecoEvent.Builder (100).setIndex (0).setDuration (0).build ());
                    DecoEvent event3 = percentProgress == 0 ?
                            new DecoEvent.Builder (0).setIndex (1).setDuration (0).setColor (Color.argb (255, 50, 50, 50)).build () :
                            new DecoEvent.Builder (percentProgress).setIndex (1).setDuration (0).setColor (Color.argb (255, 253, 222, 0)).build ();
                    arcViewFourthLevel.addEvent (event3);

                    rookieLevelAward.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiRookie.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    talentUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiTalent.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    expertUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiExpert.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    firstUserAwardRookieLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    thirdUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    break;

                // Level 4 drives the fifth and last arc. It marks four levels, adding the four pro
                // badges to the earlier six.
                case 4:
                    arcViewFifthLevel.setVisibility (percentProgress == 0 ? View.INVISIBLE : View.VISIBLE);
                    arcViewFifthLevel.addEvent (new DecoEvent.Builder (100).setIndex (0).setDuration (0).build ());
                    DecoEvent event4 = percentProgress == 0 ?
                            new DecoEvent.Builder (0).setIndex (1).setDuration (0).setColor (Color.argb (255, 50, 50, 50)).build () :
                            new DecoEvent.Builder (percentProgress).setIndex (1).setDuration (0).setColor (Color.argb (255, 253, 222, 0)).build ();
                    arcViewFifthLevel.addEvent (event4);

                    rookieLevelAward.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiRookie.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    talentUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiTalent.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    expertUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiExpert.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    proUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiPro.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    firstUserAwardRookieLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    thirdUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    thirdUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    fourthUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    break;

                // The top level has no further arc to drive, so only the labels and all fifteen
                // badges are updated.
                case 5:
                    rookieLevelAward.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiRookie.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    talentUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiTalent.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    expertUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiExpert.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    proUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiPro.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    legendUserAwardLevel.setTextColor (getResources ().getColor (R.color.telteto_yellow));
                    kpiLegend.setTextColor (getResources ().getColor (R.color.telteto_yellow));

                    firstUserAwardRookieLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardTalentLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    thirdUserAwardExpertLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    thirdUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    fourthUserAwardProLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    firstUserAwardLegendLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    secondUserAwardLegendLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    thirdUserAwardLegendLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    fourthUserAwardLegendLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));
                    fifthUserAwardLegendLevel.setImageDrawable (getActivity ().getDrawable (R.drawable.button_award_laps));

                    break;

            }

        } else {
            // For ids outside 4 to 23 only the title, name and image are shown. kpi is set to GONE
            // and releases its space, while the two level containers are INVISIBLE and keep their
            // space in the layout. Here award is dereferenced directly, so this branch also relies
            // on fetchAwardById returning an award for the id.
            titleAwardUser.setText (String.format ("%s %s", getString(R.string.award), award.getDescription ()));
            nameAward.setText (award.getDescription ());
            Picasso.get ().load (ImageUtils.getAwardBitmapByName (getActivity (), award.getImageDetails ())).into (imageAward);
            kpi.setVisibility(View.GONE);
            status_levels.setVisibility (View.INVISIBLE);
            layLevel.setVisibility (View.INVISIBLE);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // The id check is needed because this single listener method could receive clicks from any
        // view that registers the fragment.
        if (v.getId () == R.id.btnClose) {
            // Removing the fragment through its own manager's transaction takes it off screen.
            // commit schedules the change instead of applying it immediately.
            FragmentTransaction fragmentTransaction = getFragmentManager ().beginTransaction ();
            fragmentTransaction.remove (this);
            fragmentTransaction.commit ();
        }
    }
}
