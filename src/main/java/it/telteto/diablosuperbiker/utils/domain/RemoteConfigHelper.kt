/*
 * Sets up the shared Firebase Remote Config instance the first time it is accessed.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import it.telteto.diablosuperbiker.R

class RemoteConfigHelper {
    /**
     * 31,200 seconds is 520 minutes between allowed fetches.
     */
    val minFetchInterval: Long = 31_200L

    /**
     * Both calls are asynchronous, so the instance can be returned before the settings and XML
     * defaults are applied.
     */
    val remoteConfig by lazy {
        with(FirebaseRemoteConfig.getInstance()) {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().apply {
                    minimumFetchIntervalInSeconds = minFetchInterval
                }.build()
            )
            setDefaultsAsync(R.xml.remote_config_default)
            this
        }
    }
}
