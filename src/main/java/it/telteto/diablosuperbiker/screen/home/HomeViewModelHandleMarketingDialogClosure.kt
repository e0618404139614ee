/*
 * Chooses which marketing terms prompt to request, and runs as one of the coroutines started by
 * init. A first check applies only to users whose current country code is BR or CO. It forces
 * acceptance when there is no saved build version and no "marketingShowed_" key, and otherwise
 * requests optional terms after an explicit logout. A second check then runs for every country and
 * requests optional terms unless the saved build version equals 742234 with no explicit logout.
 */
package it.telteto.diablosuperbiker.screen.home

import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelHandleMarketingDialogClosure(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.preferences
        val marketingHandler = viewModel.marketingHandler
        // Reads a snapshot of userFlow's current value, so a later change to the country does not
        // rerun this logic.
        val countryCode = viewModel.userRepository.userFlow.value.countryCode?.takeIf { code ->
            code in listOf("BR", "CO")
        }
        if (countryCode != null) {
            if (
                preferences.sharedPreferences.getInt(
                    "lastBuildVersionSaved",
                    0
                ) == 0
                &&
                preferences.sharedPreferences.all.keys.count {
                    it.startsWith("marketingShowed_")
                } == 0
            ) {
                marketingHandler.forceAcceptMarketingTnc()
            } else if (
                preferences.sharedPreferences.getBoolean(
                    "explicitLogout",
                    false
                )
            ) {
                marketingHandler.getOptionalTnc()
            }
        }
        if (
            preferences.sharedPreferences.getInt(
                "lastBuildVersionSaved",
                0
            ) != 0
            &&
            preferences.sharedPreferences.getInt(
                "lastBuildVersionSaved",
                0
            ) == 742234
            &&
            !preferences.sharedPreferences.getBoolean(
                "explicitLogout",
                false
            )
        ) {
            return
        } else {
            marketingHandler.getOptionalTnc()
        }
    }
}
