package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.UsageType

/** A bike of the user's garage (GET motorbikes, mapped in BikeNetworkRepositoryImpl). */
data class BikeModel(
    val id: Int,
    val favorite: Boolean,
    val nickname: String,
    val motorbikeModel: ExtendedModelModel,
    val motorbikeImgUrl: String,
    val notes: String,
    val frontTyre: TyreModel?,
    val rearTyre: TyreModel?,
    val travelledDistance: TravelledDistanceModel,
    val usageType: UsageType
)
