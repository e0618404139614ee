package app.inappmessaging

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import common.InAppUpdateHelper

/** Starts the in-app update once Play answered (type 1: the update info of [helper]). */
class ScreenObserver(private val type: Int, private val helper: InAppUpdateHelper) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        when (type) {
            1 -> helper.startUpdate(info)
        }
    }
}
