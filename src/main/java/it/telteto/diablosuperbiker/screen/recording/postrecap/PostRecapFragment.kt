/*
 * Shows the post-recap screen in Compose and routes both its close action and the system back
 * button to popping the navigation back stack. When the view is created, it observes view-model
 * events and asks for the notification-posting permission when told to. It then starts the view
 * model's permission check, so the observer is registered before the check runs. The back handler
 * is enabled on view creation and removed when the fragment is destroyed.
 */
package it.telteto.diablosuperbiker.screen.recording.postrecap

import android.Manifest
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import app.fragments.BaseFragment
import app.ui.event.NotificationPermissionRequired

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.fragment.viewBinding

import javax.inject.Inject

import kotlinx.coroutines.launch

import viewbindings.ComposeOnlyBinding

class PostRecapFragment : BaseFragment(R.layout.post_recap_fragment) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: PostRecapViewModel by viewModels()

    /**
     * The layout must contain a view with id composeView, or the non-null assertion throws.
     */
    private val binding: ComposeOnlyBinding by viewBinding { view -> ComposeOnlyBinding(view, view.findViewById(R.id.composeView)!!) }

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment is started. The permission result is ignored.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Defers the pop until the fragment is resumed if the back press arrives while it is
            // paused.
            lifecycleScope.launchWhenResumed {
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach the back handler together with the fragment
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.setContent {
            PostRecapScreen(
                onCloseView = { findNavController().popBackStack() }
            )
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event.content is NotificationPermissionRequired) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        viewModel.viewModelScope.launch(block = PostRecapViewModelAskNotificationPermissionClosure(viewModel))
        // The activity is the lifecycle owner, so the callback would outlive this fragment unless
        // onDestroy removes it.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), backPressedCallback)
        backPressedCallback.isEnabled = true
    }
}
