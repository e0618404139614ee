/*
 * Profile operations for the current user: fetch the user and country data, upload a photo, change
 * the password and update the profile. Each of these suspends and returns Result2.
 */
package app.network.service

import android.graphics.Bitmap
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.CountryModel
import it.telteto.diablosuperbiker.domain.model.Password
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import kotlinx.coroutines.flow.StateFlow

interface ProfileDataSource {
    suspend fun getUser(): Result2<UserModel>
    suspend fun getCountries(): Result2<CountryModel>
    suspend fun uploadPhoto(photo: Bitmap): Result2<Unit>
    suspend fun changePassword(password: Password): Result2<Unit>
    suspend fun updateProfile(profile: UserProfileModel): Result2<Unit>
    /**
     * Unlike the other members, this one neither suspends nor returns Result2, and it may return
     * null.
     */
    fun getMeasurementSystem(): MeasurementSystem?
    val userFlow: StateFlow<UserModel>
}
