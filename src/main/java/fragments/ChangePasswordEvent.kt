package fragments

/** The outcome of a change-password request (POST users/me/password). */
sealed class ChangePasswordEvent {
    object Success : ChangePasswordEvent()
    object Error : ChangePasswordEvent()
}
