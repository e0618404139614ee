/*
 * Domain-level tyre lookups. Models need a motorbike model id and an optional brand name, matching
 * TyreApi.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.TyreBrandsModel
import it.telteto.diablosuperbiker.domain.model.TyreModelsModel

interface TyreDataSource {
    suspend fun getTyreBrands(): Result2<TyreBrandsModel>
    suspend fun getTyreModels(
        brandName: String?,
        motorbikeModelId: Int
    ): Result2<TyreModelsModel>
}
