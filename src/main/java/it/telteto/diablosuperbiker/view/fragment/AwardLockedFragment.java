/*
 * Shows the detail card for one award, identified by the award id that newInstance stores in the
 * arguments. onCreateView reads that id, loads the award and the user's record for it from
 * AwardsDatabaseManager, and closes the database before touching the views. The title says locked
 * or unlocked depending on whether a user-award record exists, and the KPI panel is shown only for
 * a middle range of ids. The close button removes the fragment with its own transaction.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils;

/**
 * Fragment cliccando su un award bloccato
 */

public class AwardLockedFragment extends Fragment implements View.OnClickListener{


    private static final String AWARD_ID = "awardId";
    /**
     * Argument key read in onCreateView; when it is absent the KPI value falls back to 0.
     */
    private static final String KPI = "KPI";

    /**
     * Use this instead of the constructor so the id survives fragment recreation through the
     * arguments Bundle.
     */
    public static AwardLockedFragment newInstance(long awardId) {
        AwardLockedFragment fragment = new AwardLockedFragment();
        Bundle args = new Bundle();
        args.putLong(AWARD_ID, awardId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_award_locked, container, false);

        Button btnClose;
        ImageView buket ;
        TextView kpi;
        TextView titleAward;
        TextView description;
        RelativeLayout details;

        btnClose = view.findViewById(R.id.btnClose);
        buket = view.findViewById(R.id.imageAward);
        kpi = view.findViewById(R.id.kpi);
        titleAward = view.findViewById(R.id.titleAwardUser);
        description = view.findViewById(R.id.awardDescription);
        details = view.findViewById(R.id.detailsAward);
        btnClose.setOnClickListener(this);

        Settings settings = new Settings(getActivity());
        // Defaults to 0 when there are no arguments or no stored id.
        long id = 0;
        if (getArguments() != null) {
            id = getArguments().getLong(AWARD_ID, 0);

        }

        //kpi
        int kpiValue = 0;
        if (getArguments() != null) {
            kpiValue = getArguments().getInt(KPI, 0);

        }

        AwardsDatabaseManager dbManager = new AwardsDatabaseManager(getActivity(), settings.getUserId());
        dbManager.open();
        dbManager.fetchUserAwards(settings.getUserId());
        Award aw =  dbManager.fetchAwardById(id);
        UserAward ua = dbManager.fetchUserAward(id);

        // A non-null user award means the user holds it, so the title becomes the unlocked string;
        // a null result gives the locked string.
        String award = "";
        if (ua != null){
            award = getString(R.string.awards_unlocked);
        }else{
            award = getString(R.string.awards_locked);
        }

        // Closed before the views are filled, so only the fetched aw and ua objects are used
        // below.
        dbManager.close();

        // Only ids 3 through 23 inclusive show the KPI panel: id 5 shows it, while ids 1, 2 and 24
        // take the else branch.
        if (id > 2 && id < 24) {
            description.setText(aw.getDescription());
            titleAward.setText(award);
            if (aw.getUnitMeasure() != null){
                // The unit is appended after a space, so a value of 12 with unit "km" shows "12
                // km"; with no unit only the number is shown.
                kpi.setText( kpiValue+ " " + aw.getUnitMeasure());
            }else{
                kpi.setText( String.valueOf(kpiValue));
            }

            Picasso.get().load(ImageUtils.getAwardBitmapByName(getActivity(), aw.getImageDetails())).into(buket);
            details.setVisibility(View.VISIBLE);

        }else{

            description.setText(aw.getDescription());
            titleAward.setText(award);
            Picasso.get().load(ImageUtils.getAwardBitmapByName(getActivity(), aw.getImageDetails())).into(buket);
            // INVISIBLE hides the panel but keeps its space in the layout, so the card keeps the
            // same size.
            details.setVisibility(View.INVISIBLE);

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                FragmentTransaction fTrans;
                fTrans = getFragmentManager().beginTransaction();
                // Removes only this fragment; commit schedules the change rather than running it
                // at once.
                fTrans.remove(this);
                fTrans.commit();
                break;
        }
    }
}
