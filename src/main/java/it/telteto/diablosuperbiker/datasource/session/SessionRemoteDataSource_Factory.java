/*
 * Builds SessionRemoteDataSource instances for dependency injection from a SessionApiClient and a
 * Settings. get() asks both providers on each call, in constructor order, and passes the results
 * to newInstance. newInstance also serves callers that already hold both objects. The providers
 * are stored as given and are not resolved at construction, so each dependency is looked up only
 * when an instance is requested.
 */
package it.telteto.diablosuperbiker.datasource.session;

import dagger.internal.Factory;

import it.telteto.diablosuperbiker.util.Settings;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {

  private final Provider<SessionApiClient> sessionApiClientProvider;

  private final Provider<Settings> settingsProvider;

  public SessionRemoteDataSource_Factory(Provider<SessionApiClient> sessionApiClientProvider,
      Provider<Settings> settingsProvider) {
    this.sessionApiClientProvider = sessionApiClientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionRemoteDataSource get() {
    return newInstance(sessionApiClientProvider.get(), settingsProvider.get());
  }

  public static SessionRemoteDataSource_Factory create(
      Provider<SessionApiClient> sessionApiClientProvider, Provider<Settings> settingsProvider) {
    return new SessionRemoteDataSource_Factory(sessionApiClientProvider, settingsProvider);
  }

  public static SessionRemoteDataSource newInstance(SessionApiClient sessionApiClient,
      Settings settings) {
    return new SessionRemoteDataSource(sessionApiClient, settings);
  }
}
