package app.navigation

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import s3.m_2

data class SessionDetailAction(
    val sessionId: Int,
) : m_2 {
    override fun a(): Bundle {
        val result = Bundle()
        result.putInt("sessionId", this.sessionId)
        return result
    }

    override fun b(): Int = R.id.toSessionDetail

    override fun toString(): String = "ToSessionDetail(sessionId=$sessionId)"
}
