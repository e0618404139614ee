package it.telteto.diablosuperbiker.utils.fragment

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/** Navigates unless the action is not available from the current destination (a double tap, a stale screen). */
fun NavController.navigateSafely(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (exception: IllegalArgumentException) {
    }
}

fun NavController.navigateSafely(destinationId: Int, args: Bundle?) {
    try {
        navigate(destinationId, args)
    } catch (exception: IllegalArgumentException) {
    }
}

fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions)

fun NavController.navigateTo(destinationId: Int, args: Bundle?) = navigateSafely(destinationId, args)

/** Opens the app screen a short (dynamic) link points to, once Firebase has resolved it. */
fun NavController.getDeepLinkRedirect(deepLink: Uri) {
    FirebaseDynamicLinks.getInstance().getDynamicLink(deepLink).addOnSuccessListener { data ->
        data?.link?.let {
            try {
                navigate(it)
            } catch (exception: IllegalArgumentException) {
            }
        }
    }
}
