/*
 * Loads terms and conditions from TncApi, rebuilding each result entry as a TncModel. It also
 * forwards a TncRequest unchanged to updateTncs.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.TncApi
import app.network.service.TncRepository
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.network.model.TncRequest

internal class TncNetworkRepositoryImpl(
    private val client: TncApi
) : TncRepository {
    override suspend fun getTncs(): Result2<List<TncModel>> {
        val tncResult = client.getTncs()
        return when (tncResult) {
            is Result2.Success -> {
                val response = tncResult.data
                // Order and count of entries are kept, and an empty results list yields an empty
                // success list. A Failure is returned as received, with no mapping.
                Result2.Success(response.results.map {
                    TncModel(
                        id = it.id,
                        text = it.text,
                        description = it.description,
                        mandatory = it.mandatory,
                        accepted = it.accepted,
                    )
                })
            }
            is Result2.Failure -> tncResult
        }
    }

    override suspend fun submitTnc(request: TncRequest): Result2<Unit> = client.updateTncs(request)
}
