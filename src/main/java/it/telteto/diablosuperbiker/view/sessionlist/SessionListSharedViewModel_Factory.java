/*
 * Builds a SessionListSharedViewModel from a SessionDataSource provider. The data source is asked
 * for on every get call and is not cached here, so each call makes a new view model.
 */
package it.telteto.diablosuperbiker.view.sessionlist;

import dagger.internal.Factory;

import it.telteto.diablosuperbiker.domain.datasource.SessionDataSource;

import javax.inject.Provider;

public final class SessionListSharedViewModel_Factory implements Factory<SessionListSharedViewModel> {
  private final Provider<SessionDataSource> sessionDataSourceProvider;

  public SessionListSharedViewModel_Factory(
      Provider<SessionDataSource> sessionDataSourceProvider) {
    this.sessionDataSourceProvider = sessionDataSourceProvider;
  }

  @Override
  public SessionListSharedViewModel get() {
    // Delegates to newInstance so that instances built by the provider and instances built from a
    // supplied data source take the same construction path.
    return newInstance(sessionDataSourceProvider.get());
  }

  public static SessionListSharedViewModel_Factory create(
      Provider<SessionDataSource> sessionDataSourceProvider) {
    return new SessionListSharedViewModel_Factory(sessionDataSourceProvider);
  }

  public static SessionListSharedViewModel newInstance(SessionDataSource sessionDataSource) {
    return new SessionListSharedViewModel(sessionDataSource);
  }
}
