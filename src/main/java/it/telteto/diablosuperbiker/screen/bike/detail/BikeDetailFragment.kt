/*
 * Shows and edits one bike. The toolbar, a Compose body and the back button all act on the
 * fragment-scoped BikeDetailViewModel, and each change is written both to its uiStateFlow and to
 * its bikeAndTyreViewModel. editMode is set in onViewCreated and decides three things: the toolbar
 * menu, whether going back saves, and how closeConfiguration navigates.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import app.imagepicker.ImagePickedListener
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.screen.MainViewModel
import it.telteto.diablosuperbiker.utils.domain.ImagePicker
import it.telteto.diablosuperbiker.utils.extension.observeFlow
import it.telteto.diablosuperbiker.utils.extension.setupToolbar
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class BikeDetailFragment : BaseFragment(R.layout.bike_detail_fragment), ImagePickedListener {

    private val binding: ComposeAppBarBinding by viewBinding(ComposeAppBarBinding::bind)

    @Inject
    lateinit var imagePicker: ImagePicker

    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    /**
     * viewModel lives as long as this fragment, while mainViewModel belongs to the host activity,
     * so its publicEvents are shared by every fragment that asks for it.
     */
    val viewModel: BikeDetailViewModel by viewModels<BikeDetailViewModel>()
    val mainViewModel: MainViewModel by activityViewModels()

    var active: Boolean = true
    /**
     * True until the first nickname edit is tracked, which limits the edit_nickname analytics
     * event to once per fragment instance.
     */
    var trackNicknameEdit: Boolean = true

    /**
     * Starts enabled; launchWhenStarted holds handleBackPressed until the lifecycle is at least
     * STARTED.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            lifecycleScope.launchWhenStarted { handleBackPressed() }
        }
    }

    /**
     * False until onViewCreated runs, then true whenever resolveBikeId does not return -1.
     */
    var editMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, not once per view. On each changeTyreCallback
        // result the bike in uiStateFlow is rebuilt from bikeAndTyreViewModel.
        setFragmentResultListener("changeTyreCallback") { _, _ ->
            viewModel.apply {
                uiStateFlow.update { it.copy(bike = bikeAndTyreViewModel.toBikeModel()) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        editMode = viewModel.resolveBikeId() != -1
        with(binding.appBar.appBar) {
            setupToolbar(requireContext(), title = R.string.your_bike) { handleBackPressed() }
        }
        // Edit mode shows delete_menu and otherwise close_menu; both menus send clicks to the same
        // BikeDetailListener.
        if (editMode) {
            binding.appBar.appBar.inflateMenu(R.menu.delete_menu)
        } else {
            binding.appBar.appBar.inflateMenu(R.menu.close_menu)
        }
        binding.appBar.appBar.setOnMenuItemClickListener(BikeDetailListener(this))

        with(binding.composeView)
        {
            setContent { BikeDetailFragmentOnViewCreatedClosure1x1(this@BikeDetailFragment).invoke() }
        }

        viewModel.bikeEvents.observeFlow(viewLifecycleOwner, BikeDetailObserver(this, 0))
        viewModel.events.observeFlow(viewLifecycleOwner, BikeDetailListener(this))
        mainViewModel.publicEvents.observeFlow(viewLifecycleOwner, BikeDetailObserver(this, 1))

        // Bound to the activity, so the callback is removed by hand in onDestroyView
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), backPressedCallback)
        backPressedCallback.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disabled before removal, so no back press reaches handleBackPressed once the view is
        // gone.
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    /**
     * Copies the picked image into both uiStateFlow and bikeAndTyreViewModel; a null bitmap or
     * filename is stored as is and replaces the previous value.
     */
    override fun onImagePicked(bitmap: Bitmap?, filename: String?) {
        viewModel.apply {
            uiStateFlow.value = currentState().copy(bitmap = bitmap, imageUrl = filename)
            bikeAndTyreViewModel.setPhoto(bitmap, filename)
        }
    }


    /**
     * Called from the toolbar's navigation icon and from the back callback, and it tracks the
     * confirm step on every call. Only an edited bike with customizations is saved, and that
     * branch does no navigation here; every other case navigates up at once.
     */
    internal fun handleBackPressed() {
        trackAnalyticsEvent("motorbike_activity_diablo") { put("stepName", "edit-motorbike-confirm") }
        if (editMode && viewModel.isCustomized)
            viewModel.saveBike()
        else
            findNavController().navigateUp()
    }

    /**
     * Waits for STARTED before navigating; edit mode navigates up, and any other case pops the
     * back stack.
     */
    fun closeConfiguration() {
        lifecycleScope.launchWhenStarted {
            if (editMode)
                findNavController().navigateUp()
            else
                findNavController().popBackStack()
        }
    }
}
