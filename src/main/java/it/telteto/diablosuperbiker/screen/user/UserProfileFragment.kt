/*
 * Runs the user profile screen, used both for onboarding and for editing an existing profile,
 * depending on the isEditMode nav argument. The form is drawn in Compose by one callable object
 * that is built once per view creation and holds the fragment and an analytics source name. Field
 * edits flow from that form into the view model's state flow, and the fragment reflects that state
 * as a progress overlay and a connection-error sheet. One-shot events from its own view model and
 * from the activity-scoped MainViewModel are turned into navigation, permission requests or
 * image-picker calls. Picker results come back through onImagePicked and are written into the same
 * UI state.
 */
package it.telteto.diablosuperbiker.screen.user

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.fragments.BaseFragment
import app.imagepicker.ImagePickedListener
import app.ui.event.CloseScreen
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeProgressAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.screen.MainActivity
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.observeEvent
import it.telteto.diablosuperbiker.utils.extension.showConnectionErrorBottomSheet
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import userprofile.CountryPickAction
import userprofile.LogoutAction
import userprofile.PhotoPickAction
import userprofile.SaveProfileAction
import userprofile.UserProfileFragmentArgs

@AndroidEntryPoint
class UserProfileFragment :
    BaseFragment(R.layout.user_profile_fragment),
    ImagePickedListener {

    @Inject
    lateinit var imagePicker: ImagePicker

    @Inject
    lateinit var authenticator: LogoutHandler

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    /**
     * Public together with navArgs because the form callback classes read both through their
     * fragment reference.
     */
    val viewModel: UserProfileViewModel by viewModels()
    /**
     * Scoped to the activity, so it is shared with other fragments in MainActivity and outlives
     * this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val binding: ComposeProgressAppBarBinding by viewBinding(ComposeProgressAppBarBinding::bind)
    val navArgs: UserProfileFragmentArgs by navArgs()

    /**
     * Called both when a UI state arrives with hasSavingError set and on a SaveProfileAction
     * event, so the sheet can open again on each such emission.
     */
    fun onConnectionError() {
        showConnectionErrorBottomSheet(
            onClose = {
                lifecycleScope.launchWhenStarted {
                    findNavController().popBackStack()
                }
            },
            onContactUs = {
                contactUsUseCase.composeAndSendEmail(
                    R.string.no_connection_subject,
                    R.string.no_connection_subject,
                )
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set on the activity's window, not only this fragment's view: the window pans to keep the
        // focused field visible instead of resizing the layout.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
        )

        with(binding) {
            appBar.apply {
                // Hidden by default; only edit mode shows it again, with a close menu item in
                // place of the navigation icon.
                topAppBar.isVisible = false

                // The toolbar with the close action is only shown when editing an existing profile
                takeIf { navArgs.isEditMode }?.apply {
                    topAppBar.isVisible = true
                    appBar.apply {
                        inflateMenu(R.menu.close_menu)
                        setNavigationIcon(null)
                        setOnMenuItemClickListener {
                            findNavController().popBackStack()
                        }
                    }
                    // Set to true only in edit mode; onboarding leaves it at whatever value the
                    // view model holds.
                    viewModel.autoAcceptDone = true
                }
            }
        }

        // Used as the analytics event name by the save callback: "edit_profile_diablo" when
        // isEditMode is true, "funnel_onboarding_diablo" otherwise.
        val sourceName =
            when (navArgs.isEditMode) {
                true -> {
                    "edit_profile_diablo"
                }

                else -> {
                    "funnel_onboarding_diablo"
                }
            }

        // the form is a class implementing a composable function type: the Compose runtime only calls it from a lambda
        val form = UserProfileFragmentOnViewCreatedClosure1x3(this, sourceName)
        // Compose may call this content lambda many times; form is built once per onViewCreated,
        // so those calls reuse the same callbacks.
        binding.composeView.setContent { form() }

        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and added again on the next onViewCreated. The field callbacks reset hasSavingError to
        // false, which stops the sheet from reopening after the user edits the form.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { uiState ->
            binding.progressLayout.root.isVisible = uiState.isLoading
            if (uiState.hasSavingError) {
                onConnectionError()
            }
        }

        viewModel.events.observeEvent(viewLifecycleOwner) { content ->
            when (content) {
                LogoutAction -> imagePicker.showPicker(R.string.add_single_photo, getString(R.string.add_picture_body))
                // The host activity must be MainActivity; any other host makes this cast throw
                // ClassCastException.
                PhotoPickAction -> (requireActivity() as MainActivity).cameraPermissionHandler.requestPermission()
                // In edit mode this returns to the previous screen; during onboarding it goes to
                // the home destination through navigateSafely.
                CountryPickAction ->
                    if (navArgs.isEditMode) {
                        findNavController().popBackStack()
                    } else {
                        findNavController().navigateSafely(ActionOnlyNavDirections(R.id.toHome))
                    }
                SaveProfileAction -> onConnectionError()
            }
        }

        // Only CloseScreen is handled here; other events from the shared view model are ignored by
        // this screen.
        mainViewModel.publicEvents.observeEvent(viewLifecycleOwner) { content ->
            if (content is CloseScreen) {
                imagePicker.showPicker(R.string.add_single_photo, getString(R.string.add_picture_body))
            }
        }
    }

    /**
     * Either argument may be null and is stored as given, replacing the earlier path and bitmap.
     * The state is read and written through value rather than update, so the copy is built from
     * whatever state is current at this moment.
     */
    override fun onImagePicked(
        bitmap: Bitmap?,
        path: String?,
    ) {
        viewModel.uiState.value =
            viewModel.uiState.value.copy(
                imagePath = path,
                photoBitmap = bitmap,
            )
    }
}
