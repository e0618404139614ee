/*
 * Fetches average distance data from the API and returns it without the first entry of its
 * distance list, passing failures through unchanged.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.AvgDistanceApi
import app.network.service.AvgDistanceSource
import it.telteto.diablosuperbiker.domain.model.AvgDistanceModel

internal class AvgDistanceRepositoryImpl(
    private val client: AvgDistanceApi
): AvgDistanceSource {
    override suspend fun getAvgDistance(): Result2<AvgDistanceModel> {
        return when(val res = client.getAvgDistanceFields()) {
            is Result2.Success -> {
                // Requires at least one element, because for an empty list subList(1, 0) throws
                // when its start exceeds its end.
                val a = AvgDistanceModel(distances = res.data.distances.subList(1, res.data.distances.size))
                Result2.Success(data = a)
            }

            is Result2.Failure -> {
                res
            }
        }
    }
}
