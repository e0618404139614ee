/*
 * Shows the user's award grid and an overall completion percentage. onCreateView loads all awards
 * and the user's earned awards, then rebuilds the award list. Every ChallengeBadge is taken out,
 * and the badges the user has earned are appended at the end, so unearned badges disappear from
 * the grid. The percentage is computed from that rebuilt list, and the grid is drawn three columns
 * wide. The menu button forwards to the host activity through HomeFragment.CallBackHomeListener,
 * which is captured in onActivityCreated.
 */
package it.telteto.diablosuperbiker.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.adapter.AwardsListAdapter;
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager;
import it.telteto.diablosuperbiker.model.Award;
import it.telteto.diablosuperbiker.model.UserAward;
import it.telteto.diablosuperbiker.model.enums.AwardType;
import it.telteto.diablosuperbiker.util.Settings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment di riepilogo degli award
 */

public class AwardsListFragment extends Fragment implements View.OnClickListener {

    private ProgressBar progressAwards;
    private TextView percentage;
    /**
     * After onCreateView this holds the rebuilt list, not the raw database result, and it is the
     * denominator used by calculatePercentage.
     */
    private ArrayList<Award> awards;
    private ArrayList<UserAward> userAwards;
    private HomeFragment.CallBackHomeListener mCallBackHomeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_awards_list, container, false);
        AwardsListAdapter awardsListAdapter ;
        ImageButton btnMenu;
        RecyclerView recyclerView;
        SwipeRefreshLayout swipeRefreshLayout;

        Settings settings = new Settings(getActivity());
        AwardsDatabaseManager dbManager = new AwardsDatabaseManager(getActivity(), settings.getUserId());
        dbManager.open();
        awards = dbManager.fetchAwards();
        userAwards = dbManager.fetchUserAwards(settings.getUserId());
        dbManager.close();

        percentage = view.findViewById(R.id.percentage);
        btnMenu = view.findViewById(R.id.btnMenu);
        progressAwards = view.findViewById(R.id.progressAwards);
        btnMenu.setOnClickListener(this);

        //Badges
        ArrayList<Award> listBadges = new ArrayList<>();
        //spostare badger
            for (Award awa : awards){
                // Adds a badge once for each user-award row that matches its id, so two rows with
                // the same award id would add it twice.
                for (UserAward ua :userAwards) {
                    if (awa.getAwardType() == AwardType.ChallengeBadge) {
                        if (awa.getId() == ua.getAwardId()) {
                            listBadges.add(awa);
                        }
                    }
                }
            }

            //rimuovo i badges dall'array
            Iterator<Award> itr = awards.iterator();
            // Removes every ChallengeBadge, earned or not. The earned ones were copied into
            // listBadges first, so the append below puts them back at the end.
            while (itr.hasNext()) {
                Award x = (Award) itr.next();
                if (x.getAwardType() == AwardType.ChallengeBadge) {
                    itr.remove();
                }
            }

        // This must run before calculatePercentage, because the denominator is awards.size() after
        // the badges are rebuilt.
        awards.addAll(listBadges);

        int completed = (int) calculatePercentage();
        percentageCompleted(completed);

        awardsListAdapter = new AwardsListAdapter(getActivity(), awards, userAwards);

        recyclerView = view.findViewById(R.id.awardsList);
        // Three columns per row in the award grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);

        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        // Disabled so the swipe gesture cannot start a refresh on this screen.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(awardsListAdapter);


        return view;
    }

    /**
     * Percentuale completamento per ogni award
     */
    private double calculatePercentage() {

        double percentage = 0;

        for(UserAward ua : userAwards) {

            //For id 1 and 2 I do not consider the level
            if(ua.getAwardId() == 1L || ua.getAwardId() == 2L) {
                percentage += 1;
            }  else {
                // Ids 1 and 2 count as a whole award, while every other award counts level / 5, so
                // level 3 adds 0.6.
                percentage += (double) ua.getLevel() / 5.0;
            }

        }

        // Example: user awards for id 1 and for id 7 at level 3 give 1 + 0.6 = 1.6, and with 20
        // awards the result is 160 / 20 = 8.0, which the caller truncates to 8. An empty awards
        // list divides by zero in double arithmetic, giving NaN or Infinity instead of throwing.
        percentage = (percentage*100)/awards.size();

        return percentage;

    }

    /**
     * Percentuale completamento totale
     */
    private void percentageCompleted(int percent){
        // The same integer feeds both the label, for example "8 %", and the progress bar.
        String valorePercentual =  percent + " %";
        percentage.setText(valorePercentual);
        progressAwards.setProgress(percent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set only when the host activity implements the callback; otherwise the field stays null.
        if (getActivity() instanceof HomeFragment.CallBackHomeListener){
            mCallBackHomeListener = (HomeFragment.CallBackHomeListener) getActivity();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMenu:
                mCallBackHomeListener.onCallBackHomeMenu();
                break;
        }
    }
}
