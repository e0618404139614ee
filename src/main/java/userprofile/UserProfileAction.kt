/*
 * Sealed base, so a `when` over profile actions can be checked exhaustively.
 */
package userprofile

sealed class UserProfileAction
