/*
 * Builds AuthInterceptor instances for dependency injection from the Settings supplied by a
 * provider. create wraps the provider once, get() draws Settings and builds a new interceptor on
 * each call, and newInstance skips the provider.
 */
package it.telteto.diablosuperbiker.datasource.interceptor;

import dagger.internal.Factory;

import it.telteto.diablosuperbiker.util.Settings;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {

  private final Provider<Settings> settingsProvider;

  public AuthInterceptor_Factory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(settingsProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<Settings> settingsProvider) {
    return new AuthInterceptor_Factory(settingsProvider);
  }

  public static AuthInterceptor newInstance(Settings settings) {
    return new AuthInterceptor(settings);
  }
}
