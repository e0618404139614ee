/*
 * A singleton SearchTyreEvent case that carries no data and has one shared instance.
 */
package app.ui.tyresearch

object Dismiss : SearchTyreEvent()
