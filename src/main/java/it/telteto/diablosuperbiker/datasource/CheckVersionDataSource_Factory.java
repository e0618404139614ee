/*
 * Supplies CheckVersionDataSource instances. Each get() asks versionServiceProvider for a
 * CheckVersionService and passes it to newInstance, which calls the constructor, so every call
 * builds a new data source. create() wraps a provider in a new factory.
 */
package it.telteto.diablosuperbiker.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckVersionDataSource_Factory implements Factory<CheckVersionDataSource> {
  private final Provider<CheckVersionService> versionServiceProvider;

  public CheckVersionDataSource_Factory(Provider<CheckVersionService> versionServiceProvider) {
    this.versionServiceProvider = versionServiceProvider;
  }

  @Override
  public CheckVersionDataSource get() {
    return newInstance(versionServiceProvider.get());
  }

  public static CheckVersionDataSource_Factory create(
      Provider<CheckVersionService> versionServiceProvider) {
    return new CheckVersionDataSource_Factory(versionServiceProvider);
  }

  public static CheckVersionDataSource newInstance(CheckVersionService versionService) {
    return new CheckVersionDataSource(versionService);
  }
}
