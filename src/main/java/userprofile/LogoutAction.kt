/*
 * Stateless UserProfileAction singleton for logout, with no payload to carry.
 */
package userprofile

object LogoutAction: UserProfileAction()
