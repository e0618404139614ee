package fragments

import it.telteto.diablosuperbiker.domain.model.Password

/** The change-password form: the new password typed so far and the rules it meets. */
data class ChangePasswordUiState(
    val password: Password? = null,
    val hasUppercase: Boolean = false,
    val hasLowercase: Boolean = false,
    val hasDigit: Boolean = false,
    val hasMinLength: Boolean = false,
    val isLoading: Boolean = false,
) {
    /** Confirm is enabled once the password meets every rule (the same check the confirm click makes). */
    val isEnabled: Boolean get() = password?.isValid() == true
}
