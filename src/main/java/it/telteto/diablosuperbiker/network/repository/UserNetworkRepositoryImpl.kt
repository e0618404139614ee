/*
 * Turns user API calls into domain models and keeps the most recently fetched user in a state
 * flow. Only a successful getUser or a successful updateProfile followed by a refetch writes to
 * userState, and a Failure leaves it unchanged. getMeasurementSystem reads that cached value
 * instead of calling the network, so what it returns depends on whether one of those calls has
 * already succeeded.
 */
package it.telteto.diablosuperbiker.network.repository

import android.graphics.Bitmap
import app.network.service.ProfileDataSource
import app.network.service.UserApi
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.CountryModel
import it.telteto.diablosuperbiker.domain.model.LanguageLocaleKeyModel
import it.telteto.diablosuperbiker.domain.model.Password
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import it.telteto.diablosuperbiker.network.model.UserPasswordRequest
import it.telteto.diablosuperbiker.network.model.UserPutRequest
import it.telteto.diablosuperbiker.network.model.UserSettingsPutRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.ByteArrayOutputStream
import app.imagepicker.Result2
import app.imagepicker.map
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal class UserNetworkRepositoryImpl(
    private val userNetworkClient: UserApi
): ProfileDataSource {

    /**
     * Starts as UserModel.DEFAULT. Outside code reads the read-only userFlow, and this class is
     * the only writer.
     */
    private val userState = MutableStateFlow(value = UserModel.DEFAULT)
    override val userFlow: StateFlow<UserModel> = userState.asStateFlow()

    /**
     * Null country or language lists in the response become empty lists, and null codes, names or
     * labels become empty strings. The language value is copied as it is.
     */
    override suspend fun getCountries(): Result2<CountryModel> = userNetworkClient.getCountryFields().map { response ->
        CountryModel(
            countryCodeList = response.availableCountries?.map { c ->
                CountryCodeModel(
                    value = c.countryCode.orEmpty(),
                    label = c.countryName.orEmpty()
                )
            }.orEmpty(),
            languageList = response.availableLanguagesAndCountries?.map { l ->
                LanguageLocaleKeyModel(
                    label = l.label.orEmpty(),
                    value = l.value
                )
            }.orEmpty()
        )
    }

    /**
     * Reads only the cached user. It returns null when the cached settings or their
     * measurementSystem are null, and before any successful fetch it gives whatever the default
     * user holds.
     */
    override fun getMeasurementSystem(): MeasurementSystem? {
        return userFlow.value.settings?.measurementSystem
    }

    override suspend fun uploadPhoto(bitmap: Bitmap): Result2<Unit> {
        val stream = ByteArrayOutputStream()
        // Compresses the whole image into memory as JPEG at quality 70, so large bitmaps cost a
        // full in-memory byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        val bitMapData = stream.toByteArray()
        val requestFile = bitMapData.toRequestBody("image/*".toMediaTypeOrNull())
        // "photo.jpg" is passed as the form field name, and no filename is sent for the part.
        val multipartBody = MultipartBody.Part.createFormData(
            name = "photo.jpg",
            filename = null,
            body = requestFile
        )
        // The upload outcome is passed on to the caller.
        return userNetworkClient.uploadUserPhoto(photo = multipartBody)
    }

    /**
     * Sends the full profile and then, on success, fetches the user again, so the cache matches
     * the server's copy. If the update succeeds but the refetch fails, the refetch Failure is
     * returned, even though the server already holds the new profile.
     */
    override suspend fun updateProfile(userProfile: UserProfileModel): Result2<Unit> =
        when (val updateResult = userNetworkClient.updateUser(
            userRequest = UserPutRequest(
                countryCode = userProfile.countryCode.value,
                firstname = userProfile.firstName,
                language = userProfile.language,
                lastname = userProfile.lastName,
                nickname = userProfile.nickname,
                settings = UserSettingsPutRequest(
                    measurementSystem = userProfile.userSettings.measurementSystem,
                    notifications = userProfile.userSettings.notifications,
                    sessionAutoPause = userProfile.userSettings.sessionAutoPause,
                    sessionCountdown = userProfile.userSettings.sessionCountdown
                )
            )
        )) {
            is Result2.Success -> when (val userResult = userNetworkClient.getUser()) {
                is Result2.Success -> {
                    userState.value = userResult.data.convert()
                    Result2.Success(Unit)
                }
                is Result2.Failure -> userResult
            }
            is Result2.Failure -> updateResult
        }

    /**
     * Only the raw password value is wrapped into the request, and the API result is returned as
     * is.
     */
    override suspend fun changePassword(password: Password) = userNetworkClient.changePassword(
        password = UserPasswordRequest(
            password = password.value
        )
    )

    override suspend fun getUser() = userNetworkClient.getUser().map { r ->
        r.convert().also {
            // Stores the converted user before returning it, so userFlow collectors see it by the
            // time the caller gets the result.
            userState.value = it
        }
    }

}
