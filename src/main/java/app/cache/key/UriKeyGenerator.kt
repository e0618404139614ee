/*
 * Uses the URI string as the cache key. For android.resource URIs it appends the night-mode bits
 * of uiMode, so day and night resources get separate keys.
 */
package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import k5.k_2

class UriKeyGenerator : KeyGenerator<Uri> {

    override fun generateKey(value: Uri, context: k_2) = when {
        value.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE -> {
            "$value-${context.a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        }
        else -> value.toString()
    }
}
