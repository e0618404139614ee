/*
 * Runs on each navigation destination change and checks the new destination against the activity's
 * nav bar destinations. On a match it shows the coordinator container and gives nav bar items
 * their menu background drawable. Otherwise it hides the container and clears that background. It
 * acts only once registered on a NavController.
 */
package app.ui.event

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.MainActivity
import databinding.MainBinding

class NavDestinationListener(
    private val activity: MainActivity,
    private val binding: MainBinding
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // GONE rather than INVISIBLE also frees the container's layout space while it is hidden.
        binding.coordinatorContainer.visibility = if (destination.id in activity.navBarDestinations) {
            View.VISIBLE
        } else {
            View.GONE
        }

        with(binding.navBar) {
            itemIconTintList = null
            itemBackground =
                if (destination.id in activity.navBarDestinations) ContextCompat.getDrawable(
                    context,
                    R.drawable.menu_item_background
                )
                else null
        }
    }
}
