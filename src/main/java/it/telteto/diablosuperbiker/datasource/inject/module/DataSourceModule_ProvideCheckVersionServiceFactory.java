/*
 * Supplies CheckVersionService from a Retrofit instance. Each get() fetches a Retrofit from
 * retrofitProvider and passes it, with the held DataSourceModule, to provideCheckVersionService.
 * That method returns the module's provideCheckVersionService result, so how the service is built
 * from Retrofit is decided by the module method.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.CheckVersionService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataSourceModule_ProvideCheckVersionServiceFactory implements Factory<CheckVersionService> {
  private final DataSourceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataSourceModule_ProvideCheckVersionServiceFactory(DataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckVersionService get() {
    return provideCheckVersionService(module, retrofitProvider.get());
  }

  public static DataSourceModule_ProvideCheckVersionServiceFactory create(DataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataSourceModule_ProvideCheckVersionServiceFactory(module, retrofitProvider);
  }

  public static CheckVersionService provideCheckVersionService(DataSourceModule instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideCheckVersionService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
