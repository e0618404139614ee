/*
 * Creates Settings from a Context through AppModule's static method. In DaggerAppComponent the
 * Context comes from the scoped application-context provider, and the result is cached, so one
 * Settings serves the whole component.
 */
package it.telteto.diablosuperbiker.inject.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.util.Settings;

import javax.inject.Provider;

public final class AppModule_ProvidesSettingsFactory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    // Reads the Context and calls the module each time; this factory does no caching itself.
    return providesSettings(contextProvider.get());
  }

  public static AppModule_ProvidesSettingsFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesSettingsFactory(contextProvider);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static Settings providesSettings(Context context) {
    return Preconditions.checkNotNull(
        AppModule.providesSettings(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
