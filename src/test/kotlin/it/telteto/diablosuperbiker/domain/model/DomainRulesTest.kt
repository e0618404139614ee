package it.telteto.diablosuperbiker.domain.model

import arrow.core.Either
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto
import it.telteto.diablosuperbiker.datasource.dto.response.mapNetworkError
import it.telteto.diablosuperbiker.domain.entities.Error
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.entity.Weather
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

/** Rules of the change-password and profile screens, the stored weather JSON and the network error mapping. */
class DomainRulesTest {

    // --- Password.isValid (change password) ---

    @Test
    fun passwordNeedsDigitUpperAndLowerCaseSixCharactersAndNoSpecialCharacter() {
        assertTrue(Password("Abcde1").isValid())
        for (invalid in listOf("abcde1", "ABCDE1", "Abcdef", "Abcd1", "Abcde1!", "Abc de1")) assertFalse(invalid, Password(invalid).isValid())
    }

    // --- UserProfileModel.isComplete (profile save button) ---

    private val complete = UserProfileModel(
        firstName = "Mario",
        lastName = "Rossi",
        nickname = "",
        email = "mario@example.com",
        countryCode = CountryCodeModel(label = "Italy", value = "IT"),
        language = Locale.ITALY,
        userSettings = UserProfileSettingModel(MeasurementSystem.METRIC, SessionCountdown.FIVE, true, false),
    )

    @Test
    fun profileWithNamesAndCountryIsComplete() {
        assertTrue(UserProfileModel.isComplete(complete))
    }

    @Test
    fun profileMissingFirstNameLastNameOrCountryIsIncomplete() {
        assertFalse(UserProfileModel.isComplete(complete.copy(firstName = "")))
        assertFalse(UserProfileModel.isComplete(complete.copy(lastName = "")))
        assertFalse(UserProfileModel.isComplete(complete.copy(countryCode = CountryCodeModel("", ""))))
        assertFalse(UserProfileModel.isComplete(UserProfileModel.empty()))
    }

    // --- generated JSON adapters (the session weather is stored as JSON) ---

    private val moshi = Moshi.Builder().build()

    @Test
    fun weatherJsonRoundTripsAndSkipsUnknownFields() {
        val adapter = moshi.adapter(SimpleWeatherModel::class.java)
        val json = """{"extra":1,"temperature":{"value":21.5,"unit":"CELSIUS"},"weatherState":"RAIN"}"""
        val weather = adapter.fromJson(json)!!
        assertEquals(SimpleWeatherModel(TemperatureModel(21.5, TemperatureMeasure.CELSIUS), Weather.RAIN), weather)
        assertEquals(weather, adapter.fromJson(adapter.toJson(weather)))
    }

    @Test(expected = JsonDataException::class)
    fun weatherJsonWithoutRequiredFieldIsRejected() {
        moshi.adapter(SimpleWeatherModel::class.java).fromJson("""{"weatherState":"SUN"}""")
    }

    @Test
    fun widthJsonWithMissingFieldUsesTheDefault() {
        val width = moshi.adapter(WidthModel::class.java).fromJson("""{"value":120.0}""")!!
        assertEquals(120.0, width.value!!, 0.0)
        assertNull(width.unit)
    }

    // --- ErrorDto -> Error mapping (every network call) ---

    private fun map(dto: ErrorDto, custom: (String) -> Error? = { null }): Error? =
        (Either.Left(dto) as Either<ErrorDto, Unit>).mapNetworkError(custom).fold({ it }, { null })

    @Test
    fun clientErrorsMapByHttpCode() {
        assertEquals(Error.BadRequest, map(ErrorDto.ClientNetwork(400)))
        assertEquals(Error.Unauthorized, map(ErrorDto.ClientNetwork(401)))
        assertEquals(Error.Forbidden, map(ErrorDto.ClientNetwork(403)))
        assertEquals(Error.NotFound, map(ErrorDto.ClientNetwork(404)))
        assertEquals(Error.Conflict, map(ErrorDto.ClientNetwork(409)))
        assertEquals(Error.BadRequest, map(ErrorDto.ClientNetwork(422)))
    }

    @Test
    fun customMappingOfTheBodyErrorWinsOverTheHttpCode() {
        val dto = ErrorDto.ClientNetwork(400, ErrorBody(error = "TOKEN_ALREADY_USED"))
        assertEquals(Error.TokenAlreadyUsed, map(dto) { if (it == "TOKEN_ALREADY_USED") Error.TokenAlreadyUsed else null })
    }

    @Test
    fun connectionAndServerErrorsMapToTheirKind() {
        assertEquals(Error.NetworkUnavailable, map(ErrorDto.NetworkUnavailable))
        assertEquals(Error.NetworkIO, map(ErrorDto.NetworkIO))
        assertEquals(Error.Generic, map(ErrorDto.Server))
    }
}
