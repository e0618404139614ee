package it.telteto.diablosuperbiker.screen.recording.recap

import alert.DialogButton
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
import app.imagepicker.ImagePickedListener
import app.inappmessaging.ScreenObserver
import app.ui.event.PermissionListener
import app.ui.event.RetryListener
import app.ui.event.TrackUiListener
import extensions.dialog
import extensions.navigateSafe
import extensions.navigateWithUrl
import extensions.viewBinding
import it.telteto.diablosuperbiker.databinding.RecapFragmentBinding
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.launch
import ui.BaseLayoutFragment
import ui.PicturesDirections

class RecapFragment :
    BaseLayoutFragment(it.telteto.diablosuperbiker.R.layout.recap_fragment), ImagePickedListener {
    private val binding by viewBinding { view ->
        RecapFragmentBinding.bind(view)
    }
    private val viewModel: RecapViewModel by viewModels()
    lateinit var imagePicker: ImagePicker
    lateinit var sessionHandler: RetryListener
    lateinit var locationServiceListener: TrackUiListener
    lateinit var recordingListener: PermissionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("pictureDetailScreenCallback") { _, bundle ->
            val deletedPictureId = bundle.getLong("deletedPicture")
            viewModel.viewModelScope.launch(
                block = RecapViewModelDeletePictureClosure(viewModel, deletedPictureId)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sessionHandler = requireActivity() as RetryListener
        locationServiceListener = requireActivity() as TrackUiListener
        recordingListener = requireActivity() as PermissionListener
        binding.composeView.setContent {
            val state = viewModel.state.observeAsState()
            val templateString = if (state.value?.usageType == UsageType.ROAD) {
               "road"
            } else {
               "track"
            }
            RecapScreen(
                isLoading = state.value?.isLoading ?: false,
                pictures = state.value?.pictures ?: emptyList(),
                duration = state.value?.duration ?: "",
                distance = state.value?.distance ?: 0,
                averageSpeed = state.value?.averageSpeed ?: 0,
                altitude = state.value?.altitude ?: 0,
                distanceUnitResource = state.value?.distanceUnitResource
                    ?: it.telteto.diablosuperbiker.R.string.km,
                speedUnitResource = state.value?.speedUnitResource
                    ?: it.telteto.diablosuperbiker.R.string.kmh,
                altimeterUnitResource = state.value?.altimeterUnitResource
                    ?: it.telteto.diablosuperbiker.R.string.mt,
                usageType = state.value?.usageType,
                sessionType = state.value?.sessionType,
                resumeRecording = {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        param("stepName", "activity-flow_play-interaction")
                        param("ctaName", templateString)
                    }
                    // Go back to the recording screen if it is on the back stack, else open it by deep link
                    if (findNavController().popBackStack(it.telteto.diablosuperbiker.R.id.recordingFragment, false)) {
                        return@RecapScreen
                    } else {
                        findNavController().navigateWithUrl(
                            Uri.parse("https://assets.example/route/recording")
                        )
                    }
                },
                stopRecording = {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        param("stepName", "activity-flow-stop-interaction")
                        param("ctaName", templateString)
                    }
                    requireActivity().dialog(
                        message = getString(it.telteto.diablosuperbiker.R.string.stop_recording_message),
                        yesButton = DialogButton(
                            getString(it.telteto.diablosuperbiker.R.string.yes_iam_done)
                        ) { alertDialog ->
                            locationServiceListener.onDismiss()
                            sessionHandler.onRetry()
                            goToPostRecap(ActionOnlyNavDirections(it.telteto.diablosuperbiker.R.id.toPostRecap))
                            trackAnalyticsEvent("diablo_activity_flow") {
                                param("stepName", "activity-flow-stop-interaction-choice")
                                param("ctaName", templateString)
                                param("infoRecording", "save")
                            }
                            alertDialog.dismiss()
                        },
                        noButton = DialogButton(
                            getString(it.telteto.diablosuperbiker.R.string.resume_recording)
                        ) {
                            trackAnalyticsEvent("diablo_activity_flow") {
                                param("stepName", "activity-flow-stop-interaction-choice")
                                param("ctaName", templateString)
                                param("infoRecording", "back")
                            }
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
                    findNavController().navigateSafe(PicturesDirections(array))
                },
            )
        }
        viewModel.eventLiveData.observe(viewLifecycleOwner, ScreenObserver(20, this))
    }

    private fun goToPostRecap(directions: NavDirections) {
        lifecycleScope.launchWhenResumed {
            findNavController().navigateSafe(directions)
        }
    }

    override fun onImagePicked(bitmap: Bitmap?, ratio: String?) {
        trackAnalyticsEvent("diablo_activity_flow") {
            param("stepName", "activity-flow_photo-added-from-pause")
            param("ctaName", "road")
        }
        viewModel.viewModelScope.launch(
            block = RecapViewModelSavePictureClosure(viewModel, bitmap)
        )
    }
}
