package it.telteto.diablosuperbiker.inject.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import it.telteto.diablosuperbiker.domain.entities.AppConfiguration
import it.telteto.diablosuperbiker.util.Settings
import javax.inject.Singleton

/** The application-wide provisions of the legacy app's Dagger-2 component. */
@Module
abstract class AppModule {

    companion object {

        @JvmStatic
        @Provides
        @Singleton
        fun providesAppConfiguration(): AppConfiguration = AppConfiguration(
            isDebug = false,
            trackMonitoringBaseUrl = System.getProperty("diablo.trackmonitoring_base_url") ?: "https://trackmonitoring.example/",
            apiKey = System.getProperty("diablo.trackmonitoring_api_key") ?: "diablo-superbiker"
        )

        @JvmStatic
        @Provides
        @Singleton
        fun providesApplicationContext(application: Application): Context = application.applicationContext

        @JvmStatic
        @Provides
        @Singleton
        fun providesSettings(context: Context): Settings = Settings(context)
    }
}
