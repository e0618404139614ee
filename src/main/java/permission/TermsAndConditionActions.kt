package permission

/** What the terms-and-conditions screen does once the notification permission was answered. */
interface TermsAndConditionActions {

    fun onAcceptClicked()

    fun onDeclineClicked()
}
