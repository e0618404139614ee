/*
 * Singleton home effect with no payload, so every emission is the same instance.
 */
package app.navigation

object EmptyState : HomeEffect()
