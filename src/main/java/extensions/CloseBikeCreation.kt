package extensions

import androidx.navigation.NavController
import it.telteto.diablosuperbiker.R

/** Leaves the bike creation flow back to where it was started. */
fun NavController.closeBikeCreation() {
    if (!popBackStack(R.id.create_bike_nav_graph, true)) popBackStack(R.id.edit_bike_nav_graph, true)
}
