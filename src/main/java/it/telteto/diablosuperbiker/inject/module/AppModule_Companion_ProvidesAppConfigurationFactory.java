/*
 * Supplies the AppConfiguration from AppModule's companion as a Dagger Factory, and rejects a null
 * result. One stateless instance serves every caller through a lazily loaded holder class.
 */
package it.telteto.diablosuperbiker.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.domain.entities.AppConfiguration;

public final class AppModule_Companion_ProvidesAppConfigurationFactory
    implements Factory<AppConfiguration> {
  @Override
  public AppConfiguration get() {
    // Calls the module again on each get; any caching has to come from a wrapper such as
    // DoubleCheck.
    return providesAppConfiguration();
  }

  public static AppModule_Companion_ProvidesAppConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException with this message if the companion returns null.
   */
  public static AppConfiguration providesAppConfiguration() {
    return Preconditions.checkNotNull(
        AppModule.Companion.providesAppConfiguration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM loads the holder class on first access, so INSTANCE is created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvidesAppConfigurationFactory INSTANCE =
        new AppModule_Companion_ProvidesAppConfigurationFactory();
  }
}
