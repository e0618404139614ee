/*
 * Fetches all terms and conditions and keeps those whose mandatory flag is true, so items with a
 * null flag are left out. Any repository failure is replaced by AppError.UNKNOWN, and the original
 * error is discarded.
 */
package it.telteto.diablosuperbiker.domain.usecase

import app.imagepicker.failure
import app.imagepicker.success
import it.telteto.diablosuperbiker.domain.model.TncModel
import app.network.service.TncRepository
import results.AppError
import app.imagepicker.Result2
import app.imagepicker.Result2.Failure
import app.imagepicker.Result2.Success

class GetMandatoryTncUseCase(private val tncNetworkRepository: TncRepository) {

  suspend operator fun invoke(): Result2<List<TncModel>> {
    return when (val result = tncNetworkRepository.getTncs()) {
      is Success -> {
        val mandatoryTncs = result.value.filter { it.mandatory == true }
        success(mandatoryTncs)
      }
      is Failure -> {
        failure(AppError.UNKNOWN)
      }
    }
  }

}
