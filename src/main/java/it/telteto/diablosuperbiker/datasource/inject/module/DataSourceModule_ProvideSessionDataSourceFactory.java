/*
 * Binds the SessionDataSource type to a SessionRemoteDataSource. Each get() obtains a
 * SessionRemoteDataSource from implProvider and passes it, with the module, to
 * provideSessionDataSource, which returns the module method's SessionDataSource. Anything that
 * asks for SessionDataSource therefore receives what that module method builds from the remote
 * implementation.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.session.SessionRemoteDataSource;
import it.telteto.diablosuperbiker.domain.datasource.SessionDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionDataSourceFactory implements Factory<SessionDataSource> {
  private final DataSourceModule module;

  private final Provider<SessionRemoteDataSource> implProvider;

  public DataSourceModule_ProvideSessionDataSourceFactory(DataSourceModule module,
      Provider<SessionRemoteDataSource> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SessionDataSource get() {
    return provideSessionDataSource(module, implProvider.get());
  }

  public static DataSourceModule_ProvideSessionDataSourceFactory create(DataSourceModule module,
      Provider<SessionRemoteDataSource> implProvider) {
    return new DataSourceModule_ProvideSessionDataSourceFactory(module, implProvider);
  }

  public static SessionDataSource provideSessionDataSource(DataSourceModule instance,
      SessionRemoteDataSource impl) {
    // A null result from the module method becomes a NullPointerException with this message rather
    // than reaching the caller.
    return Preconditions.checkNotNull(instance.provideSessionDataSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
