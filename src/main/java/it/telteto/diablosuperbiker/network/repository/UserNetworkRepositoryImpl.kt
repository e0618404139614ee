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
import mapping.convert
import result.Result
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UserNetworkRepositoryImpl(
    private val userNetworkClient: UserApi
): ProfileDataSource {

    private val userState = MutableStateFlow(value = UserModel.DEFAULT)
    override val userFlow: StateFlow<UserModel> = userState.asStateFlow()

    override suspend fun getCountries(): Result<CountryModel> = userNetworkClient.getCountryFields().map { response ->
        CountryModel(
            countryCodeList = response.availableCountries?.map { c ->
                CountryCodeModel(
                    countryCode = c.countryCode.orEmpty(),
                    countryName = c.countryName.orEmpty()
                )
            }.orEmpty(),
            languageList = response.availableLanguagesAndCountries?.map { l ->
                LanguageLocaleKeyModel(
                    countryCode = l.country.orEmpty(),
                    locale = l.language
                )
            }.orEmpty()
        )
    }

    override fun getMeasurementSystem(): MeasurementSystem? {
        return userFlow.value.settings?.measurementSystem
    }

    override suspend fun updatePhoto(bitmap: Bitmap): Result<Unit> {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        val bitMapData = stream.toByteArray()
        val requestFile = bitMapData.toRequestBody("image/*".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Part.createFormData(
            name = "photo.jpg",
            filename = null,
            body = requestFile
        )
        // The upload outcome is not inspected; success is always reported.
        userNetworkClient.uploadUserPhoto(photo = multipartBody)
        return Result.Success(Unit)
    }

    override suspend fun updateUser(userProfile: UserProfileModel): Result<Unit> =
        when (val updateResult = userNetworkClient.updateUser(
            user = UserPutRequest(
                countryCode = userProfile.countryCode.value,
                firstname = userProfile.firstName,
                language = userProfile.language,
                lastname = userProfile.lastName,
                nickname = userProfile.nickname,
                settings = UserSettingsPutRequest(
                    measurement = userProfile.userSettings.measurementSystem,
                    notifications = userProfile.userSettings.notifications,
                    sessionAutoPause = userProfile.userSettings.sessionAutoPause,
                    sessionCountdown = userProfile.userSettings.sessionCountdown
                )
            )
        )) {
            is Result.Success -> when (val userResult = userNetworkClient.getUser()) {
                is Result.Success -> {
                    userState.value = userResult.data.convert()
                    Result.Success(Unit)
                }
                is Result.Failure -> userResult
            }
            is Result.Failure -> updateResult
        }

    override suspend fun changePassword(password: Password) = userNetworkClient.changePassword(
        request = UserPasswordRequest(
            password = password.value
        )
    )

    override suspend fun getUser() = userNetworkClient.getUser().map { r ->
        r.convert().also {
            userState.value = it
        }
    }

}
