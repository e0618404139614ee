/*
 * A payload-free singleton case of the sealed SearchTyreEvent hierarchy.
 */
package app.ui.tyresearch

object ClearTyreFilter : SearchTyreEvent()
