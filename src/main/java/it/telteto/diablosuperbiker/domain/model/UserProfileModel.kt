/*
 * Holds a user's editable profile and settings, and derives three presence flags when an instance
 * is built. The companion's isComplete combines those flags. Its empty function builds a blank
 * profile that starts out incomplete.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import java.util.Locale

data class UserProfileModel(
    val firstName: String,
    val lastName: String,
    val nickname: String,
    val email: String,
    val countryCode: CountryCodeModel,
    val language: Locale,
    val userSettings: UserProfileSettingModel,
) {
    /**
     * These flags are body properties, not constructor parameters. So equals, hashCode and
     * toString ignore them, and copy() recomputes them for the new instance.
     */
    val hasFirstName: Boolean = firstName.isNotEmpty()
    val hasLastName: Boolean = lastName.isNotEmpty()
    val hasCountryCode: Boolean = countryCode.value.isNotEmpty()

    companion object {
        // A profile is complete only when first name, last name and country code value are all
        // non-empty; nickname and email are not checked. Example: firstName "Ann", lastName "" and
        // country value "IT" give false.
        fun isComplete(model: UserProfileModel) =
            with(model) {
                hasFirstName && hasLastName && hasCountryCode
            }

        // The blank profile fails isComplete because all three checked fields are empty. Its fixed
        // defaults are the US locale, metric units, the FIVE countdown, auto-pause on and
        // notifications off.
        fun empty() =
            UserProfileModel(
                firstName = "",
                lastName = "",
                nickname = "",
                email = "",
                countryCode = CountryCodeModel(label = "", value = ""),
                language = Locale.US,
                userSettings =
                    UserProfileSettingModel(
                        measurementSystem = MeasurementSystem.METRIC,
                        sessionCountdown = SessionCountdown.FIVE,
                        sessionAutoPause = true,
                        notifications = false,
                    ),
            )
    }
}
