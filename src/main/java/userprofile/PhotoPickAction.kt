/*
 * Stateless UserProfileAction singleton for a photo pick, shared by every dispatch.
 */
package userprofile

object PhotoPickAction: UserProfileAction()
