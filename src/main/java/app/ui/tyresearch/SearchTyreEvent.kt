/*
 * A sealed root that lets a when over search tyre events be exhaustive.
 */
package app.ui.tyresearch

sealed class SearchTyreEvent
