package it.telteto.diablosuperbiker.screen.bike.configure

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bikeconfig.BaseFragment
import bikeconfig.ConfigureBikeEventObserver
import extensions.goBack
import extensions.setupToolbar
import extensions.viewBinding
import app.imagepicker.ImagePickedListener
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.ConfigureBikeFragmentBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import javax.inject.Inject

class ConfigureBikeFragment : BaseFragment(R.layout.configure_bike_fragment), ImagePickedListener {

    private val binding: ConfigureBikeFragmentBinding by viewBinding(ConfigureBikeFragmentBinding::bind)

    val configureViewModel: ConfigureBikeViewModel by viewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            lifecycleScope.launchWhenResumed {
                trackAbortAddMotoConfiguration()
                findNavController().goBack()
            }
        }
    }

    // Stay true until the first edit of the field has been tracked
    var notesTracked = true
    var nicknameTracked = true

    @Inject
    lateinit var imagePicker: ImagePicker

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    override fun onDetach() {
        super.onDetach()
        backPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.toolbar.appBar) {
            setupToolbar(
                requireContext(), R.string.configure_bike_title, {
                    trackAbortAddMotoConfiguration()
                    findNavController().goBack()
                }
            )
            inflateMenu(R.menu.close_menu)
            setOnMenuItemClickListener(ConfigureBikeListener(this@ConfigureBikeFragment))
        }

        binding.configureBikeScreen.setContent(ConfigureBikeFragmentOnViewCreatedClosure1x1(this))

        configureViewModel.events.observe(viewLifecycleOwner, ConfigureBikeEventObserver(this, 1))
        configureViewModel.bikeAndTyreBikes.observe(viewLifecycleOwner, ConfigureBikeListener(this))

        mainViewModel.publicEvents.observe(viewLifecycleOwner, ConfigureBikeEventObserver(this, 0))

        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback)
    }

    override fun setPhoto(bitmap: Bitmap?, uri: String?) {
        configureViewModel.state.value =
            configureViewModel.getCurrentState().copy(pictureUrl = uri, photo = bitmap)
    }

    private fun trackAbortAddMotoConfiguration() {
        trackAnalyticsEvent("funnel_add_motorbike") {
            add("stepName", "add-moto-configuration")
        }
    }
}
