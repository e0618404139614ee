/*
 * Builds a SplashViewModel from a CheckVersionDataSource provider. The data source is fetched on
 * every get call, so each call yields a separate view model built around whatever that provider
 * returns.
 */
package it.telteto.diablosuperbiker.view.viewmodel;

import dagger.internal.Factory;

import it.telteto.diablosuperbiker.datasource.CheckVersionDataSource;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<CheckVersionDataSource> checkVersionDataSourceProvider;

  public SplashViewModel_Factory(
      Provider<CheckVersionDataSource> checkVersionDataSourceProvider) {
    this.checkVersionDataSourceProvider = checkVersionDataSourceProvider;
  }

  @Override
  public SplashViewModel get() {
    // Routes through newInstance so that provider-driven and direct construction share one path.
    return newInstance(checkVersionDataSourceProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<CheckVersionDataSource> checkVersionDataSourceProvider) {
    return new SplashViewModel_Factory(checkVersionDataSourceProvider);
  }

  /**
   * Lets a caller that already holds a data source build the view model without wrapping it in a
   * provider.
   */
  public static SplashViewModel newInstance(CheckVersionDataSource checkVersionDataSource) {
    return new SplashViewModel(checkVersionDataSource);
  }
}
