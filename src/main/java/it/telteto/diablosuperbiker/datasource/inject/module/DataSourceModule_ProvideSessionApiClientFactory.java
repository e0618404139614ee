/*
 * Supplies SessionApiClient from a Retrofit instance. Each get() pulls a Retrofit from
 * retrofitProvider and passes it, with the stored DataSourceModule, to provideSessionApiClient,
 * which returns what the module's method returns. create() builds the factory from the module and
 * the Retrofit provider.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.session.SessionApiClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataSourceModule_ProvideSessionApiClientFactory implements Factory<SessionApiClient> {
  private final DataSourceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataSourceModule_ProvideSessionApiClientFactory(DataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionApiClient get() {
    return provideSessionApiClient(module, retrofitProvider.get());
  }

  public static DataSourceModule_ProvideSessionApiClientFactory create(DataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataSourceModule_ProvideSessionApiClientFactory(module, retrofitProvider);
  }

  public static SessionApiClient provideSessionApiClient(DataSourceModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null client from the module method into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideSessionApiClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
