package extensions

import androidx.navigation.NavController
import it.telteto.diablosuperbiker.R

/**
 * Leaves the bike creation flow (brand, model, configure, bike detail, tyres) back to where it was started; when the
 * tyres were changed on a bike that already exists (no creation on the back stack), leaves the bike's graph.
 */
fun NavController.closeBikeCreation() {
    if (!popBackStack(R.id.create_bike_nav_graph, true)) popBackStack(R.id.edit_bike_nav_graph, true)
}
