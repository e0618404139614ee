/*
 * Fetches tyre brands and tyre models from the tyre API and maps the responses into domain models.
 * Each method passes a Failure through unchanged. On Success it turns null lists into empty ones
 * and null names into empty strings, so callers always get non-null collections.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.TyreApi
import app.network.service.TyreDataSource
import it.telteto.diablosuperbiker.domain.model.TyreBrandsModel
import it.telteto.diablosuperbiker.domain.model.TyreModelsModel
import it.telteto.diablosuperbiker.domain.model.TyresModel
import it.telteto.diablosuperbiker.network.model.TyreBrandsResponse
import it.telteto.diablosuperbiker.network.model.TyreModelsResponse

class TyreNetworkRepositoryImpl(
    private val client: TyreApi
) : TyreDataSource {

    override suspend fun getTyreBrands(): Result2<TyreBrandsModel> {
        return when (val response = client.getTyreBrands()) {
            is Result2.Failure -> response
            is Result2.Success<TyreBrandsResponse> -> {
                // A null brand list gives a model with no brands; a brand with a null name is kept
                // as an empty string, not dropped.
                val brandsModel = TyreBrandsModel(
                    brands = response.value.brands?.map { it.name.orEmpty() }.orEmpty()
                )
                Result2.Success(brandsModel)
            }
        }
    }

    override suspend fun getTyreModels(brand: String?, codiceVersione: Int): Result2<TyreModelsModel> {
        // The brand is sent to the API even when null, and codiceVersione is sent as the motorbike
        // model id.
        return when (val response = client.getTyreModels(
            brandName = brand, motorbikeModelId = codiceVersione
        )) {
            is Result2.Failure -> response
            is Result2.Success<TyreModelsResponse> -> {
                // Each result's raw brand, possibly null, goes to toTyreModel for both tyres,
                // while the model's own brand falls back to an empty string; a missing front or
                // rear tyre stays null.
                val tyreModelsList = response.value.results?.map { tyre ->
                    TyresModel(
                        brand = tyre.brand.orEmpty(),
                        frontTyre = tyre.frontTyre?.toTyreModel(tyre.brand),
                        rearTyre = tyre.rearTyre?.toTyreModel(tyre.brand)
                    )
                }.orEmpty()
                val tyreModels = TyreModelsModel(
                    models = tyreModelsList
                )
                Result2.Success(tyreModels)
            }
        }
    }
}
