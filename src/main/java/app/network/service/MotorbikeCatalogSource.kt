/*
 * Brand and model lookups that return domain models in Result2. getModels needs a brandId, such as
 * one taken from getBrands.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.BrandsModel
import it.telteto.diablosuperbiker.domain.model.ModelsModel

interface MotorbikeCatalogSource {
    suspend fun getBrands(): Result2<BrandsModel>
    suspend fun getModels(brandId: Int): Result2<ModelsModel>
}
