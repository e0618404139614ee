package it.telteto.diablosuperbiker.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.WorldListAdapter;
import it.telteto.diablosuperbiker.db.BikesDatabaseManager;
import it.telteto.diablosuperbiker.db.DatabaseManager;
import it.telteto.diablosuperbiker.interfaces.DialogFilterTracksInterface;
import it.telteto.diablosuperbiker.interfaces.TrackFilterInterface;
import it.telteto.diablosuperbiker.model.WorldChallenge;
import it.telteto.diablosuperbiker.model.WorldChallengeList;
import it.telteto.diablosuperbiker.util.DbHelper;
import it.telteto.diablosuperbiker.util.ProgressReport;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.util.Utils;
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface;
import it.telteto.diablosuperbiker.webservice.WebService;
import it.telteto.diablosuperbiker.webservice.WebserviceTask;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldChallengeFragment extends Fragment implements View.OnClickListener,
        ProgressIndicatorInterface, DialogFilterTracksInterface, TrackFilterInterface {
    private static Parcelable mListViewScrollPos = null;

    private Settings mSettings;
    private DbHelper mDbHelper;
    private GlobalState mGlobalState;

    private WebserviceTask mSyncTask = null;
    private ImageButton mMenu;

    private ProgressDialog mProgressDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ListView listChallenge;
    private WorldListAdapter adapter;
    private RelativeLayout mEmpty;
    private RelativeLayout relativeBuy;
    private LinearLayout mFriendsBtn, mWorldBtn;
    private TextView worldtxt, friendstxt;
    private TextView spinnerTracks;
    private ImageView iconWorld;


    private ArrayList<Integer> selectedTracks;
    private HomeFragment.CallBackHomeListener mCallBackHomeListener;

    private View rootView;

    private Boolean worldView = true;
    private boolean isCheck = false;

    BikesDatabaseManager db;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettings = new Settings(getActivity());

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "", (dialog, which) -> {
            WebService.isSyncCanceled = true;
            Log.e("Sync", "Onclick dialog");
            if (mSyncTask != null) {
                mSyncTask.cancel(true);
            }
        });

        mGlobalState = (GlobalState) getActivity().getApplicationContext();
    }

    public static WorldChallengeFragment newInstance(int id, String trackName) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        b.putString("track", trackName);
        WorldChallengeFragment fragment = new WorldChallengeFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        try {
            mListViewScrollPos = listChallenge.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.world_challenge_fragment, container, false);
        mMenu = rootView.findViewById(R.id.btnMenu);
        mMenu.setOnClickListener(this);
        selectedTracks = new ArrayList<>();

        // set elements variables
        this.rootView = rootView;
        relativeBuy = rootView.findViewById(R.id.relativeBuy);
        mWorldBtn = rootView.findViewById(R.id.btnWorld);
        mFriendsBtn = rootView.findViewById(R.id.btnFriends);
        worldtxt = rootView.findViewById(R.id.txvWorld);
        friendstxt = rootView.findViewById(R.id.txvFriends);
        iconWorld = rootView.findViewById(R.id.iconWorld);

        mWorldBtn.setOnClickListener(this);
        mFriendsBtn.setOnClickListener(this);


        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // This method performs the actual data-refresh operation.
                    // The method calls setRefreshing(false) when it's finished.
                    syncList();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
        );
        listChallenge = rootView.findViewById(R.id.listBestTracks);
        mEmpty = rootView.findViewById(R.id.empty);

        spinnerTracks = rootView.findViewById(R.id.spinnerTracks);
        spinnerTracks.setOnClickListener(this);
        relativeBuy.setOnClickListener(this);
        if (getArguments() != null) {
            int id = getArguments().getInt("id");
            String trackName = getArguments().getString("track");
            relativeBuy.setVisibility(!mSettings.getBillingMugello() && trackName.equals(getString(R.string.mugello)) ? View.VISIBLE : View.GONE);
            setSpinnerTracks(trackName);
            selectedTracks.add(id);
            mSettings.setWorldChallengeList(trackName);
            isCheck = false;
        } else {
            isCheck = true;
        }

        syncList();
        listChallenge.setOnItemClickListener((parent, clickedView, position, rowId) -> {
            WorldChallenge item = (WorldChallenge) adapter.getItem(position);
            if (item != null)
                item.setOpen(!item.isOpen());
            adapter.notifyDataSetChanged();
        });

        mSettings.setBillingMugello(true);
        relativeBuy.setVisibility(View.GONE);
        rootView.findViewById(R.id.filetrBtn).setOnClickListener(this);
        return rootView;
    }

    private void checkData() {
        listChallenge.setAdapter(null);
        adapter = null;
        try {
            if (worldView) {
                if (mSettings.getWorldChallengeList().isEmpty()) {
                    syncList();
                } else
                    OnReciveWorldChallengeList(new WorldChallengeList(new JSONObject(mSettings.getWorldChallengeList()), false));
            } else {
                if (mSettings.getWorldChallengeListFriends().isEmpty())
                    syncList();
                else
                    OnReceiveWorldChallengeListFriends(new WorldChallengeList(new JSONObject(mSettings.getWorldChallengeListFriends()), true));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void syncList() {
        WebService.isSyncCanceled = false;
        if (mSettings.isUserLogged()) {
            if (!worldView) {
                getWorldChallenges(true);
            } else {
                getWorldChallenges(false);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.login_required), Toast.LENGTH_LONG).show();
        }
    }

    private void getWorldChallenges(boolean friends) {
        StringBuilder listTrackId = new StringBuilder();
        if (selectedTracks != null && selectedTracks.size() > 0) {
            for (int i : selectedTracks) {
                listTrackId.append(String.format("%s;", i));
            }
            listTrackId.deleteCharAt(listTrackId.lastIndexOf(";"));
        }
        if (friends) {
            StringBuilder listFriendId = Utils.getFriendsString(getActivity(), mSettings);
            if (listFriendId.length() > 0) {
                new WebserviceTask(getActivity(), this, WebserviceTask.WsMethodType.GETWORLDCHALLENGELISTFRIENDS2).execute(listFriendId.toString(), listTrackId.length() > 0 ? listTrackId.toString() : null);
            } else {
                listChallenge.setAdapter(null);
                adapter = null;
                mEmpty.setVisibility(View.VISIBLE);
            }

        } else {
            new WebserviceTask(getActivity(), this, WebserviceTask.WsMethodType.GETWORLDCHALLENGELIST2).execute(listTrackId.length() > 0 ? listTrackId.toString() : null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCallBackHomeListener = (HomeFragment.CallBackHomeListener) getActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFriends:
                worldView = false;
                checkData();
                // controle de visualização
                worldtxt.setTextColor(getResources().getColor(R.color.world));
                friendstxt.setTextColor(getResources().getColor(R.color.black));

                mWorldBtn.setBackground(getContext().getDrawable(R.drawable.layoutblack));
                mFriendsBtn.setBackground(getContext().getDrawable(R.drawable.ic_friends_white));
                break;
            case R.id.btnMenu:
                mCallBackHomeListener.onCallBackHomeMenu();
                break;
            case R.id.btnWorld:
                worldView = true;
                checkData();
                // controle de visualização
                worldtxt.setTextColor(getResources().getColor(R.color.black));
                friendstxt.setTextColor(getResources().getColor(R.color.world));

                mWorldBtn.setBackground(getContext().getDrawable(R.drawable.layoutwhite));
                mFriendsBtn.setBackground(getContext().getDrawable(R.drawable.ic_friends));
                break;
            case R.id.filetrBtn:
                selectedTrack();
                break;
            case R.id.spinnerTracks:
                selectedTrack();
                break;
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            mProgressDialog.setMessage(getString(R.string.progress_synchronize));
            mProgressDialog.show();
        } else if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showProgressBar(boolean show, String message) {

    }

    @Override
    public void updateProgressBar(ProgressReport report) {
        // Only update if current progress dialog is still showing
        if (mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(report.getMessage());
        }
    }

    @Override
    public void updateProgressBar(ProgressReport report, String text) {

    }

    @Override
    public void onStop() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        super.onStop();
    }


    // Worldchallenges /////////////////////////////////////////////////////////////////////////////


    public void OnReciveWorldChallengeList(WorldChallengeList result) {
        if (result != null) {
            mDbHelper = new DbHelper(getActivity());
            DatabaseManager database = mDbHelper.open();

            mSettings.setWorldChallengeList(result.getJsonRaw());
            database.clearWorldChallenges(false);
            database.addWorldChallenges(result.getmWorldChallenges());

            mDbHelper.close();
        }
        setupDataSet(result != null ? result.getmWorldChallenges() : null);
    }


    public void OnReceiveWorldChallengeListFriends(WorldChallengeList result) {
        if (result != null) {
            mSettings.setWorldChallengeFriendsList(result.getJsonRaw());
            if (mDbHelper == null) {
                mDbHelper = new DbHelper(getActivity());
            }
            DatabaseManager database = mDbHelper.open();
            database.clearWorldChallenges(true);
            database.addWorldChallenges(result.getmWorldChallenges());
            mDbHelper.close();
        }
        setupDataSet(result != null ? result.getmWorldChallenges() : null);
    }

    public void setupDataSet(ArrayList<WorldChallenge> data) {
        if (data == null) data = new ArrayList<>();
        Collections.sort(data, (lhs, rhs) -> lhs.getmLapTime().compareTo(rhs.getmLapTime()));

        adapter = new WorldListAdapter(getActivity(), data, WorldChallengeFragment.this);
        setSelectedTracks();
        mEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void setSpinnerTracks(String trackName) {
        spinnerTracks.setText(trackName);
    }

    @Override
    public void setSelectedTracks() {
        if (worldView) {
            StringBuilder listTrackId = new StringBuilder();
            if (selectedTracks != null && selectedTracks.size() > 0) {
                for (int i : selectedTracks) {
                    listTrackId.append(String.format("%s;", i));
                }
                listTrackId.deleteCharAt(listTrackId.lastIndexOf(";"));
                adapter.getFilter().filter(listTrackId.toString(), count -> listChallenge.setAdapter(adapter));
            } else {
                adapter.getFilter().filter(null, count -> listChallenge.setAdapter(adapter));
            }
        } else {
            listChallenge.setAdapter(adapter);
        }

    }

    private String getSelectedTrackId() {
        if (selectedTracks == null || selectedTracks.isEmpty()) {
            return null;
        }

        StringBuilder listTrackId = new StringBuilder();
        for (int i : selectedTracks) {
            listTrackId.append(String.format("%s;", i));
        }
        listTrackId.deleteCharAt(listTrackId.lastIndexOf(";"));

        return listTrackId.toString();
    }

    @Override
    public void finishTrackFiltering() {
        mEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void selectedTrack() {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TrackListFragment.newInstance(null, mSettings.getBillingSubscription())).commit();
        }
    }

}
