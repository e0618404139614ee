/*
 * Runs a session's detail screen: a Compose view sits under a toolbar and a progress layout, and
 * the fragment passes orientation changes, picked photos, deleted-picture results and playback
 * state into SessionDetailViewModel. LiveData from both view models and from the marketing handler
 * goes to observer objects that get the fragment plus an integer tag. Screen orientation is kept
 * in three places at once: the activity's requested orientation, the injected
 * ScreenOrientationHandler and the view model's state. The back callback is added while the view
 * is created and on each resume, and removed on each pause.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeProgressAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel
import it.telteto.diablosuperbiker.screen.ScreenClickListener
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.hideProgress
import it.telteto.diablosuperbiker.utils.extension.showProgress
import it.telteto.diablosuperbiker.utils.extension.showToast
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.ScreenOrientationHandler
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import javax.inject.Inject
import media.MediaHandler
import orientation.OrientationChangeListener
import app.imagepicker.ImagePickedListener
import app.fragments.BaseFragment
import preferences.UserSharedPreferences

@AndroidEntryPoint
class SessionDetailFragment : BaseFragment(R.layout.session_detail_fragment), OrientationChangeListener,
    ImagePickedListener {

    /**
     * Hilt fills these lateinit fields before the fragment's lifecycle callbacks use them; they
     * stay public because the closure classes read them through the fragment.
     */
    @Inject
    lateinit var userSharedPreferences: UserSharedPreferences

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var mediaHandler: MediaHandler

    @Inject
    lateinit var screenOrientationHandler: ScreenOrientationHandler


    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    @Inject
    lateinit var marketingHandler: MarketingHandler

    @Inject
    lateinit var imagePicker: ImagePicker

    @Inject
    lateinit var reviewManager: ReviewManager

    private val binding by viewBinding(ComposeProgressAppBarBinding::bind)
    /**
     * Both view models are scoped to this fragment by viewModels() and are public so the closure
     * classes can reach them.
     */
    val sessionViewModel: SessionDetailViewModel by viewModels()
    val playViewModel: PlayViewModel by viewModels()

    /**
     * Created enabled; onPause disables and removes it and onResume re-enables and re-adds it, so
     * it only intercepts back while the fragment is in the foreground.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // In landscape, back switches to portrait instead of leaving the screen
            lifecycleScope.launchWhenResumed {
                // A null state counts as not landscape, so back then resets the orientation and
                // leaves the screen.
                if (sessionViewModel.stateLive.value?.screenOrientation == ScreenOrientation.LANDSCAPE) {
                    applyOrientation(ScreenOrientation.PORTRAIT)
                } else {
                    // requestedOrientation belongs to the activity, so it is reset to portrait
                    // before popping; otherwise the previous screen would stay locked in
                    // landscape.
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    findNavController().popBackStack()
                }
            }
        }
    }




    /**
     * Copies the current play state, if any, into the session view model, then switches all three
     * orientation holders together: landscape passes 1 to the handler and hides the app bar,
     * portrait passes 0 and shows it.
     */
    internal fun applyOrientation(screenOrientation: ScreenOrientation) {
        playViewModel.stateLive.value?.let {
            sessionViewModel.setPlayState(it)
        }
        if (screenOrientation == ScreenOrientation.LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            screenOrientationHandler.applyDefault(1)
            sessionViewModel.setOrientation(ScreenOrientation.LANDSCAPE)
            binding.appBar.appBar.visibility = View.GONE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            screenOrientationHandler.applyDefault(0)
            sessionViewModel.setOrientation(ScreenOrientation.PORTRAIT)
            binding.appBar.appBar.visibility = View.VISIBLE
        }
    }

    // Starts the in-app review once the review request has succeeded
    fun onReviewFlowRequested(task: Task<ReviewInfo>) {
        // A failed review request is dropped silently; on success the closure waits until the
        // fragment is resumed.
        if (task.isSuccessful) {
            lifecycleScope.launchWhenResumed(SessionDetailFragmentOpenInAppReviewClosure1x1(this, task))
        }
    }

    /**
     * Every value other than ORIENTATION_LANDSCAPE, including undefined, maps to PORTRAIT.
     */
    override fun onOrientationChanged(orientation: Int) {
        sessionViewModel.setOrientation(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ScreenOrientation.LANDSCAPE
            } else {
                ScreenOrientation.PORTRAIT
            }
        )
    }

    fun showProgress(show: Boolean) {
        if (show) {
            binding.progressLayout.showProgress()
        } else {
            binding.progressLayout.hideProgress()
        }
    }

    /**
     * Applies the same landscape-or-portrait mapping as onOrientationChanged, and only then
     * forwards the new configuration to the orientation handler.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        sessionViewModel.setOrientation(
            if (isLandscape) {
                ScreenOrientation.LANDSCAPE
            } else {
                ScreenOrientation.PORTRAIT
            }
        )
        screenOrientationHandler.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so results from the picture screen are caught even across view
        // recreation; Bundle.getLong returns 0 when "deletedPicture" is absent, and that 0 is
        // still passed on.
        setFragmentResultListener(PICKER_CALLBACK_KEY) { _, bundle ->
            val deletedPictureId = bundle.getLong("deletedPicture")
            sessionViewModel.deleteSelviTro(deletedPictureId)
        }

    }

    /**
     * Pairs with onResume: removing here avoids stacking the same callback on the dispatcher on
     * each return.
     */
    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()

        // Stores any play state from the player into the session view model and then stops
        // playback, so the player is stopped after each resume.
        playViewModel.stateLive.value?.let {
            sessionViewModel.setPlayState(it)
            playViewModel.stop()
        }
        backPressedCallback.isEnabled = true
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback)


    }

    /**
     * All observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
     * rebuilt with a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Compose content closure is given the fragment and the binding and is built once per
        // view.
        val content = SessionDetailFragmentOnViewCreatedClosure1x1(
            this,
            binding
        )
        binding.composeView.setContent { content() }
        with(binding.appBar) {
            appBar.inflateMenu(R.menu.delete_menu)
            appBar.setNavigationIcon(R.drawable.ic_back)

            appBar.setOnMenuItemClickListener(
                SessionDetailObserver(this@SessionDetailFragment, TOOLBAR_OBSERVER_TYPE)
            )
            appBar.setNavigationOnClickListener(
                ScreenClickListener(2, this@SessionDetailFragment)
            )
        }
        // Events and state share observer classes; the second argument is the tag that sets which
        // source each one was made for.
        sessionViewModel.eventsLiveData.observe(
            viewLifecycleOwner,
            SessionDetailEventObserver(this@SessionDetailFragment, 1)
        )

        sessionViewModel.stateLive.observe(
            viewLifecycleOwner,
            SessionDetailObserver(this@SessionDetailFragment, 2)
        )
        marketingHandler.uiState.asLiveData().observe(
            viewLifecycleOwner,
            SessionDetailEventObserver(this@SessionDetailFragment, 0)
        )
        marketingHandler.showTnc.observe(
            viewLifecycleOwner,
            SessionDetailObserver(this@SessionDetailFragment, MARKETING_OBSERVER_TYPE)
        )
        playViewModel.events.observe(
            viewLifecycleOwner,
            SessionDetailObserver(this@SessionDetailFragment, PLAY_OBSERVER_TYPE)
        )
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback)


        // The screen starts with the handler's portrait default, 0, matching the 0 used for
        // portrait in applyOrientation.
        screenOrientationHandler.applyDefault(0)
        // The tip shows at most once per install: only when autorotate is on and the flag is still
        // false, and the flag is then stored as true.
        if (screenOrientationHandler.isAutorotateEnabled()
            && !userSharedPreferences.preferences.getBoolean(AUTOROTATE_TIP_KEY, false)) {
            requireContext().showToast(message = getString(R.string.autorotate_tip))
            userSharedPreferences.preferences.edit {
                putBoolean(AUTOROTATE_TIP_KEY, true)
            }
        }
    }


    /**
     * Logs the photo event first, then uploads only when the session detail has an id; firstOrNull
     * gives a null location when the locations list is empty.
     */
    override fun onImagePicked(bitmap: Bitmap?, path: String?) {
        trackAnalyticsEvent(
            "diablo_activity_flow",
            block = {
                param("stepName", "activity-flow-photo-added-from-detail")
                param("ctaName", "road")
            }
        )

        sessionViewModel.uiState.sessionDetail?.sessionId?.let { sessionId ->
            val firstLocation = sessionViewModel.uiState.locations.firstOrNull()?.location
            sessionViewModel.uploadSelviTro(sessionId, bitmap!!, firstLocation)
        }

    }


    /**
     * The observer tags are 0, 1 and 3, while the state observer passes the literal 2; the keys
     * are shared with the preferences store and the picture screen's result.
     */
    companion object {
        private const val AUTOROTATE_TIP_KEY = "autorotateTipShowed"
        private const val TOOLBAR_OBSERVER_TYPE = 0
        private const val PLAY_OBSERVER_TYPE = 1
        private const val MARKETING_OBSERVER_TYPE = 3
        private const val PICKER_CALLBACK_KEY = "pictureDetailScreenCallback"
    }
}
