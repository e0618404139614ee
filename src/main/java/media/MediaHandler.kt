package media

import android.app.Activity
import android.content.ClipboardManager

/** What sharing a session picture needs from the activity: the activity (files, intents, toasts) and the clipboard. */
class MediaHandler(val activity: Activity) {
    val clipboard: ClipboardManager = activity.getSystemService(ClipboardManager::class.java)!!
}
