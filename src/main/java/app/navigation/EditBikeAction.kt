package app.navigation

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import s3.m_2

data class EditBikeAction(
    val bikeId: Int,
) : m_2 {
    override fun a(): Bundle {
        val result = Bundle()
        result.putInt("bikeId", this.bikeId)
        return result
    }

    override fun b(): Int = R.id.toEditBike

    override fun toString(): String = "ToEditBike(bikeId=$bikeId)"
}
