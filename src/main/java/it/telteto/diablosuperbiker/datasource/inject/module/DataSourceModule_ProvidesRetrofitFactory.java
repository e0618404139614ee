/*
 * Assembles the Retrofit binding from four inputs: AppConfiguration, OkHttpClient,
 * MoshiConverterFactory and a JsonAdapter for ErrorBody. Each get() pulls one value from each
 * provider and passes them, with the held DataSourceModule, to providesRetrofit, which returns the
 * module method's Retrofit. The factories for CheckVersionService and SessionApiClient in this
 * package take a Provider of Retrofit, so this binding links the client, converter and adapter to
 * those API services.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody;
import it.telteto.diablosuperbiker.domain.entities.AppConfiguration;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DataSourceModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final DataSourceModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<JsonAdapter<ErrorBody>> errorAdapterProvider;

  /**
   * The constructor only stores the providers; nothing is requested from them until get() runs.
   */
  public DataSourceModule_ProvidesRetrofitFactory(DataSourceModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<JsonAdapter<ErrorBody>> errorAdapterProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.clientProvider = clientProvider;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    this.errorAdapterProvider = errorAdapterProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates method arguments left to right, so the providers are queried in order:
    // configuration, then client, converter and adapter.
    return providesRetrofit(module, appConfigurationProvider.get(), clientProvider.get(), moshiConverterFactoryProvider.get(), errorAdapterProvider.get());
  }

  public static DataSourceModule_ProvidesRetrofitFactory create(DataSourceModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<JsonAdapter<ErrorBody>> errorAdapterProvider) {
    return new DataSourceModule_ProvidesRetrofitFactory(module, appConfigurationProvider, clientProvider, moshiConverterFactoryProvider, errorAdapterProvider);
  }

  public static Retrofit providesRetrofit(DataSourceModule instance,
      AppConfiguration appConfiguration, OkHttpClient client,
      MoshiConverterFactory moshiConverterFactory, JsonAdapter<ErrorBody> errorAdapter) {
    // A null Retrofit from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesRetrofit(appConfiguration, client, moshiConverterFactory, errorAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
