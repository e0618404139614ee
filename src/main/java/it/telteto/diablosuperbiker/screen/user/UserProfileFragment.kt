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
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver
import fragmentutils.navigateBack
import fragmentutils.viewBinding
import app.imagepicker.ImagePickedListener
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.UserProfileFragmentBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.showConnectionErrorBottomSheet
import javax.inject.Inject
import lifecycleutils.observeWithLifecycle
import observers.BindingObserver
import userprofile.BaseLayoutFragment
import userprofile.MenuClickListener
import userprofile.UserProfileFragmentArgs

@AndroidEntryPoint
class UserProfileFragment :
    BaseLayoutFragment(R.layout.user_profile_fragment),
    ImagePickedListener {

    @Inject
    lateinit var imagePicker: ImagePicker

    @Inject
    lateinit var authenticator: LogoutHandler

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    val viewModel: UserProfileViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private val binding: UserProfileFragmentBinding by viewBinding(UserProfileFragmentBinding::bind)
    val navArgs: UserProfileFragmentArgs by navArgs()

    fun onConnectionError() {
        showConnectionErrorBottomSheet(
            openSettings = {
                lifecycleScope.launchWhenStarted {
                    findNavController().navigateBack()
                }
            },
            contactUs = {
                contactUsUseCase.composeAndSendEmail(
                    R.string.no_connection_subject,
                    R.string.no_connection_subject,
                )
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
        )

        with(binding) {
            toolbar.apply {
                topAppBar.isVisible = false

                // The toolbar with the close action is only shown when editing an existing profile
                takeIf { navArgs.isEditMode }?.apply {
                    topAppBar.isVisible = true
                    toolbar.apply {
                        inflateMenu(R.menu.close_menu)
                        setNavigationIcon(null)
                        setOnMenuItemClickListener(MenuClickListener(this@UserProfileFragment))
                    }
                    viewModel.autoAcceptDone = true
                }
            }
        }

        val sourceName =
            when (navArgs.isEditMode) {
                true -> {
                    "edit_profile_diablo"
                }

                else -> {
                    "funnel_onboarding_diablo"
                }
            }

        binding.userProfileForm.setContent(UserProfileFragmentOnViewCreatedClosure1x3(this, sourceName))

        viewModel.uiStateLiveData.observe(
            viewLifecycleOwner,
            BindingObserver(binding, 11, this),
        )

        observeWithLifecycle(viewModel.events, viewLifecycleOwner, EventObserver(1, this))

        observeWithLifecycle(mainViewModel.publicEvents, viewLifecycleOwner, MenuClickListener(this))
    }

    override fun onImagePicked(
        bitmap: Bitmap?,
        path: String?,
    ) {
        viewModel.uiState.value =
            viewModel.uiState.value.copy(
                imagePath = path,
                bitmap = bitmap,
            )
    }
}
