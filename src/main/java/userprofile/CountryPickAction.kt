/*
 * Stateless UserProfileAction singleton for a country pick, compared by identity.
 */
package userprofile

object CountryPickAction: UserProfileAction()
