package it.telteto.diablosuperbiker.network.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.ExternalLinksModel
import it.telteto.diablosuperbiker.domain.model.GenericMeasureDto
import it.telteto.diablosuperbiker.domain.model.LegalDocsModel
import it.telteto.diablosuperbiker.domain.model.RoadTrackData
import it.telteto.diablosuperbiker.domain.model.SettingsModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.TyreModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.WidthModel
import it.telteto.diablosuperbiker.network.model.GenericMeasureResponse
import it.telteto.diablosuperbiker.network.model.RoadTrackModel
import it.telteto.diablosuperbiker.network.model.TyreResponse
import it.telteto.diablosuperbiker.network.model.UserResponse

/** A tyre of a bike or of a front/rear pair; [brand] is the pair's brand, else the tyre's own. */
fun TyreResponse.toTyreModel(brand: String?): TyreModel = TyreModel(
    ipcode = ipcode,
    productDescription = productDescription,
    productId = productId.orEmpty(),
    brand = brand ?: this.brand,
    size = size.orEmpty(),
    sizeDescription = sizeDescription.orEmpty(),
    width = WidthModel(unit = width?.unit, value = width?.value),
    tyrePhotoUrl = tyrePhotoUrl
)

fun RoadTrackModel.toDomain(): RoadTrackData = RoadTrackData(
    maxLeftLeanDeg = maxLeftLeanDeg.toDomain(),
    maxRightLeanDeg = maxRightLeanDeg.toDomain(),
    maxSpeed = maxSpeed?.let { SpeedModel(value = it.value ?: 0.0, unit = it.unit) },
    maxXAcceleration = maxXAcceleration.toDomain(),
    maxYAcceleration = maxYAcceleration.toDomain(),
    maxZAcceleration = maxZAcceleration.toDomain(),
    totalSession = totalSession ?: 0,
    totalSessionTime = totalSessionTime.toDomain(),
    travelledDistance = travelledDistance?.let {
        TravelledDistance(value = it.value ?: 0.0, unit = it.unit ?: LengthMeasure.KILOMETRE)
    }
)

private fun GenericMeasureResponse?.toDomain(): GenericMeasureDto =
    GenericMeasureDto(value = this?.value, unit = this?.unit.orEmpty())

fun String.normalizeText(): String = trim().replace(Regex("\\s+"), " ")

fun Int?.toEntityType(): Weather = when (this) {
    in 200..699 -> Weather.RAIN
    800 -> Weather.SUN
    else -> Weather.CLOUD
}

fun UserResponse.convert(): UserModel = UserModel(
    accountId = accountId.orEmpty(),
    countryCode = countryCode,
    email = email.orEmpty(),
    firstName = firstName.orEmpty(),
    language = languageLocaleKey,
    lastName = lastName.orEmpty(),
    nickname = nickname.orEmpty(),
    profileComplete = profileComplete ?: false,
    profilePhotoUrl = profilePhotoUrl.orEmpty(),
    settings = userSettings?.let { settings ->
        SettingsModel(
            notifications = settings.notifications ?: false,
            sessionAutoPause = settings.sessionAutoPause ?: true,
            sessionCountdown = settings.sessionCountdown ?: SessionCountdown.FIVE,
            measurementSystem = settings.measurementSystem ?: MeasurementSystem.METRIC
        )
    },
    username = username.orEmpty(),
    legalDocs = legalDocs.orEmpty().mapNotNull { doc ->
        doc.type?.let { LegalDocsModel(type = it, url = doc.url.orEmpty()) }
    },
    externalLinks = externalLinks.orEmpty().mapNotNull { link ->
        link.type?.let { ExternalLinksModel(type = it, url = link.url.orEmpty()) }
    },
    id = id.orEmpty()
)

fun decodeBase64(base64: String): Bitmap? {
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
