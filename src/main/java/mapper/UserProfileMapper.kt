package mapper

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import it.telteto.diablosuperbiker.domain.model.UserProfileSettingModel
import java.util.Locale

/** The profile to send back (PUT users/me) for a user whose settings or language a screen changed. */
fun UserModel.toUserProfileModel() = UserProfileModel(
    firstName = firstName,
    lastName = lastName,
    nickname = nickname,
    email = email,
    countryCode = CountryCodeModel(label = "", value = countryCode.orEmpty()),
    language = language ?: Locale.US,
    userSettings = UserProfileSettingModel(
        measurementSystem = settings?.measurementSystem ?: MeasurementSystem.METRIC,
        sessionCountdown = settings?.sessionCountdown ?: SessionCountdown.FIVE,
        sessionAutoPause = settings?.sessionAutoPause ?: true,
        notifications = settings?.notifications ?: false,
    ),
)
