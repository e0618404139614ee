/*
 * Builds ApiKeyInterceptor instances for dependency injection and hands each one the
 * AppConfiguration drawn from the provider. get() asks the provider again on every call, so
 * whether instances share one configuration depends on the provider's scope. newInstance builds
 * one directly from a configuration already at hand.
 */
package it.telteto.diablosuperbiker.datasource.interceptor;

import dagger.internal.Factory;

import it.telteto.diablosuperbiker.domain.entities.AppConfiguration;

import javax.inject.Provider;

public final class ApiKeyInterceptor_Factory implements Factory<ApiKeyInterceptor> {

  private final Provider<AppConfiguration> appConfigurationProvider;

  public ApiKeyInterceptor_Factory(Provider<AppConfiguration> appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public ApiKeyInterceptor get() {
    return newInstance(appConfigurationProvider.get());
  }

  public static ApiKeyInterceptor_Factory create(Provider<AppConfiguration> appConfigurationProvider) {
    return new ApiKeyInterceptor_Factory(appConfigurationProvider);
  }

  public static ApiKeyInterceptor newInstance(AppConfiguration appConfiguration) {
    return new ApiKeyInterceptor(appConfiguration);
  }
}
