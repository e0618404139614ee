package app.ui.tyresearch

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import s3.m_2

data class ToSearchTyreModelFragment(
    val bikeModelId: Int,
    val tyreBrandName: String
) : m_2 {

    override fun a(): Bundle = Bundle().also {
        it.putInt("bikeModelId", bikeModelId)
        it.putString("tyreBrandName", tyreBrandName)
    }

    private val actionId = R.id.toSearchTyreModelFragment

    override fun b(): Int = actionId
}
