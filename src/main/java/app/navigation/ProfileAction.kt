package app.navigation

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import s3.m_2

data class ProfileAction(
    val tabIndex: Int = 0,
) : m_2 {
    override fun a(): Bundle {
        val result = Bundle()
        result.putInt("tabIndex", this.tabIndex)
        return result
    }

    override fun b(): Int = R.id.toProfile

    override fun toString(): String = "ToProfile(tabIndex=$tabIndex)"
}
