/*
 * Shows the recap of a paused recording as a Compose screen driven by the view model's state, and
 * routes the user's choices to analytics, navigation, the view model or the host activity.
 * onCreate sets up the image picker and listens for the picture detail screen's deletion result.
 * onViewCreated binds three activity callbacks, builds the UI and observes view model events.
 * Camera permission events open the picker or report a denial, and picked bitmaps go back to the
 * view model to be saved.
 */
package it.telteto.diablosuperbiker.screen.recording.recap

import dialog.DialogButton
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import app.imagepicker.Event
import app.imagepicker.ImagePickedListener
import app.sessiondetail.action.ToPictureDetail
import app.ui.event.PermissionListener
import app.ui.event.RetryListener
import app.ui.event.TrackUiListener
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import kotlinx.coroutines.launch
import ui.CameraPermissionDeniedEvent
import ui.CameraPermissionGrantedEvent
import ui.RecapEvent
import ui.showBottomSheetDialog
import viewbindings.ComposeOnlyBinding

class RecapFragment :
    BaseFragment(it.telteto.diablosuperbiker.R.layout.recap_fragment), ImagePickedListener {
    /**
     * Built from the inflated view; the `!!` throws if the layout has no composeView.
     */
    private val binding by viewBinding { view ->
        ComposeOnlyBinding(view, view.findViewById(it.telteto.diablosuperbiker.R.id.composeView)!!)
    }
    private val viewModel: RecapViewModel by viewModels()
    /**
     * These four lateinit fields throw if read before they are set: imagePicker in onCreate, the
     * three listeners in onViewCreated.
     */
    lateinit var imagePicker: ImagePicker
    lateinit var sessionHandler: RetryListener
    lateinit var locationServiceListener: TrackUiListener
    lateinit var recordingListener: PermissionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before any camera event reaches onRecapEvent.
        imagePicker = ImagePicker(this)
        // The picture detail screen must send its result under this exact key; if "deletedPicture"
        // is missing, getLong returns 0 and that id is passed on.
        setFragmentResultListener("pictureDetailScreenCallback") { _, bundle ->
            val deletedPictureId = bundle.getLong("deletedPicture")
            // Runs in viewModelScope, so the deletion is not cancelled when this fragment's view
            // is destroyed.
            viewModel.viewModelScope.launch(
                block = RecapViewModelDeletePictureClosure(viewModel, deletedPictureId)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each cast throws ClassCastException unless the host activity implements that interface.
        sessionHandler = requireActivity() as RetryListener
        locationServiceListener = requireActivity() as TrackUiListener
        recordingListener = requireActivity() as PermissionListener
        binding.composeView.setContent {
            // observeAsState recomposes on each LiveData emission and is null before the first
            // one, hence the fallbacks below.
            val state = viewModel.state.observeAsState()
            // UsageType.ROAD gives "road"; any other type, or a null state, gives "track". It
            // becomes the ctaName of the analytics events.
            val templateString = if (state.value?.usageType == UsageType.ROAD) {
               "road"
            } else {
               "track"
            }
            // With no state yet, numbers show as 0, pictures as an empty list, and units fall back
            // to km, km/h and metres.
            RecapScreen(
                title = state.value?.title,
                errorRes = state.value?.errorRes,
                pictures = state.value?.pictures ?: emptyList(),
                distance = state.value?.distance ?: 0,
                speed = state.value?.speed ?: 0,
                altitude = state.value?.altitude ?: 0,
                distanceUnitResource = state.value?.kmUnit
                    ?: it.telteto.diablosuperbiker.R.string.km,
                speedUnitResource = state.value?.speedUnit
                    ?: it.telteto.diablosuperbiker.R.string.kmh,
                altimeterUnitResource = it.telteto.diablosuperbiker.R.string.mt,
                usageType = state.value?.usageType,
                resumeRecording = {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        param("stepName", "activity-flow_play-interaction")
                        param("ctaName", templateString)
                    }
                    // Go back to the recording screen if it is on the back stack, else open it by deep link
                    if (findNavController().popBackStack(it.telteto.diablosuperbiker.R.id.recordingFragment, false)) {
                        // Leaves only this lambda, so the deep link below is skipped.
                        return@RecapScreen
                    } else {
                        // The nav graph must declare a matching deep link, or navigate throws
                        // IllegalArgumentException.
                        findNavController().navigate(
                            Uri.parse("https://assets.example/route/recording")
                        )
                    }
                },
                stopRecording = {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        param("stepName", "activity-flow-stop-interaction")
                        param("ctaName", templateString)
                    }
                    showBottomSheetDialog(
                        requireActivity(),
                        message = getString(it.telteto.diablosuperbiker.R.string.stop_recording_message),
                        positiveButton = DialogButton(
                            getString(it.telteto.diablosuperbiker.R.string.yes_iam_done)
                        ) { alertDialog ->
                            locationServiceListener.onDismiss()
                            // Both activity callbacks run before navigation is requested.
                            sessionHandler.onRetry()
                            // Goes through goToPostRecap so the move waits until the fragment is
                            // resumed.
                            goToPostRecap(ActionOnlyNavDirections(it.telteto.diablosuperbiker.R.id.toPostRecap))
                            trackAnalyticsEvent("diablo_activity_flow") {
                                param("stepName", "activity-flow-stop-interaction-choice")
                                param("ctaName", templateString)
                                param("infoRecording", "save")
                            }
                            // Closes the sheet after the save choice is tracked.
                            alertDialog.dismiss()
                        },
                        negativeButton = DialogButton(
                            getString(it.telteto.diablosuperbiker.R.string.resume_recording)
                        ) {
                            trackAnalyticsEvent("diablo_activity_flow") {
                                param("stepName", "activity-flow-stop-interaction-choice")
                                param("ctaName", templateString)
                                param("infoRecording", "back")
                            }
                            // `it` is the dialog handed to the button callback, as alertDialog is
                            // above.
                            it.dismiss()
                        },
                    )
                },
                triggerCameraAction = {
                    viewModel.viewModelScope.launch(
                        block = RecapViewModelAskCameraClosure(viewModel)
                    )
                },
                onClickPicture = { pictures ->
                    val array = pictures.toTypedArray()
                    findNavController().navigateSafely(ToPictureDetail(array))
                },
            )
        }
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again with a new view.
        viewModel.events.observe(viewLifecycleOwner, ::onRecapEvent)
    }

    private fun onRecapEvent(event: Event<RecapEvent>) {
        // Only the two camera permission events act here; any other RecapEvent is ignored.
        when (event.content) {
            CameraPermissionGrantedEvent -> imagePicker.showPicker(
                it.telteto.diablosuperbiker.R.string.add_photo,
                getString(it.telteto.diablosuperbiker.R.string.add_photo_description)
            )
            CameraPermissionDeniedEvent -> recordingListener.onPermissionDenied()
            else -> {}
        }
    }

    private fun goToPostRecap(directions: NavDirections) {
        // launchWhenResumed suspends until the lifecycle reaches RESUMED, so a tap that arrives
        // while the fragment is paused navigates later.
        lifecycleScope.launchWhenResumed {
            findNavController().navigateSafely(directions)
        }
    }

    /**
     * A null bitmap still sends the analytics event but saves nothing. ctaName is always "road"
     * here, whatever the usage type.
     */
    override fun onImagePicked(bitmap: Bitmap?, ratio: String?) {
        trackAnalyticsEvent("diablo_activity_flow") {
            param("stepName", "activity-flow_photo-added-from-pause")
            param("ctaName", "road")
        }
        bitmap?.let {
            viewModel.viewModelScope.launch(
                block = RecapViewModelSavePictureClosure(viewModel, it)
            )
        }
    }
}
