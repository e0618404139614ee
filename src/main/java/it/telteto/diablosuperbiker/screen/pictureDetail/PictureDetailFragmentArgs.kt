package it.telteto.diablosuperbiker.screen.pictureDetail

import android.os.Bundle
import androidx.navigation.NavArgs
import it.telteto.diablosuperbiker.domain.model.PictureModel

/** Arguments of the picture detail screen (Safe-Args style): the session pictures to page through. */
data class PictureDetailFragmentArgs(
    val pictures: Array<PictureModel>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("pictures", this.pictures)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PictureDetailFragmentArgs {
            bundle.setClassLoader(PictureDetailFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("pictures")) {
                throw IllegalArgumentException("Required argument \"pictures\" is missing and does not have an android:defaultValue")
            }
            val __pictures: Array<PictureModel> = bundle.getParcelableArray("pictures")!!
                .map { it as PictureModel }.toTypedArray()
            return PictureDetailFragmentArgs(__pictures)
        }
    }
}
