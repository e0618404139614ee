package it.telteto.diablosuperbiker.screen.pictureDetail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** The toolbar's back arrow (type 0): leaves the screen of [fragment]. */
class NavigationClickListener(private val type: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().popBackStack()
    }
}
