/*
 * Builds the app's object graph from one Application and uses it to fill the dependencies of
 * SplashActivity and SessionListPageFragment. Builder.build checks that the Application is set,
 * then the constructor runs initialize. initialize creates every provider once, in dependency
 * order, so each factory captures providers that are already assigned. Providers wrapped in
 * DoubleCheck give out one shared instance per component, made lazily on the first get; the others
 * build a new object on each call. Configuration and settings feed the interceptors, the OkHttp
 * client and Retrofit, which in turn feed the service and data source objects that the view models
 * and screens receive.
 */
package it.telteto.diablosuperbiker.inject.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import it.telteto.diablosuperbiker.GlobalState;
import it.telteto.diablosuperbiker.datasource.CheckVersionDataSource;
import it.telteto.diablosuperbiker.datasource.CheckVersionService;
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideApiKeyInterceptorFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideAuthInterceptorFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideCheckVersionServiceFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideEmptyBodyInterceptorFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideMoshiConverterFactoryFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideMoshiErrorAdapterFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideMoshiFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideSessionApiClientFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvideSessionDataSourceFactory;
import it.telteto.diablosuperbiker.datasource.inject.module.DataSourceModule_ProvidesRetrofitFactory;
import it.telteto.diablosuperbiker.datasource.interceptor.ApiKeyInterceptor;
import it.telteto.diablosuperbiker.datasource.interceptor.ApiKeyInterceptor_Factory;
import it.telteto.diablosuperbiker.datasource.interceptor.AuthInterceptor;
import it.telteto.diablosuperbiker.datasource.interceptor.AuthInterceptor_Factory;
import it.telteto.diablosuperbiker.datasource.session.SessionApiClient;
import it.telteto.diablosuperbiker.datasource.session.SessionRemoteDataSource;
import it.telteto.diablosuperbiker.datasource.session.SessionRemoteDataSource_Factory;
import it.telteto.diablosuperbiker.domain.datasource.SessionDataSource;
import it.telteto.diablosuperbiker.domain.entities.AppConfiguration;
import it.telteto.diablosuperbiker.inject.ViewModelFactory;
import it.telteto.diablosuperbiker.inject.ViewModelFactory_Factory;
import it.telteto.diablosuperbiker.inject.module.AppModule_ProvidesAppConfigurationFactory;
import it.telteto.diablosuperbiker.inject.module.AppModule_ProvidesApplicationContextFactory;
import it.telteto.diablosuperbiker.inject.module.AppModule_ProvidesSettingsFactory;
import it.telteto.diablosuperbiker.inject.module.NetworkModule;
import it.telteto.diablosuperbiker.inject.module.NetworkModule_ProvidesOkHttpClientFactory;
import it.telteto.diablosuperbiker.util.Settings;
import it.telteto.diablosuperbiker.view.activity.SplashActivity;
import it.telteto.diablosuperbiker.view.activity.SplashActivity_MembersInjector;
import it.telteto.diablosuperbiker.view.sessionlist.SessionListPageFragment;
import it.telteto.diablosuperbiker.view.sessionlist.SessionListPageFragment_MembersInjector;
import it.telteto.diablosuperbiker.view.sessionlist.SessionListSharedViewModel;
import it.telteto.diablosuperbiker.view.sessionlist.SessionListSharedViewModel_Factory;
import it.telteto.diablosuperbiker.view.viewmodel.SplashViewModel;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DaggerAppComponent implements AppComponent {
  private Provider<AppConfiguration> providesAppConfigurationProvider;

  /**
   * Unscoped, so it builds a new ApiKeyInterceptor on each get; it is read only through
   * provideApiKeyInterceptorProvider, which caches the result.
   */
  private Provider<ApiKeyInterceptor> apiKeyInterceptorProvider;

  private Provider<Interceptor> provideApiKeyInterceptorProvider;

  private Provider<Application> applicationProvider;

  private Provider<Context> providesApplicationContextProvider;

  private Provider<Settings> providesSettingsProvider;

  private Provider<AuthInterceptor> authInterceptorProvider;

  private Provider<Interceptor> provideAuthInterceptorProvider;

  private Provider<Interceptor> provideEmptyBodyInterceptorProvider;

  /**
   * Yields a Set holding the three scoped interceptors; the OkHttp client binding is the only
   * reader.
   */
  private Provider<Set<Interceptor>> setOfInterceptorProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private Provider<MoshiConverterFactory> provideMoshiConverterFactoryProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<JsonAdapter<ErrorBody>> provideMoshiErrorAdapterProvider;

  private Provider<SessionListSharedViewModel> sessionListSharedViewModelProvider;

  /**
   * Maps each ViewModel class to the provider that builds it; ViewModelFactory receives this map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<CheckVersionService> provideCheckVersionServiceProvider;

  private Provider<SessionApiClient> provideSessionApiClientProvider;

  private Provider<SessionRemoteDataSource> sessionRemoteDataSourceProvider;

  private Provider<SessionDataSource> provideSessionDataSourceProvider;

  /**
   * Private, so a component can only come from Builder.build, which has already checked the
   * Application.
   */
  private DaggerAppComponent(NetworkModule networkModule, DataSourceModule dataSourceModule,
      Application application) {
    initialize(networkModule, dataSourceModule, application);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call wraps the shared CheckVersionService in a new CheckVersionDataSource.
   */
  private CheckVersionDataSource checkVersionDataSource() {
    return new CheckVersionDataSource(provideCheckVersionServiceProvider.get());
  }

  /**
   * Unscoped as well, so each SplashActivity injection gets its own SplashViewModel while the
   * service beneath it stays shared.
   */
  private SplashViewModel splashViewModel() {
    return new SplashViewModel(checkVersionDataSource());
  }

  /**
   * Each factory stores the provider objects it is given, so a field must be assigned before any
   * line that passes it on; reordering would hand a factory a null provider that fails on its
   * first get.
   */
  private void initialize(final NetworkModule networkModule, final DataSourceModule dataSourceModule,
      final Application application) {
    // One AppConfiguration per component, shared by the API key interceptor, the OkHttp client and
    // Retrofit.
    this.providesAppConfigurationProvider =
        DoubleCheck.provider(AppModule_ProvidesAppConfigurationFactory.create());
    this.apiKeyInterceptorProvider = ApiKeyInterceptor_Factory.create(providesAppConfigurationProvider);
    this.provideApiKeyInterceptorProvider = DoubleCheck.provider(DataSourceModule_ProvideApiKeyInterceptorFactory.create(dataSourceModule, apiKeyInterceptorProvider));
    // Always returns the exact Application passed to the builder.
    this.applicationProvider = InstanceFactory.create(application);
    this.providesApplicationContextProvider = 
        DoubleCheck.provider(AppModule_ProvidesApplicationContextFactory.create(applicationProvider));
    // One Settings instance, shared by the auth interceptor, the session remote data source and
    // every injected fragment.
    this.providesSettingsProvider = DoubleCheck.provider(AppModule_ProvidesSettingsFactory.create(providesApplicationContextProvider));
    this.authInterceptorProvider =
        AuthInterceptor_Factory.create(providesSettingsProvider);
    this.provideAuthInterceptorProvider =
        DoubleCheck.provider(
            DataSourceModule_ProvideAuthInterceptorFactory.create(
                dataSourceModule, authInterceptorProvider));
    this.provideEmptyBodyInterceptorProvider =
        DoubleCheck.provider(DataSourceModule_ProvideEmptyBodyInterceptorFactory.create(dataSourceModule));
    // Declares three single-element contributions and no collection contributions; each get builds
    // a new set, but it holds the same three cached interceptors.
    this.setOfInterceptorProvider =
        SetFactory.<Interceptor>builder(3, 0)
            .addProvider(provideApiKeyInterceptorProvider)
            .addProvider(provideAuthInterceptorProvider)
            .addProvider(provideEmptyBodyInterceptorProvider)
            .build();
    // Scoped, so the interceptor set and configuration are resolved only once, when the client is
    // first requested.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(NetworkModule_ProvidesOkHttpClientFactory.create(networkModule, providesAppConfigurationProvider, setOfInterceptorProvider));
    // Moshi is set up before both readers, so the converter factory and the error adapter share
    // one Moshi instance.
    this.provideMoshiProvider = DoubleCheck.provider(DataSourceModule_ProvideMoshiFactory.create(dataSourceModule));
    this.provideMoshiConverterFactoryProvider = DoubleCheck.provider(DataSourceModule_ProvideMoshiConverterFactoryFactory.create(dataSourceModule, provideMoshiProvider));
    this.provideMoshiErrorAdapterProvider = DoubleCheck.provider(DataSourceModule_ProvideMoshiErrorAdapterFactory.create(dataSourceModule, provideMoshiProvider));
    // Needs the configuration, client, converter factory and error adapter, so it must follow all
    // four assignments.
    this.providesRetrofitProvider = DoubleCheck.provider(DataSourceModule_ProvidesRetrofitFactory.create(dataSourceModule, providesAppConfigurationProvider, providesOkHttpClientProvider, provideMoshiConverterFactoryProvider, provideMoshiErrorAdapterProvider));
    this.provideSessionApiClientProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionApiClientFactory.create(dataSourceModule, providesRetrofitProvider));
    // Builds a new SessionRemoteDataSource per get; only the scoped provider below reads it, so in
    // practice one exists.
    this.sessionRemoteDataSourceProvider = SessionRemoteDataSource_Factory.create(provideSessionApiClientProvider, providesSettingsProvider);
    this.provideSessionDataSourceProvider =
        DoubleCheck.provider(
            DataSourceModule_ProvideSessionDataSourceFactory.create(
                dataSourceModule, sessionRemoteDataSourceProvider));
    // Not scoped: each lookup through the map creates a new SessionListSharedViewModel on the
    // shared SessionDataSource.
    this.sessionListSharedViewModelProvider =
        SessionListSharedViewModel_Factory.create(provideSessionDataSourceProvider);
    // The raw Provider cast is needed because Java generics do not treat
    // Provider<SessionListSharedViewModel> as a Provider<ViewModel>. The map is sized for its one
    // entry.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(SessionListSharedViewModel.class, (Provider) sessionListSharedViewModelProvider)
            .build();
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Assigned last but only read by checkVersionDataSource at injection time, after initialize
    // has finished; it must still follow providesRetrofitProvider.
    this.provideCheckVersionServiceProvider = DoubleCheck.provider(DataSourceModule_ProvideCheckVersionServiceFactory.create(dataSourceModule, providesRetrofitProvider));
  }

  @Override
  public void inject(GlobalState globalState) {
  }

  @Override
  public void inject(SessionListPageFragment sessionListPageFragment) {
    injectSessionListPageFragment(sessionListPageFragment);
  }

  /**
   * Both values are scoped, so every fragment receives the same ViewModelFactory and Settings.
   */
  private SessionListPageFragment injectSessionListPageFragment(
      SessionListPageFragment instance) {
    SessionListPageFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SessionListPageFragment_MembersInjector.injectSettings(instance, providesSettingsProvider.get());
    return instance;
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectSplashViewModel(instance, splashViewModel());
    return instance;
  }

  /**
   * Collects the one required input, the Application, before a component can be built.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private Builder() {
    }

    @Override
    public Builder application(Application application) {
      // A null argument fails here with a NullPointerException rather than later inside the graph.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build makes fresh module objects, so two components share no module state.
      return new DaggerAppComponent(new NetworkModule(), new DataSourceModule(), application);
    }
  }
}
