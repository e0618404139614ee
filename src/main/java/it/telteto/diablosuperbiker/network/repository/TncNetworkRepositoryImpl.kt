package it.telteto.diablosuperbiker.network.repository

import result.Result
import app.network.service.TncApi
import app.network.service.TncRepository
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.network.model.TncRequest

internal class TncNetworkRepositoryImpl(
    private val client: TncApi
) : TncRepository {
    override suspend fun getTnc(): Result<List<TncModel>> {
        val tncResult = client.getTncs()
        return when (tncResult) {
            is Result.Success -> {
                val response = tncResult.data
                Result.Success(response.results.map {
                    TncModel(
                        id = it.id,
                        htmlText = it.text,
                        title = it.description,
                        required = it.mandatory,
                        checked = it.accepted,
                    )
                })
            }
            is Result.Failure -> tncResult
        }
    }

    override suspend fun submitTnc(request: TncRequest): Result<Unit> = client.updateTncs(request)
}
