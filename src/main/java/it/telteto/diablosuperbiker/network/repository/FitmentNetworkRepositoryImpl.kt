/*
 * Wraps the motorbike catalog API, turning brand and model responses into domain models and
 * passing failures through unchanged. Each method calls the client once and maps only the success
 * payload. Nothing is cached, so every call reaches the API again.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.MotorbikeCatalogApi
import app.network.service.MotorbikeCatalogSource
import it.telteto.diablosuperbiker.domain.model.BrandModel
import it.telteto.diablosuperbiker.domain.model.BrandsModel
import it.telteto.diablosuperbiker.domain.model.ModelModel
import it.telteto.diablosuperbiker.domain.model.ModelsModel

class FitmentNetworkRepositoryImpl(
    private val client: MotorbikeCatalogApi
) : MotorbikeCatalogSource {
    override suspend fun getBrands(): Result2<BrandsModel> {
        return when (val result = client.getBrands()) {
            is Result2.Success -> {
                // Keeps only the id and name of each brand, in the order the API returned them.
                Result2.Success(
                    BrandsModel(
                        brandList = result.data.brandList.map { BrandModel(it.id, it.name) }
                    )
                )
            }

            is Result2.Failure -> {
                // The failure is returned as-is, with no mapping or retry.
                result
            }
        }
    }

    override suspend fun getModels(brandId: Int): Result2<ModelsModel> {
        return when (val result = client.getModels(brandId)) {
            is Result2.Success -> {
                Result2.Success(
                    ModelsModel(
                        modelList = result.data.modelList.map {
                            // Names and versions go through normalizeText. A missing version
                            // becomes an empty string, so version is never null in the resulting
                            // model.
                            ModelModel(
                                id = it.id,
                                name = it.name.normalizeText(),
                                yearFrom = it.yearFrom,
                                version = it.version?.normalizeText() ?: "",
                                yearTo = it.yearTo,
                                cylinder = it.cylinder,
                                countryCode = it.countryCode
                            )
                        }
                    )
                )
            }

            is Result2.Failure -> {
                // As with brands, a failed model lookup for brandId is handed back unchanged.
                result
            }
        }
    }
}
