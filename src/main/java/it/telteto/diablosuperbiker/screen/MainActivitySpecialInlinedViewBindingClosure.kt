/*
 * Inflates the main activity layout and builds a MainBinding from it by looking up each required
 * child view by id in turn. The lookups are nested, so the first missing view ends the chain. The
 * id held in i at that point becomes the resource name in the thrown error. The root is cast to
 * ConstraintLayout and the binding returned only when all seven lookups succeed, including the nav
 * host, which is checked but not stored.
 */
package it.telteto.diablosuperbiker.screen

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.telteto.diablosuperbiker.R
import databinding.MainBinding

/**
 * Keeps the activity only for its layout inflater, and each invoke inflates a new view tree.
 */
class MainActivitySpecialInlinedViewBindingClosure(private val activity: AppCompatActivity): () -> MainBinding {
    override fun invoke(): MainBinding {
        val activity = activity
        val layoutInflater = activity.layoutInflater
        // The view is inflated with no parent and with attachToRoot false, so it is not attached
        // to any hierarchy here.
        val view = layoutInflater.inflate(R.layout.main_app_activity_layout, null as ViewGroup?, false)
        // Tracks the id being looked up so the error names the missing view
        var i = R.id.bottomAppBar
        val bottomAppBar = ViewBindings.findChildViewById<BottomAppBar>(view, R.id.bottomAppBar)
        if (bottomAppBar != null) {
            i = R.id.bottomNavigationBar
            val bottomNavigationBar = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationBar)
            if (bottomNavigationBar != null) {
                i = R.id.coordinatorContainer
                val coordinatorContainer = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinatorContainer)
                if (coordinatorContainer != null) {
                    i = R.id.fab
                    val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
                    if (fab != null) {
                        i = R.id.main_nav_host
                        // The nav host is only checked for presence, because MainBinding has no
                        // field for it.
                        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.main_nav_host) != null) {
                            i = R.id.overlayScreen
                            val overlayScreen = ViewBindings.findChildViewById<ComposeView>(view, R.id.overlayScreen)
                            if (overlayScreen != null) {
                                i = R.id.progress
                                val findViewById = ViewBindings.findChildViewById<View>(view, R.id.progress)
                                if (findViewById != null) {
                                    // The cast requires the layout root to be a ConstraintLayout,
                                    // and any other root type throws ClassCastException here.
                                    return MainBinding(bottomAppBar, bottomNavigationBar, coordinatorContainer, fab, overlayScreen, findViewById, view as ConstraintLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only after a lookup returns null. For example, if fab is missing, i still
        // holds R.id.fab and the message names that resource.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i))
    }
}
