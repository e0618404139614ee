/*
 * getTncs returns a list of domain models, while submitTnc takes the network-layer TncRequest
 * directly.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.network.model.TncRequest

interface TncRepository {
    suspend fun getTncs(): Result2<List<TncModel>>
    suspend fun submitTnc(body: TncRequest): Result2<Unit>
}
