/*
 * Navigation directions to the session detail screen; each read of arguments puts sessionId under
 * the "sessionId" key in a new Bundle, and toString prints it in ToSessionDetail form.
 */
package app.navigation

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import androidx.navigation.NavDirections

data class SessionDetailAction(
    val sessionId: Int,
) : NavDirections {
    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putInt("sessionId", this.sessionId)
        return result
    }

    override val actionId: Int get() = R.id.toSessionDetail

    override fun toString(): String = "ToSessionDetail(sessionId=$sessionId)"
}
