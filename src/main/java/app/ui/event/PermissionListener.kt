/*
 * A two-callback interface, so implementers handle both the granted and the denied outcome.
 */
package app.ui.event

interface PermissionListener {

    fun onPermissionGranted()

    fun onPermissionDenied()
}
