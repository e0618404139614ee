package it.telteto.diablosuperbiker.screen.bike

import android.graphics.Bitmap
import app.imagepicker.Result2
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import app.network.service.TyreDataSource
import bikeandtyre.SuccessEvent
import bikeandtyre.UpdatedEvent
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.CylinderModel
import it.telteto.diablosuperbiker.domain.model.ExtendedModelModel
import it.telteto.diablosuperbiker.domain.model.ModelModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import it.telteto.diablosuperbiker.domain.model.TyreBrandsModel
import it.telteto.diablosuperbiker.domain.model.TyreModel
import it.telteto.diablosuperbiker.domain.model.TyreModelsModel
import it.telteto.diablosuperbiker.domain.model.TyresModel
import it.telteto.diablosuperbiker.domain.model.WidthModel
import it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the garage jobs rest on: which tyre data a saved bike sends, creating and hiding a bike, the tyre brand order. */
@RunWith(RobolectricTestRunner::class)
class BikeRulesTest {

    /** The arguments of each updateMotorbike call, in order. */
    private class Update(val id: Int, val tyreBrand: String?, val codes: List<String?>, val sizes: List<String?>, val hidden: Boolean)

    private class FakeBikes : MotorbikeRepository {
        val updates = mutableListOf<Update>()
        var created: String? = null
        override suspend fun refreshMotorbikes(): Result2<Unit> = Result2.Success(Unit)
        override suspend fun addMotorbike(
            motorbikeId: Int?, nickname: String, travelledDistance: String?, isFavourite: Boolean, notes: String,
            measurementSystem: MeasurementSystem, modelCountry: String?,
        ): Result2<Int> {
            created = nickname
            return Result2.Success(42)
        }
        override suspend fun uploadMotorbikePhoto(bikeId: Int, photo: Bitmap): Result2<Unit> = Result2.Success(Unit)
        override suspend fun deleteMotorbike(bikeId: Int): Result2<Unit> = Result2.Success(Unit)
        override suspend fun updateMotorbike(
            id: Int, motorbikeId: Int?, nickname: String, travelledDistance: String?, isFavourite: Boolean, notes: String,
            measurementSystem: MeasurementSystem, frontTyreBrand: String?, frontTyreCode: String?, rearTyreCode: String?,
            frontTyreSize: String?, rearTyreSize: String?, showTyresPressure: Boolean,
        ): Result2<Unit> {
            updates += Update(id, frontTyreBrand, listOf(frontTyreCode, rearTyreCode), listOf(frontTyreSize, rearTyreSize), showTyresPressure)
            return Result2.Success(Unit)
        }
        override fun getMotorbikesFlow(): StateFlow<List<BikeModel>> = MutableStateFlow(emptyList())
    }

    private val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileDataSource::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as ProfileDataSource

    private fun tyre(ipcode: String?, brand: String?, size: String) =
        TyreModel(ipcode, "Diablo Rosso IV", "p1", brand, size, size, WidthModel(), null)

    private val bike = BikeModel(
        id = 9, favorite = false, nickname = "Red", motorbikeImgUrl = "",
        motorbikeModel = ExtendedModelModel(3, "Ducati", "Monster", 2021, 0, CylinderModel(VolumeMeasure.CC, 937.0)),
        notes = "", frontTyre = null, rearTyre = null,
        travelledDistance = TravelledDistanceModel(LengthMeasure.KILOMETRE, 5000.0), usageType = UsageType.ROAD
    )

    @Test
    fun aKnownTyreBrandSendsTheTyreCodesAnUnknownOneTheSizes() = runBlocking {
        val bikes = FakeBikes()
        val shared = BikeAndTyreViewModelImpl(profile, bikes)
        shared.setBike(bike)
        shared.setTyres(TyresModel("Telteto", tyre("F1", "Telteto", "120/70 ZR17"), tyre("R1", "Telteto", "180/55 ZR17")))
        shared.setTyreBrand("Telteto")
        shared.updateBike(false)

        shared.setBike(bike)
        shared.setTyres(TyresModel(null, tyre(null, null, "120/70 ZR17"), tyre(null, null, "190/50 ZR17")))
        shared.setTyreBrand("")
        shared.updateBike(false)

        val (known, other) = bikes.updates
        assertEquals(9, known.id)
        assertEquals("Telteto", known.tyreBrand)
        assertEquals(listOf("F1", "R1"), known.codes)
        assertEquals(listOf<String?>(null, null), known.sizes)
        assertNull(other.tyreBrand)
        assertEquals(listOf<String?>(null, null), other.codes)
        assertEquals(listOf("120/70 ZR17", "190/50 ZR17"), other.sizes)
    }

    @Test
    fun creatingABikeSavesItVisibleAndSoftDeletingHidesIt() = runBlocking {
        val bikes = FakeBikes()
        val shared = BikeAndTyreViewModelImpl(profile, bikes)
        shared.setBrand(3, "Ducati")
        shared.setModel(ModelModel(3, "Monster", 2021, null, 0, 937, "IT"))
        shared.setNickname("Red")
        shared.createBike()
        assertEquals("Red", bikes.created)
        assertEquals(42, bikes.updates.single().id)
        assertEquals(false, bikes.updates.single().hidden)
        assertEquals(SuccessEvent, shared.bikeEvents.value?.content)
        assertEquals(-1, shared.modelId)

        shared.setBike(bike)
        shared.softDeleteBike()
        assertEquals(true, bikes.updates.last().hidden)
        assertEquals(UpdatedEvent, shared.bikeEvents.value?.content)
    }

    @Test
    fun teltetoComesFirstAndOtherLastInTheTyreBrands() {
        val tyres = object : TyreDataSource {
            override suspend fun getTyreBrands(): Result2<TyreBrandsModel> =
                Result2.Success(TyreBrandsModel(listOf("Bridgestone", "Telteto", "Michelin")))
            override suspend fun getTyreModels(brandName: String?, motorbikeModelId: Int): Result2<TyreModelsModel> =
                Result2.Success(TyreModelsModel(emptyList()))
        }
        val profileWithUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileDataSource::class.java)) { _, method, _ ->
            if (method.name == "getUserFlow") MutableStateFlow(it.telteto.diablosuperbiker.domain.model.UserModel.DEFAULT)
            else throw UnsupportedOperationException()
        } as ProfileDataSource
        val viewModel = SearchBrandViewModel(tyres, BikeAndTyreViewModelImpl(profileWithUser, FakeBikes()), profileWithUser)
        assertEquals(listOf("Telteto", "Bridgestone", "Michelin", "other"), viewModel.getState().filteredBrands)
        assertEquals(false, viewModel.getState().isLoading)
    }
}
