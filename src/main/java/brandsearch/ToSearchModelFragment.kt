package brandsearch

import android.os.Bundle
import it.telteto.diablosuperbiker.R
import s3.m_2

data class ToSearchModelFragment( val brandId: Int) : m_2 {
    override fun b(): Int = R.id.toSearchModelFragment

    override fun a(): Bundle {
        val result = Bundle()
        result.putInt("brandId", this.brandId)
        return result
    }

}
