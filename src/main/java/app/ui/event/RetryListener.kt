/*
 * A single no-argument callback that is not a fun interface, so Kotlin lambdas cannot implement
 * it.
 */
package app.ui.event

interface RetryListener {

    fun onRetry()
}
