package it.telteto.diablosuperbiker.screen.recording.postrecap

import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import base.BaseFragment

import di.ViewModelFactory

import extensions.BinarySearchHelper

import helpers.CompareUtils

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.PostRecapFragmentBinding

import javax.inject.Inject

import kotlinx.coroutines.launch

import navigation.NavControllerProvider

import observers.EventObserver

class PostRecapFragment : BaseFragment(R.layout.post_recap_fragment) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: PostRecapViewModel by viewModels()

    private val binding: PostRecapFragmentBinding by CompareUtils.viewBinding(this, PostRecapFragmentBinding::bind)

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NavControllerProvider.lifecycleScope(this@PostRecapFragment).launchWhenReady {
                CompareUtils.navigateBack(NavControllerProvider.findNavController(this@PostRecapFragment))
            }
        }
    }

    override fun H() {
        super.H()
        // Detach the back handler together with the fragment
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    override fun T(view: View) {
        binding.roadPostRecapScreen.setContent {
            PostRecapScreen(
                backToHome = { CompareUtils.navigateBack(NavControllerProvider.findNavController(this)) }
            )
        }
        BinarySearchHelper.observe(viewModel.events, v(), EventObserver(22, this))
        viewModel.viewModelScope.launch(block = PostRecapViewModelAskNotificationPermissionClosure(viewModel))
        n()?.onBackPressedDispatcher?.addCallback(X(), backPressedCallback)
        backPressedCallback.isEnabled = true
    }
}
