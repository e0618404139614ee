package integration

import android.app.Activity

/** The Klaviyo marketing SDK's setup: does nothing, the SDK is not in the build. */
fun setupKlaviyo(activity: Activity) = Unit
