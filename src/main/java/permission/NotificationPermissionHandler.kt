package permission

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/** Asks for the notification permission; the answer goes to the fragment's [TermsAndConditionActions]. */
class NotificationPermissionHandler(private val fragment: Fragment) {

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val actions = fragment as? TermsAndConditionActions
        if (granted) actions?.onAcceptClicked() else actions?.onDeclineClicked()
    }

    fun requestPermission() {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
