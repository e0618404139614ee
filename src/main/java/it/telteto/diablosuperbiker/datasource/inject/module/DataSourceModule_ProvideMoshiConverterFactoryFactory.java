/*
 * Supplies a Retrofit MoshiConverterFactory. Each get() takes a Moshi from moshiProvider and hands
 * it, with the stored module, to the static helper, which returns the module's
 * provideMoshiConverterFactory result. The Retrofit factory in this package takes a provider of
 * this converter as one of its inputs.
 */
package it.telteto.diablosuperbiker.datasource.inject.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DataSourceModule_ProvideMoshiConverterFactoryFactory implements Factory<MoshiConverterFactory> {
  private final DataSourceModule module;

  private final Provider<Moshi> moshiProvider;

  public DataSourceModule_ProvideMoshiConverterFactoryFactory(DataSourceModule module,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiConverterFactory get() {
    return provideMoshiConverterFactory(module, moshiProvider.get());
  }

  public static DataSourceModule_ProvideMoshiConverterFactoryFactory create(DataSourceModule module,
      Provider<Moshi> moshiProvider) {
    return new DataSourceModule_ProvideMoshiConverterFactoryFactory(module, moshiProvider);
  }

  public static MoshiConverterFactory provideMoshiConverterFactory(DataSourceModule instance,
      Moshi moshi) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(instance.provideMoshiConverterFactory(moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
