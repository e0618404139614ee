/*
 * Fetches all terms and conditions and keeps those whose mandatory flag is false. Items with a
 * null flag end up in neither this list nor the mandatory one, and any failure becomes
 * AppError.UNKNOWN.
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

class GetOptionalTncUseCase(private val tncNetworkRepository: TncRepository) {

  suspend operator fun invoke(): Result2<List<TncModel>> {
    return when (val result = tncNetworkRepository.getTncs()) {
      is Success -> {
        val optionalTncs = result.value.filter { it.mandatory == false }
        success(optionalTncs)
      }
      is Failure -> {
        failure(AppError.UNKNOWN)
      }
    }
  }

}
