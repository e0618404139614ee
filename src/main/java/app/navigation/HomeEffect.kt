/*
 * Sealed base of home effects, so its subclasses stay in this package and module.
 */
package app.navigation

sealed class HomeEffect
