/*
 * Singleton home effect with no payload; one instance serves every emission.
 */
package app.navigation

object ReadyState : HomeEffect()
