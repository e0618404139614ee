/*
 * Fetches the user profile and calls one callback: onAccountNotFound only for an ApiError failure
 * with code ACCOUNT_NOT_FOUND, and onProceed on success and on every other failure.
 */
package it.telteto.diablosuperbiker.domain.usecase

import app.network.service.ProfileDataSource
import results.ApiError
import app.imagepicker.Result2.Failure
import app.imagepicker.Result2.Success

class CheckCancelUserUseCase(private val userNetworkRepository: ProfileDataSource) {

  suspend operator fun invoke(onAccountNotFound: () -> Unit, onProceed: () -> Unit) {
    when (val result = userNetworkRepository.getUser()) {
      is Success -> {
        onProceed()
      }
      is Failure -> {
        if ((result.error as? ApiError)?.code == "ACCOUNT_NOT_FOUND") {
          onAccountNotFound()
        } else {
          onProceed()
        }
      }
    }
  }
}
