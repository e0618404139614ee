/*
 * Hosts the bike configuration step: a toolbar with a close menu, a Compose body, and observers
 * that turn view-model and activity events into navigation or the image picker. Edits are applied
 * by copying the view model's current state and writing the copy back to its state, as
 * onImagePicked does with the picked bitmap and uri. System back and toolbar navigation both send
 * the same funnel abort event and then pop the back stack. The back callback is added against the
 * view lifecycle in onViewCreated and removed again in onDetach.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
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
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import app.imagepicker.Event
import app.ui.event.CloseScreen
import app.ui.event.PermissionListener
import configurebike.ConfigurationConfirmed
import configurebike.ConfigureBikeEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely

class ConfigureBikeFragment : BaseFragment(R.layout.configure_bike_fragment), ImagePickedListener {

    /**
     * Bound from the fragment's view, so it can only be read once the view exists, as in
     * onViewCreated.
     */
    private val binding: ComposeAppBarBinding by viewBinding(ComposeAppBarBinding::bind)

    /**
     * Public and scoped to this fragment; the closure classes in this package read and replace its
     * state through this property.
     */
    val configureViewModel: ConfigureBikeViewModel by viewModels()

    /**
     * Shared with the host activity; its publicEvents are observed in onViewCreated.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Enabled from construction; it only takes effect once added to the dispatcher in
     * onViewCreated.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The tracking and the pop wait until the fragment is resumed, so a back press
            // arriving in another lifecycle state is deferred rather than run at once.
            lifecycleScope.launchWhenResumed {
                trackAbortAddMotoConfiguration()
                findNavController().popBackStack()
            }
        }
    }

    // Stay true until the first edit of the field has been tracked
    var notesTracked = true
    var nicknameTracked = true

    /**
     * Field-injected lateinit; reading it before injection throws, and the event observer relies
     * on it to show the picker.
     */
    @Inject
    lateinit var imagePicker: ImagePicker

    /**
     * Field-injected lateinit; used by the error closure that composes an email.
     */
    @Inject
    lateinit var contactUsUseCase: ContactUsUseCase

    /**
     * The callback is also removed when the view lifecycle it was added with is destroyed;
     * removing it here covers detach as well.
     */
    override fun onDetach() {
        super.onDetach()
        backPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.appBar.appBar) {
            // The navigation click repeats the back-press path: abort tracking, then popping the
            // back stack.
            setupToolbar(
                requireContext(), R.string.configure_bike_title, {
                    trackAbortAddMotoConfiguration()
                    findNavController().popBackStack()
                }
            )
            inflateMenu(R.menu.close_menu)
            // The same listener type also receives the bikeAndTyreBikes flow below.
            setOnMenuItemClickListener(ConfigureBikeListener(this@ConfigureBikeFragment))
        }

        binding.composeView.setContent { ConfigureBikeFragmentOnViewCreatedClosure1x1(this).invoke() }

        // Type 1 selects the step's own event branch of the observer.
        configureViewModel.events.observe(viewLifecycleOwner, ConfigureBikeEventObserver(this, 1))
        configureViewModel.bikeAndTyreBikes.observeFlow(viewLifecycleOwner, ConfigureBikeListener(this))

        // Type 0 selects the activity event branch, which reacts only to CloseScreen.
        mainViewModel.publicEvents.observe(viewLifecycleOwner, ConfigureBikeEventObserver(this, 0))

        // Tied to viewLifecycleOwner, so back presses reach it only while the view is started.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * Both values are copied as given, so a null bitmap or uri replaces the previous picture.
     */
    override fun onImagePicked(bitmap: Bitmap?, uri: String?) {
        configureViewModel.state.value =
            configureViewModel.getCurrentState().copy(pictureUrl = uri, photo = bitmap)
    }

    /**
     * Sends only stepName, with no ctaName, unlike the per-field edit events.
     */
    private fun trackAbortAddMotoConfiguration() {
        trackAnalyticsEvent("funnel_add_motorbike") {
            put("stepName", "add-moto-configuration")
        }
    }
}

/**
 * Events of the configure bike step: 1 = the step's own (camera permission answer, configuration confirmed: on to
 * the bike detail in create mode), 0 = the activity's UI events (CloseScreen opens the image picker).
 */
class ConfigureBikeEventObserver(
    private val fragment: ConfigureBikeFragment,
    private val type: Int
) : Observer<Event<Any>> {

    override fun onChanged(value: Event<Any>) {
        val event = value.content
        // Only type 1 reads step events; any other value falls to the CloseScreen check.
        if (type == 1) {
            // The when has no else branch, so unmatched events are ignored.
            when (event) {
                is ConfigureBikeEvent.CameraPermissionGranted ->
                    fragment.imagePicker.showPicker(R.string.add_single_photo, fragment.getString(R.string.add_picture_body))
                is ConfigureBikeEvent.CameraPermissionDenied ->
                    (fragment.requireActivity() as? PermissionListener)?.onPermissionDenied()
                is ConfigurationConfirmed ->
                    fragment.findNavController().navigateSafely(ActionOnlyNavDirections(R.id.toEditBike))
            }
        } else if (event is CloseScreen) {
            // Same picker title and body as the camera-permission-granted case.
            fragment.imagePicker.showPicker(R.string.add_single_photo, fragment.getString(R.string.add_picture_body))
        }
    }
}
