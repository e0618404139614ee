/*
 * Stateless UserProfileAction singleton for saving, carrying no profile data itself.
 */
package userprofile

object SaveProfileAction: UserProfileAction()
