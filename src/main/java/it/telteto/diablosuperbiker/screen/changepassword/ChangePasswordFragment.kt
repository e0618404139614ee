/*
 * Hosts the change-password Compose screen inside a layout that also holds an app bar. The
 * fragment checks each keystroke for uppercase, lowercase, digit and length rules and writes the
 * result straight into the view model's state. The screen observes that state and redraws from it.
 * Confirm is handed to the view model, whose events either close the screen or show a toast.
 */
package it.telteto.diablosuperbiker.screen.changepassword

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.imagepicker.Event
import fragments.ChangePasswordEvent
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeAppBarBinding
import it.telteto.diablosuperbiker.domain.model.Password
import it.telteto.diablosuperbiker.utils.extension.setupToolbar

class ChangePasswordFragment :
    BaseFragment(R.layout.change_password_fragment) {
    private val binding by viewBinding(ComposeAppBarBinding::bind)
    private val viewModel by viewModels<ChangePasswordViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.appBar.appBar.setupToolbar(requireActivity(), R.string.change_password)

        binding.composeView.setContent {
            // This value is null until the LiveData holds a value. Until then the text is empty
            // and every flag below is false, so confirm stays disabled.
            val changePassword = viewModel.uiState.observeAsState().value
            // Each matches call must cover the whole string, so the surrounding .* let the
            // character class appear anywhere: "abC1" sets hasUppercase, hasLowercase and
            // hasDigit. If _uiState holds no value yet, the safe call gives null and the typed
            // text is not kept.
            ChangePasswordScreen(
                text = changePassword?.password?.value.orEmpty(),
                onTextChanged = {
                    val pwd = Password(it)
                    viewModel._uiState.value = viewModel._uiState.value?.copy(
                        password = pwd,
                        hasUppercase = it.matches(Regex(".*[A-Z].*")),
                        hasLowercase = it.matches(Regex(".*[a-z].*")),
                        hasDigit = it.matches(Regex(".*\\d.*")),
                        hasMinLength = pwd.isValid(),
                    )

                },
                isUppercaseValid = changePassword?.hasUppercase ?: false,
                isLowercaseValid = changePassword?.hasLowercase ?: false,
                isDigitValid = changePassword?.hasDigit ?: false,
                isLoading = changePassword?.isLoading ?: false,
                isConfirmEnabled = changePassword?.isEnabled ?: false,
                onConfirmButtonClicked = {
                    viewModel.onConfirmClick()
                },
            )
        }

        // Tying the observer to the view's lifecycle stops event delivery once the view is
        // destroyed, while the fragment itself may live on.
        viewModel.event.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }

    private fun handleEvent(event: Event<ChangePasswordEvent>) {
        // Success leaves the screen by popping it off the back stack. Error keeps the user on the
        // screen and shows only a short generic message.
        when (event.content) {
            ChangePasswordEvent.Success -> findNavController().popBackStack()
            ChangePasswordEvent.Error ->
                Toast.makeText(requireContext(), getString(R.string.ops_something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
