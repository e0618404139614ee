/*
 * A payload-free singleton SearchTyreEvent case, matched by identity.
 */
package app.ui.tyresearch

object SearchCleared : SearchTyreEvent()
