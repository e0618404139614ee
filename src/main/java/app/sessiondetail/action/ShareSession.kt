/*
 * Share event: bitmap and caption optional, session id always required.
 */
package app.sessiondetail.action

import android.graphics.Bitmap

data class ShareSession(val picture: Bitmap?, val caption: String?, val sessionId: Long) :
    SessionDetailEvent()
