/*
 * A pair of open and close callbacks that implementers must both define.
 */
package app.ui.event

interface NavigationCallbacks {

    fun onOpen()

    fun onClose()
}
