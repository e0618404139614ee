/*
 * Supplies a JsonAdapter for ErrorBody, built from the Moshi binding. Each get() obtains a Moshi
 * from moshiProvider and passes it, with the module, to provideMoshiErrorAdapter, which returns
 * the adapter from the module method. The Retrofit factory in this package takes this adapter as
 * one of its four inputs.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody;

import javax.inject.Provider;

public final class DataSourceModule_ProvideMoshiErrorAdapterFactory implements Factory<JsonAdapter<ErrorBody>> {
  private final DataSourceModule module;

  private final Provider<Moshi> moshiProvider;

  public DataSourceModule_ProvideMoshiErrorAdapterFactory(DataSourceModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public JsonAdapter<ErrorBody> get() {
    return provideMoshiErrorAdapter(module, moshiProvider.get());
  }

  public static DataSourceModule_ProvideMoshiErrorAdapterFactory create(DataSourceModule module,
      Provider<Moshi> moshiProvider) {
    return new DataSourceModule_ProvideMoshiErrorAdapterFactory(module, moshiProvider);
  }

  public static JsonAdapter<ErrorBody> provideMoshiErrorAdapter(DataSourceModule instance,
      Moshi moshi) {
    // A null adapter from the module method is rejected here with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideMoshiErrorAdapter(moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
