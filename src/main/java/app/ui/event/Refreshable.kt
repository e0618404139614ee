/*
 * A single-method interface for anything that can be asked to refresh.
 */
package app.ui.event

interface Refreshable {

    fun refresh()
}
