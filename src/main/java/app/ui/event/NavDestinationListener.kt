package app.ui.event

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.MainActivity
import util.getDrawableCompat
import viewbindings.MainActivityBinding

class NavDestinationListener(
    private val activity: MainActivity,
    private val binding: MainActivityBinding
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        binding.bottomBarContainer.visibility = if (destination.id in activity.topLevelDestinationIds) {
            View.VISIBLE
        } else {
            View.GONE
        }

        with(binding.bottomNavigationView) {
            itemIconTintList = null
            itemBackground =
                if (destination.id in activity.topLevelDestinationIds) getDrawableCompat(
                    context,
                    R.drawable.menu_item_background
                )
                else null
        }
    }
}
