package it.telteto.diablosuperbiker.screen.changepassword

import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import extensions.setupToolbar
import extensions.viewBinding
import app.fragments.BaseFragment
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.ChangePasswordFragmentBinding
import it.telteto.diablosuperbiker.domain.model.Password

class ChangePasswordFragment :
    BaseFragment(R.layout.change_password_fragment) {
    private val binding by viewBinding(ChangePasswordFragmentBinding::bind)
    private val viewModel by viewModels<ChangePasswordViewModel>()

    override fun onViewCreated(view: View) {
        binding.toolbar.appBar.setupToolbar(
            navController = navController(),
            title = R.string.change_password,
        )

        binding.changePasswordScreen.setContent {
            val changePassword = viewModel.uiState.observeAsState().value
            ChangePasswordScreen(
                password = changePassword?.password?.value.orEmpty(),
                onPasswordChange = {
                    val pwd = Password(it)
                    viewModel.mutableUiState.value = viewModel.mutableUiState.value?.copy(
                        password = pwd,
                        hasUppercase = it.matches(Regex(".*[A-Z].*")),
                        hasLowercase = it.matches(Regex(".*[a-z].*")),
                        hasDigit = it.matches(Regex(".*\\d.*")),
                        hasMinLength = pwd.isValid(),
                    )

                },
                hasUppercase = changePassword?.hasUppercase ?: false,
                hasLowercase = changePassword?.hasLowercase ?: false,
                hasDigit = changePassword?.hasDigit ?: false,
                isEnabled = changePassword?.isEnabled ?: false,
                onConfirmClick = {
                    viewModel.onConfirmClick()
                },
                hasMinLength = changePassword?.hasMinLength ?: false
            )
        }

        viewModel.event.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }
}
