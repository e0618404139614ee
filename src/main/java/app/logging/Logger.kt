package app.logging

import timber.log.Timber

/** Debug log of the app, through Timber. */
object Logger {
    fun log(message: String) = Timber.d(message)
}
