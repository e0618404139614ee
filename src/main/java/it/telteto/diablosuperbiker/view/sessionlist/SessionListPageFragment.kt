package it.telteto.diablosuperbiker.view.sessionlist

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso

import it.telteto.diablosuperbiker.GlobalState
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.adapter.RecordsAdapter
import it.telteto.diablosuperbiker.db.AwardsDatabaseManager
import it.telteto.diablosuperbiker.db.BikesDatabaseManager
import it.telteto.diablosuperbiker.db.DatabaseManager
import it.telteto.diablosuperbiker.extensions.appComponent
import it.telteto.diablosuperbiker.extensions.orFalse
import it.telteto.diablosuperbiker.inject.ViewModelFactory
import it.telteto.diablosuperbiker.inject.observe
import it.telteto.diablosuperbiker.interfaces.ICanSync
import it.telteto.diablosuperbiker.interfaces.IFriendGetter
import it.telteto.diablosuperbiker.model.Friend
import it.telteto.diablosuperbiker.model.FriendList
import it.telteto.diablosuperbiker.model.Session
import it.telteto.diablosuperbiker.model.Session.SessionType
import it.telteto.diablosuperbiker.model.SessionList
import it.telteto.diablosuperbiker.model.Track
import it.telteto.diablosuperbiker.util.AnalyticsTrackerSingleton
import it.telteto.diablosuperbiker.util.ComputeFriendTrackTask
import it.telteto.diablosuperbiker.util.ComputeTrackTask
import it.telteto.diablosuperbiker.util.DbHelper
import it.telteto.diablosuperbiker.util.ProgressReport
import it.telteto.diablosuperbiker.util.SessionSynchronizer
import it.telteto.diablosuperbiker.util.Settings
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils
import it.telteto.diablosuperbiker.view.ProgressIndicatorInterface
import it.telteto.diablosuperbiker.view.SessionShareStateListener
import it.telteto.diablosuperbiker.view.activity.MainActivity
import it.telteto.diablosuperbiker.view.activity.SessionDetailsActivity
import it.telteto.diablosuperbiker.view.dialogs.SessionDeleteDialog
import it.telteto.diablosuperbiker.view.dialogs.SessionDeleteDialog.SessionDeleteListener
import it.telteto.diablosuperbiker.view.fragment.HomeFragment
import it.telteto.diablosuperbiker.view.fragment.WorldChallengeFragment
import it.telteto.diablosuperbiker.view.sessionlist.adapter.SessionListAdapter
import it.telteto.diablosuperbiker.view.sessionlist.adapter.SessionListItem
import it.telteto.diablosuperbiker.webservice.WebService
import it.telteto.diablosuperbiker.webservice.WebserviceTask
import it.telteto.diablosuperbiker.webservice.WebserviceTask.WsMethodType

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class SessionListPageFragment : Fragment(), View.OnClickListener,
    ProgressIndicatorInterface, SessionShareStateListener, IFriendGetter, ICanSync {

    /**
     * Read once, on first use, from the fragment arguments: a missing key gives the road code and
     * missing arguments give 1. Every branch in init and setupDataset and every friend-session
     * filter compares against this value, and onStartYourRideButtonClick treats 2 as the value
     * that starts tracking in track mode.
     */
    private val currentSessionType: Int by lazy {
        arguments?.getInt(
            SESSION_TYPE_BUNDLE_ARG,
            SessionType.SESSION_ROAD.code
        ) ?: 1
    }

    /**
     * Three states: null until the view model first reports couldRecoverSessions, then a copy of
     * the last value. The null state lets observeCouldRecoverSessions tell the first report, which
     * only loads from the database, from later changes, which run a sync.
     */
    private var showSessionRecoverBanner: Boolean? = null
    private var sharedViewModel: SessionListSharedViewModel? = null

    /**
     * One dialog shared by every progress path in the fragment: showProgressBar, both friend
     * callbacks, the tab handlers and the broadcast receiver all show, retitle or dismiss this
     * same instance.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(activity)
    }

    /**
     * Observer for the view model's loader flag; it always uses the loading text, whereas
     * showProgressBar(Boolean) uses the synchronize text.
     */
    private fun observeShowLoader(showLoader: Boolean) {
        showProgressBar(
            showLoader,
            getString(R.string.progress_loading)
        )
    }

    /**
     * On the first report the value is stored and the list is built from the database without a
     * network call. Later reports act only when the value changes: for example true then false
     * stores false and runs syncSession(true). A repeated equal value does nothing.
     */
    private fun observeCouldRecoverSessions(couldRecoverSessions: Boolean) {
        if (showSessionRecoverBanner == null) {
            showSessionRecoverBanner = couldRecoverSessions
            setupDataset(isRefresh = false)
        } else if (showSessionRecoverBanner != couldRecoverSessions) {
            // Stored before the sync starts, so when the sync callback rebuilds the list, the
            // recover banner already follows the new value.
            showSessionRecoverBanner = couldRecoverSessions
            syncSession(isRefresh = true)
        }
    }

    /**
     * Filled by appComponent.inject in onAttach, before any other lifecycle method reads it.
     */
    @Inject
    lateinit var settings: Settings
    /**
     * Created in onCreate, registered with the activity in onStart and unregistered in onStop, so
     * broadcasts arrive only while the fragment is started.
     */
    private lateinit var progressFinishedReceiver: ProgressFinishedRecevier
    /**
     * Set on every session tap, for own and friend sessions alike.
     */
    private var lastSessionSelected: Session? = null

    /**
     * Lazy, so settings.userId is read once; a later change to it is not seen by this instance.
     * Both database queries in setupDataset filter by this id.
     */
    private val userId: Long by lazy {
        settings.userId.toLong()
    }
    /**
     * True while the friends tab is selected; set by onOtherSessionButtonClick and cleared by
     * onMySessionsButtonClick. It selects the web method in syncSession, whether setupDataset
     * builds an own-session adapter, and which intent the receiver launches.
     */
    private var friendSessions: Boolean = false

    //for friend
    var friendRequestCount = AtomicInteger(0)

    /**
     * Set only when a friend session without locations is tapped and a friend track computation
     * starts; the receiver clears it on the friend computation broadcast, so only a tap-started
     * computation opens the details screen.
     */
    private var friendItemClicked = false

    /**
     * Replaced with a new adapter on every reload rather than updated in place; it stays null
     * until the first setupDataset or friend callback builds one.
     */
    private var listSessionsAdapter: SessionListAdapter? = null

    /**
     * Holds the last web task started for sync, deletion or share state; each new call overwrites
     * the reference.
     */
    internal var syncTask: WebserviceTask? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Cleared and refilled rather than replaced: it backs the friend-session list for this page
     * type, and in setupDataset the list of all own sessions when the page type is neither road
     * nor track.
     */
    private val sessionList = mutableListOf<Session>()

    /**
     * Own road sessions, newest first by id; refilled on every setupDataset call whatever this
     * page's type is.
     */
    private val roadSessions = mutableListOf<Session>()

    /**
     * Own track sessions, newest first by id, keeping only sessions on a track in selectedTracks
     * when that list is non-empty.
     */
    private val trackSessions = mutableListOf<Session>()


    /**
     * Application object that holds the friend list, the merged friend session list and the
     * currently selected session used by the receiver and the details screen.
     */
    private val globalState: GlobalState by lazy {
        activity!!.applicationContext as GlobalState
    }

    private val dbHelper: DbHelper by lazy { DbHelper(activity!!) }
    /**
     * Opens the helper on first access; onDestroy closes the same helper.
     */
    private val dbManager: DatabaseManager by lazy { dbHelper.open() }

    /* Bundle codes */
    companion object {
        /**
         * Key for the session type code passed in the fragment arguments and read by
         * currentSessionType.
         */
        const val SESSION_TYPE_BUNDLE_ARG = "SessionListPageFragment.SESSION_TYPE"
    }

    /**
     * Injection runs before super.onAttach, so settings and viewModelFactory are set before
     * onCreate or any lazy field reads them.
     */
    override fun onAttach(context: Context) {
        context.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One receiver instance for the fragment's life, so onStop unregisters exactly the object
        // that onStart registered.
        progressFinishedReceiver = ProgressFinishedRecevier()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_page_list_sessions, container, false)
    }

    /**
     * init needs the inflated view, so it runs first; the observers come after it because the
     * first couldRecoverSessions value calls setupDataset, which looks up views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

        //observe setup
        sharedViewModel =
            activity?.let {
                // Scoped to the activity, so every page hosted by the same activity gets the same
                // view model instance and sees the same recover and loader state.
                ViewModelProvider(it, viewModelFactory).get(SessionListSharedViewModel::class.java)
            }
        // The observers are tied to this fragment, so they stop with it;
        // observeCouldRecoverSessions drives the first load of the list.
        sharedViewModel?.apply {
            observe(this@SessionListPageFragment, couldRecoverSessions, ::observeCouldRecoverSessions)
            observe(this@SessionListPageFragment, showLoader, ::observeShowLoader)
        }

        activity?.let {
            val awardsManager =
                AwardsDatabaseManager(it, settings.userId)
            val swipeToRefreshLayout =
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout)!!
            // Pull-to-refresh runs a full sync for the current tab; syncSession shows its own
            // progress dialog.
            swipeToRefreshLayout.setOnRefreshListener {
                syncSession(isRefresh = true)
                // The swipe spinner is cleared at once because the progress dialog reports the
                // sync instead.
                swipeToRefreshLayout.isRefreshing = false
            }
        }
    }


    /**
     * Sets the header for this page type: road is the left page with an arrow to pager index 1,
     * track is the right page with an arrow back to index 0 and the only page showing the filter
     * button. Any other type leaves the header as inflated. It then wires the ride, tab and filter
     * buttons.
     */
    private fun init() {

        // Each branch sets the click listener only on the arrow it makes visible; the other arrow
        // keeps no listener.
        when (currentSessionType) {
            SessionType.SESSION_ROAD.code -> {
                requireView().findViewById<TextView>(R.id.sessionsTypeTextView)!!.text =
                    getString(R.string.road)
                requireView().findViewById<ImageButton>(R.id.goToLeftPageSessionButton)!!.visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageButton>(R.id.goToRightPageSessionButton)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.filterSessionsButton)!!.visibility =
                    View.GONE
                requireView().findViewById<ImageButton>(R.id.goToRightPageSessionButton)!!
                    .setOnClickListener {
                        activity?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(1, true)
                    }
            }
            SessionType.SESSION_TRACK.code -> {
                requireView().findViewById<TextView>(R.id.sessionsTypeTextView)!!.text =
                    getString(R.string.track)
                requireView().findViewById<ImageButton>(R.id.goToLeftPageSessionButton)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.goToRightPageSessionButton)!!.visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageButton>(R.id.filterSessionsButton)!!.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.goToLeftPageSessionButton)!!
                    .setOnClickListener {
                        activity?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(0, true)
                    }
            }
        }

        // These listeners call the handlers directly; onClick routes the same ids, so both paths
        // reach the same methods.
        requireView().findViewById<Button>(R.id.startYourRideButton)!!.setOnClickListener {
            onStartYourRideButtonClick()
        }
        requireView().findViewById<LinearLayout>(R.id.mySessionsButton)!!.setOnClickListener {
            onMySessionsButtonClick()
        }
        requireView().findViewById<LinearLayout>(R.id.otherSessionsButton)!!.setOnClickListener {
            onOtherSessionButtonClick()
        }
        requireView().findViewById<ImageButton>(R.id.filterSessionsButton)!!.setOnClickListener {
            openDialog()
        }
    }

    /**
     * Builds the track filter dialog: a two-column grid whose first entry, id 0, stands for all
     * tracks and the rest are the public tracks from BikesDatabaseManager. Closing the dialog
     * reapplies selectedTracks, to the friend sessions from GlobalState on the friends tab or by
     * re-reading the database otherwise.
     */
    private fun openDialog() {

        val builder =
            AlertDialog.Builder(
                activity
            )

        activity?.let {
            val inflater = layoutInflater
            val li = inflater.inflate(
                R.layout.dialog_tracks_maps_spinner, null
            )

            val spinnerTracks: RecyclerView =
                li.findViewById(R.id.spinnerTracks)!!

            val descrTrack =
                li.findViewById<TextView>(R.id.descr_track)!!

            val btnDeleteAll =
                li.findViewById<Button>(R.id.btn_delete_all)!!
            val dbManager = BikesDatabaseManager(context)
            val tracks: MutableList<Track> = java.util.ArrayList()

            // The all-tracks entry must stay first, because TrackAdapter treats position 0 as
            // clearing the filter rather than as a track.
            val default = Track()
            default.id = 0
            default.descriz = getString(R.string.all_tracks)
            default.setIsPublic(true)
            tracks.add(default)
            // Only public tracks whose description contains neither "test" nor "generic" are
            // offered; the checks are case-sensitive.
            for (track in dbManager.fetchTracks()) {
                if (track.isPublic) {
                    if (!track.getDescriz().contains("test")) {
                        if (!track.getDescriz().contains("generic")) {
                            tracks.add(track)
                        }
                    }
                }
            }

            builder.setView(li)
            val dialog = builder.create()
            // cancel also ends in dismiss, so this listener runs however the dialog closes and the
            // filter is always reapplied.
            dialog.setOnDismissListener { if (friendSessions) setFriendListAdapter(globalState.friendSessionList) else setupDataset(true) }

            dialog.show()

            // The adapter is attached after show; the grid view belongs to the dialog's content
            // view set above.
            val adapter =
                TrackAdapter(context!!, tracks)
            spinnerTracks.layoutManager = GridLayoutManager(context, 2)
            spinnerTracks.adapter = adapter

            // Tapping the description closes the dialog, which through the dismiss listener
            // applies the current selection.
            descrTrack.setOnClickListener {
                dialog.cancel()
            }

            // Clearing the selection returns the grid to the all-tracks state, since row 0 is
            // highlighted exactly when selectedTracks is empty.
            btnDeleteAll.setOnClickListener {
                run {
                    selectedTracks.clear()
                    adapter.notifyDataSetChanged()
                    builder.setPositiveButton(
                        activity!!.getString(R.string.done)
                    ) { dialog, which -> dialog.dismiss() }
                }
            }
        }
    }

    /**
     * Registers the computation-finished receiver for both own and friend track actions, then
     * fetches friend sessions at most once while the settings flag stays set.
     */
    override fun onStart() {
        super.onStart()

        val calculateTrackFinishedFilter = IntentFilter()
        calculateTrackFinishedFilter.addAction(
            "INTENT_TRACK_COMPUTATION_FINISHED"
        )
        calculateTrackFinishedFilter.addAction(
            "INTENT_FRIEND_TRACK_COMPUTATION_FINISHED"
        )
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        activity?.let { ContextCompat.registerReceiver(it, progressFinishedReceiver, calculateTrackFinishedFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }

        //Retrieve sessions of friends
        if (settings.isUserLoggedFB) {
            // The flag is set before the fetch, so later onStart calls and the friends tab button
            // do not start it again.
            if (!settings.friendsSessionsSync) {
                settings.setFriendsSessionsSync("true")
                retrieveFriendsSessions()
            }
        }
    }

    /**
     * Mirrors the registration in onStart, so no broadcast reaches the fragment while it is
     * stopped.
     */
    override fun onStop() {
        activity?.apply {
            unregisterReceiver(progressFinishedReceiver)
        }
        super.onStop()
    }

    /**
     * Closes the database helper opened through dbManager.
     */
    override fun onDestroy() {
        dbHelper.close()
        super.onDestroy()
    }

    /**
     * Shows the synchronize dialog, resets WebService.isSyncCanceled, then starts SYNCH on the own
     * tab or GETFRIENDS on the friends tab. When the user is not logged in the dialog is hidden
     * and a toast asks for login. isRefresh does not change what this method does; the dialog is
     * hidden later by setupDataset or the friend callbacks.
     */
    internal fun syncSession(isRefresh: Boolean) {
        showProgressBar(true)
        WebService.isSyncCanceled = false

        activity?.let {
            if (settings.isUserLogged) {
                // Own tab: a SYNCH task; onServerSynchronizationCompleted then reloads the list
                // from the database.
                if (!friendSessions) {
                    syncTask =
                        WebserviceTask(
                            it as Context,
                            this,
                            WsMethodType.SYNCH
                        ).apply { execute() }
                } else {
                    syncTask =
                        WebserviceTask(
                            it as Context,
                            this, WsMethodType.GETFRIENDS
                        ).apply { execute() }
                }
            } else {
                // Hidden here because no task will start, so no callback would hide it.
                showProgressBar(false)
                Toast.makeText(activity, getString(R.string.login_required), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Reloads both road and track lists from the database on every call, whatever the page type,
     * then builds the adapter for this page unless the friends tab is active. On the friends tab
     * it instead calls retrieveFriendsSessions when isRefresh is false and reuses the current
     * adapter. It always finishes by attaching the adapter, toggling the empty-list layout and
     * hiding the progress dialog.
     */
    private fun setupDataset(isRefresh: Boolean) {
        roadSessions.clear()
        var loadedSessions =
            dbManager.fetchSessionsForType(
                SessionType.SESSION_ROAD,
                userId,
                true
            )
        // Sorting by id, descending, puts the newest sessions first; for example ids 4, 9, 7
        // become 9, 7, 4.
        roadSessions.addAll(loadedSessions.sortedByDescending { it.id })

        trackSessions.clear()
        loadedSessions =
            dbManager.fetchSessionsForType(
                SessionType.SESSION_TRACK,
                userId,
                true
            )
        // With selectedTracks empty every track session is kept; with selectedTracks [3, 5], only
        // sessions whose sessionTrackId is 3 or 5 remain.
        trackSessions.addAll(loadedSessions.filter { selectedTracks.isEmpty() || selectedTracks.contains(it.sessionTrackId) }.sortedByDescending { it.id })

        // The friends tab gets no own-session adapter here; its list comes from
        // retrieveFriendsSessions and the friend callbacks.
        if (!friendSessions) {
            if (currentSessionType == SessionType.SESSION_ROAD.code) {
                // orFalse treats the banner flag's null state as false, so the recover row appears
                // only after the view model has reported true.
                listSessionsAdapter = SessionListAdapter(
                    activity,
                    SessionListItem.fromData(roadSessions, showSessionRecoverBanner.orFalse()),
                    currentSessionType,
                    null,
                    this::onSessionItemClick,
                    this::onDeleteSessionItemClick,
                    this::onRecoverSessionsClick,
                    this::onDismissRecoverSessionsClick
                )

                requireView().findViewById<TextView>(R.id.mySessionsCountTextView)!!.text =
                    roadSessions.size.toString()
            } else if (currentSessionType == SessionType.SESSION_TRACK.code) {
                listSessionsAdapter = SessionListAdapter(
                    activity,
                    SessionListItem.fromData(trackSessions, showSessionRecoverBanner.orFalse()),
                    currentSessionType,
                    null,
                    this::onSessionItemClick,
                    this::onDeleteSessionItemClick,
                    this::onRecoverSessionsClick,
                    this::onDismissRecoverSessionsClick
                )

                requireView().findViewById<TextView>(R.id.mySessionsCountTextView)!!.text =
                    trackSessions.size.toString()
            } else {
                // Fallback for a page type that is neither road nor track: every session of the
                // user, in database order, with type 0 passed to the adapter.
                sessionList.clear()
                loadedSessions = dbManager.fetchSessionsForUser(userId, true)
                sessionList.addAll(loadedSessions)
                listSessionsAdapter = SessionListAdapter(
                    activity,
                    SessionListItem.fromData(sessionList, showSessionRecoverBanner.orFalse()),
                    0,
                    null,
                    this::onSessionItemClick,
                    this::onDeleteSessionItemClick,
                    this::onRecoverSessionsClick,
                    this::onDismissRecoverSessionsClick
                )

                requireView().findViewById<TextView>(R.id.mySessionsCountTextView)!!.text =
                    sessionList.size.toString()
            }
        } else {
            // Refresh calls skip the fetch, because the sync that triggered the refresh already
            // requested friend data.
            if (!isRefresh) {
                retrieveFriendsSessions()
            }
        }

        val recordsAdapter =
            RecordsAdapter(context)
        val bestSession =
            recordsAdapter.getSessionWithMaxSpeed("" + currentSessionType)
        val refid = bestSession.id

        // Attaches whichever adapter is current; on the friends tab it is the one last built by a
        // friend callback.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.sessionsRecyclerView)!!
        recyclerView.adapter = listSessionsAdapter
        listSessionsAdapter!!.notifyDataSetChanged()

        // Both branches hide the start button and keep the refresh layout visible; only the
        // empty-state layout differs.
        if (listSessionsAdapter!!.itemCount == 0) {
            requireView().findViewById<LinearLayout>(
                R.id.emptySessionListLayout
            )!!.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.startYourRideButton)!!.visibility =
                View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout)!!.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(
                R.id.emptySessionListLayout
            )!!.visibility = View.GONE
            requireView().findViewById<Button>(R.id.startYourRideButton)!!.visibility =
                View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout)!!.visibility =
                View.VISIBLE
        }

        showProgressBar(false)
    }

    /**
     * View.OnClickListener entry point for the same three ids that init wires directly.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.mySessionsButton -> onMySessionsButtonClick()
            R.id.otherSessionsButton -> onOtherSessionButtonClick()
            R.id.startYourRideButton ->
                onStartYourRideButtonClick()
        }
    }

    /**
     * Without fine location permission it only requests it, with request code 10, and the user
     * must tap again after granting. With permission and a logged-in user it sends analytics and
     * asks the host, which must be a MainActivity, to start tracking. A logged-out user gets no
     * response.
     */
    private fun onStartYourRideButtonClick() {
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 10 is returned to the activity's permission callback; this fragment
            // does not handle the answer.
            ActivityCompat.requestPermissions(
                activity!!, arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                10
            )
        } else {
            if (settings.isUserLogged) {
                // This local Settings instance shadows the injected one and is used only for the
                // analytics email.
                val settings = Settings(context)

                AnalyticsTrackerSingleton.getInstance()
                    .sendAnalytics("HOME", "GO", "OPEN", settings.email)

                val mainActivity = activity as MainActivity

                // True starts tracking in track mode, which here means the page type code is 2.
                mainActivity.startTracking(
                    currentSessionType == 2
                )
            }
        }
    }

    /**
     * Switches to the friends tab and swaps the tab styles. When settings.isUserLoggedFB is true
     * it fetches friend sessions once if not yet marked, then calls setupDataset, which on this
     * tab calls retrieveFriendsSessions. Otherwise it detaches the list, shows the empty state
     * with the no-friends message and hides pull-to-refresh.
     */
    private fun onOtherSessionButtonClick() {
        friendSessions = true

        requireView().findViewById<LinearLayout>(R.id.mySessionsButton)!!.background =
            context!!.getDrawable(R.drawable.dynamic_group_other_black)
        requireView().findViewById<LinearLayout>(R.id.otherSessionsButton)!!.background =
            context!!.getDrawable(R.drawable.dynamic_group_white)
        requireView().findViewById<TextView>(R.id.mySessionsCountTextView)!!
            .setTextColor(Color.WHITE)
        requireView().findViewById<TextView>(R.id.otherSessionCountTextView)!!
            .setTextColor(Color.BLACK)

        // friendSessions is already true here, so the setupDataset call below takes its
        // friends-tab branch.
        if (settings.isUserLoggedFB) {
            if (!settings.getFriendsSessionsSync()) {
                settings.setFriendsSessionsSync("true")
                retrieveFriendsSessions()
            }
            setupDataset(isRefresh = false)
        } else {
            // With no adapter the list shows nothing, leaving only the empty-state layout and its
            // message.
            requireView().findViewById<RecyclerView>(R.id.sessionsRecyclerView)!!.adapter = null
            requireView().findViewById<LinearLayout>(R.id.emptySessionListLayout)!!
                .visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.startYourRideButton)!!.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout)!!.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.message)!!.text =
                getString(R.string.no_sessions_friends)
            progressDialog.cancel()
        }
    }

    /**
     * Switches to the own tab, restores the tab styles and reloads from the database. When the
     * rebuilt adapter is empty it also detaches it and shows the helmet prompt in the empty-state
     * message.
     */
    private fun onMySessionsButtonClick() {
        friendSessions = false

        requireView().findViewById<LinearLayout>(R.id.mySessionsButton)!!.background =
            context!!.getDrawable(R.drawable.dynamic_group)
        requireView().findViewById<LinearLayout>(R.id.otherSessionsButton)!!.background =
            context!!.getDrawable(R.drawable.dynamic_group_other)
        requireView().findViewById<TextView>(R.id.mySessionsCountTextView)!!
            .setTextColor(Color.BLACK)
        requireView().findViewById<TextView>(R.id.otherSessionCountTextView)!!
            .setTextColor(Color.WHITE)

        // Must run after friendSessions is cleared, so setupDataset builds the own-session
        // adapter.
        setupDataset(isRefresh = false)

        // setupDataset already shows the empty layout for an empty list; this step adds the
        // message and closes any open dialog.
        if (listSessionsAdapter != null && listSessionsAdapter!!.itemCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.sessionsRecyclerView)!!.adapter = null
            requireView().findViewById<LinearLayout>(R.id.emptySessionListLayout)!!
                .visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.startYourRideButton)!!.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout)!!.visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.message)!!.text =
                getString(R.string.str_get_your_helmet)
            progressDialog.cancel()
        }
    }

    // defines the listener to implement when a response is got from a webservice
    // FRIENDS , TRACKS AND TIME
    override fun onReceiveFriendList(friendList: FriendList?) {
        // A null list or null friends is ignored entirely. Otherwise the list is stored in
        // GlobalState, the merged friend sessions are reset, and the friend count and raw list are
        // saved to settings before any per-friend request starts.
        if (friendList != null && friendList.friends != null) {
            val friendCounter = friendList.friends.size
            // Clearing friendSessionList makes onReceiveFriendSessionList start a new merge from
            // the first answer instead of appending to old data.
            globalState.friendList = null
            globalState.friendList = friendList
            globalState.friendSessionList = null
            settings.setFriendsCounter(friendCounter)
            settings.setFriendsList("${globalState.friendList?.raw}")

            // Start to get sessions for each logged-in friend
            if (friendList.friends == null || friendList.friends.size == 0) {
                // With no friends, the count reads 0 and, on the friends tab, the empty layout
                // replaces pull-to-refresh.
                if (friendSessions) {
                    requireView().findViewById<TextView>(
                        R.id.otherSessionCountTextView
                    )!!.text = String.format("%s", 0)
                    requireView().findViewById<LinearLayout>(R.id.emptySessionListLayout)!!
                        .visibility = View.VISIBLE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefreshLayout)!!
                        .visibility = View.GONE
                }
                progressDialog.dismiss()
            } else {
                // Only friends with a non-empty entry under "telteto_fb_friend_" plus their
                // teltetoId in the "telteto_fb_friends" preferences are queried. For example, 5
                // friends with 2 such entries give a counter of 2 and two GETFRIENDSESSIONS tasks.
                val friendListLoggined = ArrayList<Friend>()
                for (fr in friendList.friends) {
                    val sharedPref =
                        context!!.getSharedPreferences("telteto_fb_friends", 0)
                    val pp =
                        sharedPref.getString("telteto_fb_friend_" + fr.teltetoId, null)
                    if (pp != null && pp.isNotEmpty()) {
                        friendListLoggined.add(fr)
                    }
                }
                // The counter is set before any request starts, so an early answer cannot bring it
                // to zero while other requests are still unsent.
                friendRequestCount.set(friendListLoggined.size)

                // Each task gets the friend's teltetoId as its argument and answers through
                // onReceiveFriendSessionList.
                activity?.let {
                    for (friend in friendListLoggined) {
                        WebserviceTask(
                            it,
                            this,
                            WsMethodType.GETFRIENDSESSIONS
                        ).apply { execute(friend.teltetoId) }
                    }
                }
            }
        }
    }

    /**
     * Each answer decrements the outstanding count. A non-empty answer is merged into
     * GlobalState.friendSessionList, and sessionList is rebuilt from the whole merged list,
     * keeping this page type only. Once the count reaches zero, the merged list is saved to
     * settings as JSON, the count is shown, and on the friends tab a new adapter is attached.
     * Unlike setFriendListAdapter, no track filter or friend-id check is applied.
     */
    override fun onReceiveFriendSessionList(friendSessionList: SessionList) {
        // Decremented before the empty check, so answers without sessions still count toward
        // completion.
        friendRequestCount.decrementAndGet()
        if (friendSessionList.sessionCount > 0) {
            // The first non-empty answer becomes the merged list; later ones append their sessions
            // to it.
            if (globalState.friendSessionList == null) {
                globalState.friendSessionList = friendSessionList
            } else {
                globalState.friendSessionList?.sessions?.addAll(friendSessionList.sessions)
            }

            // Example on the road page: answer A has 3 sessions, 2 of them road; answer B has 2, 1
            // road. After A the count is 1 and nothing is shown; after B the count is 0 and 3
            // sessions are listed.
            sessionList.clear()
            globalState.friendSessionList?.sessions?.forEach {
                if (it.sessionTypeEnum.code == currentSessionType) {
                    sessionList.add(it)
                }
            }

        }

            // Only the last outstanding answer saves, shows the count and builds the adapter, so
            // the list is not rebuilt once per friend.
            if (friendRequestCount.get() == 0) {
                val jsonSessionList = Gson().toJson(globalState.friendSessionList)

                settings.setFriendsSessionsList(jsonSessionList)
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                requireView().findViewById<TextView>(R.id.otherSessionCountTextView)!!.text =
                    sessionList.size.toString()

                // Off the friends tab the merged data is still saved and counted, but the current
                // own-session adapter is left in place.
                if (friendSessions) {
                    listSessionsAdapter = SessionListAdapter(
                        activity,
                        SessionListItem.fromData(sessionList),
                        currentSessionType,
                        globalState.friendList?.friends,
                        this::onSessionItemClick,
                        this::onDeleteSessionItemClick,
                        this::onRecoverSessionsClick,
                        this::onDismissRecoverSessionsClick
                    )

                    requireView().findViewById<RecyclerView>(R.id.sessionsRecyclerView)!!.adapter =
                        listSessionsAdapter
                    listSessionsAdapter!!.notifyDataSetChanged()
                }
                progressDialog.dismiss()
            }
    }

    /**
     * Rebuilds the friend list from the JSON in settings.friendsList, makes result the merged
     * friend session list and fills sessionList with the sessions that pass the filters below. A
     * JSON error is printed and leaves GlobalState.friendList null. With a null or empty result,
     * an empty adapter is attached on the friends tab.
     */
    private fun setFriendListAdapter(result: SessionList?) {
        if (result != null && result.sessionCount > 0) {
            try {
                globalState.friendList = null
                globalState.friendSessionList = null
                // Parsed after both GlobalState fields are cleared, so a parse failure leaves
                // friendList null while the sessions below are still filtered and shown.
                globalState.friendList = FriendList(JSONObject(settings.friendsList))
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }

            if (globalState.friendSessionList == null) {
                globalState.friendSessionList = result
            } else {
                globalState.friendSessionList?.sessions?.addAll(result.sessions)
            }

            sessionList.clear()

            // friendIds is the raw stored text, so the check below is a substring match on the
            // session's idUser.
            val friendIds = settings.friendsList
            globalState.friendSessionList?.sessions?.forEach {
                if (friendIds.contains(java.lang.String.format("%s", it.idUser))) {
                    // A session is kept only if its type matches this page and, when
                    // selectedTracks is non-empty, its sessionTrackId is selected.
                    if (it.sessionTypeEnum.code == currentSessionType && (selectedTracks.isEmpty() || selectedTracks.contains(it.sessionTrackId))) {
                        sessionList.add(it)
                    }
                }
            }
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            requireView().findViewById<TextView>(R.id.otherSessionCountTextView)!!.text = sessionList.size
                .toString() ?: "${globalState.friendSessionList?.sessions?.size}"
            if (friendSessions) {
                listSessionsAdapter =
                    SessionListAdapter(
                        activity,
                        SessionListItem.fromData(sessionList),
                        currentSessionType,
                        globalState.friendList?.friends,
                        this::onSessionItemClick,
                        this::onDeleteSessionItemClick,
                        this::onRecoverSessionsClick,
                        this::onDismissRecoverSessionsClick
                    )
                requireView().findViewById<RecyclerView>(R.id.sessionsRecyclerView)!!.adapter =
                    listSessionsAdapter
                listSessionsAdapter!!.notifyDataSetChanged()
            }
        } else {
            // Shows an empty friend list rather than leaving the previous adapter in place.
            if (friendSessions) {
                listSessionsAdapter =
                    SessionListAdapter(
                        activity,
                        arrayListOf(),
                        currentSessionType,
                        globalState.friendList?.friends,
                        this::onSessionItemClick,
                        this::onDeleteSessionItemClick,
                        this::onRecoverSessionsClick,
                        this::onDismissRecoverSessionsClick
                    )
                requireView().findViewById<RecyclerView>(R.id.sessionsRecyclerView)!!.adapter =
                    listSessionsAdapter
                listSessionsAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows friend sessions from cache when possible, otherwise fetches them. When
     * settings.friendSessionsList is non-null and empty it clears the friends-tab list, starts
     * GETFRIENDS and returns; the callbacks then fill the list. Otherwise it uses the in-memory
     * merged list, or parses the stored JSON when that list is missing or empty. Any exception is
     * printed and swallowed.
     */
    fun retrieveFriendsSessions() {
        try {
            // A non-null empty string means nothing has been cached yet.
            if (settings.friendSessionsList != null && settings.friendSessionsList.isEmpty()) {
                if (friendSessions) {
                    sessionList.clear()
                    listSessionsAdapter!!.notifyDataSetChanged()
                }
                activity?.let {
                    WebserviceTask(it, this, WsMethodType.GETFRIENDS)
                        .apply { execute() }
                }
                return
            }

            // TypeToken gives Gson the concrete SessionList type to parse the stored JSON into.
            val type = object : TypeToken<SessionList>() {}.type
            val result: SessionList? =
                if (globalState.friendSessionList == null || globalState.friendSessionList?.sessions == null || globalState.friendSessionList?.sessions?.isEmpty() == true) {
                    val gson = Gson()
                    gson.fromJson(settings.friendSessionsList, type)
                } else {
                    globalState.friendSessionList
                }
            // Keeps sessions, newest last in the stored order reversed, whose idUser has a
            // non-blank entry in the "telteto_fb_friends" preferences; this list only decides
            // whether to continue.
            val sessionListLoggined: List<Session>? =
                result?.sessions?.reversed()
                    ?.filter { cc ->
                        val sharedPref =
                            context!!.getSharedPreferences("telteto_fb_friends", 0)
                        val pp =
                            sharedPref.getString("telteto_fb_friend_" + cc.idUser, null)
                        pp?.isNotBlank() == true
                    }
            // setFriendListAdapter gets the full result and applies its own friend, type and track
            // filters.
            if (sessionListLoggined != null && sessionListLoggined.isNotEmpty()) {
                setFriendListAdapter(result)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * true sets the message and shows the dialog, so calling it while shown only changes the text;
     * false dismisses only when the dialog is showing.
     */
    override fun showProgressBar(status: Boolean, loadingMessage: String) {
        if (status) {
            progressDialog.setMessage(loadingMessage)
            progressDialog.show()
        } else if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Uses the synchronize text for callers that give no message.
     */
    override fun showProgressBar(status: Boolean) {
        showProgressBar(
            status,
            getString(R.string.progress_synchronize)
        )
    }

    override fun updateProgressBar(progressReport: ProgressReport, loadingMessage: String) {
    }

    /**
     * Progress reports change only the text, and only while the dialog is showing; they never open
     * it.
     */
    override fun updateProgressBar(progressReport: ProgressReport) {
        if (progressDialog.isShowing) {
            progressDialog.setMessage(progressReport.message)
        }
    }

    /**
     * Reacts to the end of a track computation started by onSessionItemClick and opens the details
     * screen.
     */
    private inner class ProgressFinishedRecevier : BroadcastReceiver() {
        override fun onReceive(context: Context, data: Intent) {
            // Dismissed before the type check, so the dialog closes even when this page ignores
            // the broadcast.
            progressDialog.dismiss()
            // When more than one page has a receiver registered, only the page matching the type
            // of GlobalState.session goes on, so one screen is opened.
            if (globalState.session.sessionTypeEnum.code != currentSessionType) {
                return
            }

            if (data.action == "INTENT_TRACK_COMPUTATION_FINISHED") {
                AnalyticsTrackerSingleton.getInstance()
                    .sendAnalytics("SESSION LIST", "LIST", "SELECTED", settings.email)

                // Stores the friend whose teltetoId, as a number, equals the session's idUser in
                // GlobalState for the details screen.
                if (globalState.friendList != null && globalState.friendList?.friends != null) {
                    for (f in globalState.friendList?.friends!!) {
                        if (f.teltetoId.toLong() == globalState.session.idUser) {
                            globalState.setFriend(f)
                        }
                    }
                }

                // A friend session opens details in friend mode with no result expected; an own
                // session opens with request code 792.
                if (friendSessions) {
                    // Friend's track
                    val sessionActivityIntent =
                        Intent(activity, SessionDetailsActivity::class.java).putExtra(
                            "INTENT_PARAM_FRIEND_MODE", true
                        )
                    startActivity(sessionActivityIntent)
                } else {
                    val sessionActivityIntent =
                        Intent(
                            activity,
                            SessionDetailsActivity::class.java
                        )
                    // The details screen's answer arrives in onActivityResult, which branches on
                    // resultCode values 789 and 792.
                    startActivityForResult(sessionActivityIntent, 792)
                }
            }

            // Only friend computations started by a tap open the details screen; the friend id is
            // taken from the broadcast's extra.
            if (data.action == "INTENT_FRIEND_TRACK_COMPUTATION_FINISHED") {
                listSessionsAdapter!!.notifyDataSetChanged()

                // Cleared before opening the screen, so a later broadcast without a new tap does
                // not open it again.
                if (friendItemClicked) {
                    friendItemClicked = false
                    val friendId = data.getStringExtra("INTENT_PARAM_mFriendId")
                    startSessionDetailActivity(friendId)
                }
            }
        }
    }

    /**
     * On the friends tab, a session without locations starts a friend track computation and waits
     * for its broadcast, while one with locations opens details at once. Own sessions always go
     * through ComputeTrackTask.
     */
    private fun onSessionItemClick(session: Session) {
        if (friendSessions) {
            lastSessionSelected = session

            // A null or empty locations list needs the computation before the details screen can
            // show a track.
            if (session.locations == null || session.locations.size == 0) {
                ComputeFriendTrackTask(activity, session.idUser.toString()).execute(session)
                friendItemClicked = true
            } else {
                globalState.session = session
                val friendId = String.format("%s", session.idUser)
                startSessionDetailActivity(friendId)
            }
        } else {
            lastSessionSelected = session
            // Set before the computation starts, because the receiver compares this session's type
            // with the page type.
            globalState.session = session

            ComputeTrackTask(activity, false).execute(session)
        }
    }

    /**
     * Opens the delete confirmation; the session is deleted only when the dialog calls
     * onSessionDelete.
     */
    private fun onDeleteSessionItemClick(session: Session) {
        val listener = object : SessionDeleteListener {
            override fun onSessionDelete() {
                deleteSession(session)
            }
        }
        val userLoggedMail = settings.email

        SessionDeleteDialog(activity, listener, userLoggedMail).show()
    }

    /**
     * Asks for confirmation before telling the shared view model to discard recovered sessions; No
     * closes the dialog without action.
     */
    private fun onDismissRecoverSessionsClick() {
        activity?.let {
            androidx.appcompat.app.AlertDialog.Builder(it).setTitle(R.string.discard)
                .setMessage(R.string.delete_recovered_session_confirm)
                .setPositiveButton(R.string.yes) { _, _ ->
                    sharedViewModel?.onDeleteRecoveredSessionClick()
                }
                .setNegativeButton(R.string.no) { _, _ -> }
                .show()
        }
    }

    /**
     * Asks for confirmation before telling the shared view model to restore recovered sessions; No
     * closes the dialog without action.
     */
    private fun onRecoverSessionsClick() {
        activity?.let {
            androidx.appcompat.app.AlertDialog.Builder(it).setTitle(R.string.restore)
                .setMessage(R.string.restore_recovered_session_confirm)
                .setPositiveButton(R.string.yes) { _, _ ->
                    sharedViewModel?.onRecoverSessionsClick()
                }
                .setNegativeButton(R.string.no) { _, _ -> }
                .show()
        }
    }

    /**
     * Sends the session id with a SYNCH_DELETION task; onSessionDeleted reloads the list from the
     * database on success.
     */
    private fun deleteSession(session: Session) {
        activity?.let {
            syncTask = WebserviceTask(
                it, this as ICanSync,
                WsMethodType.SYNCH_DELETION
            ).apply { execute(session.id.toString()) }
        }
    }

    /**
     * Only the session id is passed to the SYNCH_SHARESTATE task; isChecked is not forwarded.
     */
    override fun onSessionShareStateChanged(session: Session, isChecked: Boolean) {
        activity?.let {
            syncTask =
                WebserviceTask(
                    it,
                    this,
                    WsMethodType.SYNCH_SHARESTATE
                )
            Log.e("Sync", "Msync task initialized")
            syncTask?.apply { execute(session.id.toString()) }

            Log.e("Sync", "Msync executed")
        }
    }

    /**
     * Branches on resultCode: 789 replaces the fragment container with HomeFragment, 792 adds
     * WorldChallengeFragment on top of the current content, and any other value goes to the
     * default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            789 -> {
                activity?.apply {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, HomeFragment.newInstance()).commit()
                }
            }
            792 -> {
                activity?.apply {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, WorldChallengeFragment()).commit()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens details in friend mode with the given friend id; GlobalState.session must already hold
     * the chosen session.
     */
    private fun startSessionDetailActivity(friendId: String?) {
        val sessionActivityIntent = Intent(activity, SessionDetailsActivity::class.java)
        sessionActivityIntent.putExtra("INTENT_PARAM_FRIEND_MODE", true)
        sessionActivityIntent.putExtra("INTENT_PARAM_mFriendId", friendId)
        startActivity(sessionActivityIntent)
    }

    /**
     * Success shows the sync statistics and clears the first-sync flag; any other result shows the
     * error message. Either way the list is then reloaded from the database.
     */
    override fun onServerSynchronizationCompleted(
        result: SessionSynchronizer.SynchResult,
        statistics: SessionSynchronizer.Statistics
    ) {
        activity?.let {
            if (result === SessionSynchronizer.SynchResult.SUCCESS) {
                SessionSynchronizer.showStatisticsMessage(it, statistics)
                settings.setFirstSync(false)
            } else {
                SessionSynchronizer.showErrorMessage(it)
            }
        }

        // A NullPointerException raised during the reload is printed and swallowed, so the
        // callback never crashes the fragment.
        try {
            setupDataset(false)
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * Reloads the list after a successful deletion; on failure only the error message is shown.
     */
    fun onSessionDeleted(result: SessionSynchronizer.SynchResult) {
        if (result === SessionSynchronizer.SynchResult.SUCCESS) {
            setupDataset(false)
        } else {
            activity?.let {
                SessionSynchronizer.showErrorMessage(it)
            }
        }
    }

    /**
     * Inner class so it reads and edits the fragment's selectedTracks directly; position 0 is the
     * all-tracks entry that clears the filter.
     */
    inner class TrackAdapter(
        private val mContext: Context,
        private val tracks: List<Track>
    ) :
        RecyclerView.Adapter<TrackAdapter.TrackViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.track_item_list, parent, false)
            return TrackViewHolder(
                itemView
            )
        }

        /**
         * Only BitmapDrawable backgrounds are changed; mutate is called before setting repeat
         * tiling on both axes.
         */
        fun fixBackgroundRepeat(view: View) {
            val bg = view.background
            if (bg != null) {
                if (bg is BitmapDrawable) {
                    bg.mutate() // make sure that we aren't sharing state anymore
                    bg.setTileModeXY(
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT
                    )
                }
            }
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun onBindViewHolder(
            holder: TrackViewHolder,
            position: Int
        ) {
            // The click handlers below use this bind's track; every click rebinds all rows through
            // notifyDataSetChanged.
            val track = tracks[holder.adapterPosition]

            // updating the text views
            holder.title.text = track.descriz


            // A flag is loaded with Picasso only for a public track with a non-empty country whose
            // description lacks the localized generic text; otherwise the circuit drawable is
            // used. For example, country "IT" loads ImageUtils.getFlagByName("it").
            if (track.country != null && track.country.length > 0) {
                if (track.descriz.contains(mContext.resources.getString(R.string.generic)) || !track.isPublic) {
                    holder.thumbnail.setImageDrawable(mContext.resources.getDrawable(R.drawable.track_circuit))
                } else {
                    val big_flag = track.country.lowercase().let {
                        ImageUtils.getFlagByName(
                            it
                        )
                    }
                    // loading the country flag using Picasso
                    Picasso.get().load(big_flag).fit().centerCrop().into(holder.thumbnail)
                }
            } else {
                holder.thumbnail.setImageDrawable(mContext.resources.getDrawable(R.drawable.track_circuit))
            }

            // Row 0 is highlighted exactly when no track is selected; other rows are highlighted
            // when their id is in selectedTracks.
            if (holder.adapterPosition == 0) {
                if (selectedTracks.size == 0) {
                    holder.lview.backgroundTintList = mContext.resources.getColorStateList(R.color.white)
                    holder.check.visibility = View.VISIBLE
                    holder.title.setTextColor(resources.getColor(R.color.yellow))
                } else {
                    holder.lview.setBackgroundTintList(null)
                    holder.check.visibility = View.GONE
                    holder.title.setTextColor(resources.getColor(R.color.white))
                }

                // Clearing the selection also means no filter when the dialog closes.
                holder.view.setOnClickListener {
                    selectedTracks.clear()
                    notifyDataSetChanged()
                }
            } else {
                // Every click refreshes all rows, because row 0's highlight depends on whether any
                // other row is selected.
                if (selectedTracks.contains(track.id)) {
                    holder.lview.backgroundTintList = mContext.resources.getColorStateList(R.color.white)
                    holder.check.visibility = View.VISIBLE
                    holder.title.setTextColor(resources.getColor(R.color.yellow))
                } else {
                    holder.lview.setBackgroundTintList(null)
                    holder.check.visibility = View.GONE
                    holder.title.setTextColor(resources.getColor(R.color.white))
                }
                holder.view.setOnClickListener {
                    addRemoveTrack(track)
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Toggles the id by value, not by index, and adds only when it is absent, so the list
         * never holds the same id twice.
         */
        internal fun addRemoveTrack(track: Track) {
            if (selectedTracks.contains(track.id)) {
                selectedTracks.remove(track.id)
            } else {
                selectedTracks.add(track.id)
            }
        }

        override fun getItemCount(): Int {
            return tracks.size
        }

        /**
         * Looks up the row views once per holder and sets the header's background to repeat
         * tiling.
         */
        inner class TrackViewHolder(
            var view: View
        ) : RecyclerView.ViewHolder(view) {
            var title: TextView = view.findViewById<TextView>(R.id.trackNameTextView)!! as TextView
            var thumbnail: ImageView =
                view.findViewById<ImageView>(R.id.trackImageView)!! as ImageView
            var lview: ConstraintLayout =
                view.findViewById<ConstraintLayout>(R.id.base_item)!! as ConstraintLayout
            var check: ImageView = view.findViewById<ImageView>(R.id.checkfilterd)!! as ImageView
            var header: ImageView = view.findViewById<ImageView>(R.id.imgHeader)!! as ImageView

            init {
                fixBackgroundRepeat(header)
            }
        }
    }

    /**
     * Track ids picked in the filter dialog; empty means no filter. It belongs to the fragment, so
     * the choice lasts across dialog openings and is applied by setupDataset and
     * setFriendListAdapter, but it is not saved in the instance state.
     */
    internal val selectedTracks: MutableList<Int> = java.util.ArrayList()
}
