package integration

import android.app.Activity

/**
 * Sets up the Klaviyo marketing SDK for this activity. The Klaviyo SDK is not in the build (no registry here serves
 * it), so there is nothing to set up and the call does nothing.
 */
fun setupKlaviyo(activity: Activity) = Unit
