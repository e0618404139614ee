package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import app.converter.GenericMeasureConverter;
import app.converter.SimpleWeatherConverter;
import app.converter.SpeedModelConverter;
import app.converter.TravelledDistanceConverter;
import app.converter.WidthModelConverter;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.telteto.onelogin.inject.AppHolder;
import com.telteto.onelogin.inject.OneLoginComponent;
import com.telteto.onelogin.model.AuthConfig;
import com.telteto.onelogin.network.authenticator.OneLoginAuthenticator;
import com.telteto.onelogin.repository.AuthRepository;

import dagger.MembersInjector;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import it.telteto.diablosuperbiker.DiabloApplication;
import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.background.service.TrackingLocationService;
import it.telteto.diablosuperbiker.background.worker.FailedSessionsWorker;
import it.telteto.diablosuperbiker.background.worker.SessionCleanerWorker;
import it.telteto.diablosuperbiker.background.worker.UploadPicturesWorker;
import it.telteto.diablosuperbiker.domain.database.DiabloDatabase;
import it.telteto.diablosuperbiker.domain.database.repository.LocationDatabaseRepositoryImpl;
import it.telteto.diablosuperbiker.domain.database.repository.SelviTroRepositoryImpl;
import it.telteto.diablosuperbiker.domain.database.repository.SessionDetailDatabaseRepositoryImpl;
import it.telteto.diablosuperbiker.domain.usecase.LocationPermissionUseCase;
import it.telteto.diablosuperbiker.network.Result2CallAdapterFactory;
import it.telteto.diablosuperbiker.network.adapter.CheckVersionAdapter;
import it.telteto.diablosuperbiker.network.adapter.ExternalLinksAdapter;
import it.telteto.diablosuperbiker.network.adapter.LegalDocsAdapter;
import it.telteto.diablosuperbiker.network.adapter.LengthAdapter;
import it.telteto.diablosuperbiker.network.adapter.LocalDateAdapter;
import it.telteto.diablosuperbiker.network.adapter.LocaleAdapter;
import it.telteto.diablosuperbiker.network.adapter.MeasurementSystemAdapter;
import it.telteto.diablosuperbiker.network.adapter.RatingAdapter;
import it.telteto.diablosuperbiker.network.adapter.SessionCountdownAdapter;
import it.telteto.diablosuperbiker.network.adapter.SessionStatusTypeAdapter;
import it.telteto.diablosuperbiker.network.adapter.SpeedAdapter;
import it.telteto.diablosuperbiker.network.adapter.TemperatureAdapter;
import it.telteto.diablosuperbiker.network.adapter.UsageTypeAdapter;
import it.telteto.diablosuperbiker.network.adapter.VolumeAdapter;
import it.telteto.diablosuperbiker.network.error.ErrorModel;
import it.telteto.diablosuperbiker.network.repository.BikeNetworkRepositoryImpl;
import it.telteto.diablosuperbiker.network.repository.ClientNetworkRepositoryImpl;
import it.telteto.diablosuperbiker.network.repository.NotificationRepositoryClientImpl;
import it.telteto.diablosuperbiker.network.repository.UserNetworkRepositoryImpl;
import it.telteto.diablosuperbiker.screen.MainActivity;
import it.telteto.diablosuperbiker.screen.MainViewModel;
import it.telteto.diablosuperbiker.screen.login.LoginFragment;
import it.telteto.diablosuperbiker.screen.login.SplashScreenFragment;
import it.telteto.diablosuperbiker.utils.authentiaction.AuthenticationHandler;
import it.telteto.diablosuperbiker.utils.domain.BatterySettingsContext;
import it.telteto.diablosuperbiker.utils.permission.BackgroundLocationHandler;
import it.telteto.diablosuperbiker.utils.permission.CameraPermissionHandler;
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler;
import it.telteto.diablosuperbiker.utils.permission.WriteStoragePermissionHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.network.service.AppMaintenanceSource;
import app.network.service.LocationNetworkRepositoryImpl;
import app.network.service.MotorbikeApi;
import app.network.service.MotorbikeRepository;
import app.network.service.NotificationApi;
import app.network.service.ProfileDataSource;
import app.network.service.SessionApi;
import app.network.service.SessionPhotoApi;
import app.network.service.SessionPhotoRepository;
import app.network.service.SessionPhotoRepositoryImpl;
import app.network.service.UserApi;
import app.network.service.VersionCheckApi;
import app.network.service.VersionCheckSource;
import app.session.data.LocalSessionStore;
import app.session.data.PictureRepository;
import app.session.data.SessionRepository;

import network.NetworkConnectionChecker;

import okhttp3.OkHttpClient;

import permissions.PermissionContextHolder;

import preferences.UserSharedPreferences;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import review.InAppReviewUseCase;

import common.InAppUpdateHelper;

/** The program's Hilt component (DaggerDiabloApplication_HiltComponents_SingletonC), written by hand. */
public final class AppComponentImpl extends BaseMessagingService implements SessionCleanerWorker.Injector, FailedSessionsWorker.Injector,
        UploadPicturesWorker.Injector {
    private final Context context;

    private final Provider<UserSharedPreferences> userSharedPreferencesProvider;
    private final Provider<NetworkConnectionChecker> networkConnectionCheckerProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<OneLoginComponent> oneLoginComponentProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Retrofit> platformRetrofitProvider;
    private final Provider<MotorbikeRepository> motorbikeRepositoryProvider;
    private final Provider<VersionCheckSource> versionCheckSourceProvider;
    private final Provider<ProfileDataSource> profileDataSourceProvider;
    private final Provider<AppMaintenanceSource> appMaintenanceSourceProvider;
    private final Provider<DiabloDatabase> databaseProvider;
    private final Provider<SessionRepository> localSessionRepositoryProvider;
    private final Provider<LocationPermissionUseCase> locationPermissionUseCaseProvider;
    private final Provider<PictureRepository> pictureRepositoryProvider;
    private final Provider<SessionPhotoRepository> sessionPhotoRepositoryProvider;
    private final Provider<app.network.service.SessionRepository> networkSessionRepositoryProvider;
    private final Provider<LocalSessionStore> localSessionStoreProvider;
    private final Provider<app.network.service.WeatherSource> weatherSourceProvider;
    private final Provider<app.network.service.DashboardSource> dashboardSourceProvider;
    private final Provider<app.network.service.TncRepository> tncRepositoryProvider;
    private final Provider<it.telteto.diablosuperbiker.utils.marketing.MarketingHandler> marketingHandlerProvider;
    private final Provider<app.network.service.MotorbikeCatalogSource> motorbikeCatalogSourceProvider;
    private final Provider<app.network.service.TyreDataSource> tyreDataSourceProvider;
    private final Provider<app.network.service.AvgDistanceSource> avgDistanceSourceProvider;
    private final Provider<bikeandtyre.BikeAndTyreViewModel> bikeAndTyreViewModelProvider;

    public AppComponentImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<UserSharedPreferences>(this, 0));
        this.networkConnectionCheckerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkConnectionChecker>(this, 1));
        this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(this, 2));
        this.oneLoginComponentProvider = DoubleCheck.provider(new SwitchingProvider<OneLoginComponent>(this, 3));
        this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 4));
        this.platformRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 5));
        this.motorbikeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MotorbikeRepository>(this, 6));
        this.versionCheckSourceProvider = DoubleCheck.provider(new SwitchingProvider<VersionCheckSource>(this, 7));
        this.profileDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ProfileDataSource>(this, 8));
        this.appMaintenanceSourceProvider = DoubleCheck.provider(new SwitchingProvider<AppMaintenanceSource>(this, 9));
        this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<DiabloDatabase>(this, 10));
        this.localSessionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SessionRepository>(this, 11));
        this.locationPermissionUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LocationPermissionUseCase>(this, 12));
        this.pictureRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PictureRepository>(this, 13));
        this.sessionPhotoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SessionPhotoRepository>(this, 14));
        this.networkSessionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.SessionRepository>(this, 15));
        this.localSessionStoreProvider = DoubleCheck.provider(new SwitchingProvider<LocalSessionStore>(this, 16));
        this.weatherSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.WeatherSource>(this, 17));
        this.dashboardSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.DashboardSource>(this, 18));
        this.tncRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.TncRepository>(this, 19));
        this.marketingHandlerProvider = DoubleCheck.provider(
                new SwitchingProvider<it.telteto.diablosuperbiker.utils.marketing.MarketingHandler>(this, 20));
        this.motorbikeCatalogSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.MotorbikeCatalogSource>(this, 21));
        this.tyreDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.TyreDataSource>(this, 22));
        this.avgDistanceSourceProvider = DoubleCheck.provider(new SwitchingProvider<app.network.service.AvgDistanceSource>(this, 23));
        this.bikeAndTyreViewModelProvider = DoubleCheck.provider(new SwitchingProvider<bikeandtyre.BikeAndTyreViewModel>(this, 24));
    }

    private String setting(String name, int resId) {
        String value = System.getProperty("diablo." + name);
        return value != null ? value : context.getString(resId);
    }

    private Moshi provideMoshi() {
        return new Moshi.Builder()
                .add(CheckVersionAdapter.INSTANCE)
                .add(ExternalLinksAdapter.INSTANCE)
                .add(LegalDocsAdapter.INSTANCE)
                .add(LengthAdapter.INSTANCE)
                .add(LocalDateAdapter.INSTANCE)
                .add(LocaleAdapter.INSTANCE)
                .add(MeasurementSystemAdapter.INSTANCE)
                .add(RatingAdapter.INSTANCE)
                .add(SessionCountdownAdapter.INSTANCE)
                .add(SessionStatusTypeAdapter.INSTANCE)
                .add(SpeedAdapter.INSTANCE)
                .add(TemperatureAdapter.INSTANCE)
                .add(UsageTypeAdapter.INSTANCE)
                .add(VolumeAdapter.INSTANCE)
                .add(new KotlinJsonAdapterFactory())
                .build();
    }

    private OneLoginComponent oneLoginComponent() {
        AuthConfig config = new AuthConfig(
                setting("onelogin_base_url", R.string.onelogin_base_url),
                context.getString(R.string.onelogin_client_id),
                context.getString(R.string.onelogin_redirect_scheme),
                setting("onelogin_return_base_url", R.string.onelogin_return_base_url),
                context.getString(R.string.onelogin_scopes),
                Locale.getDefault(),
                false,
                null);
        OneLoginComponent component = new OneLoginComponent(context, config);
        AppHolder.INSTANCE.setAppComponent(component);
        return component;
    }

    private OkHttpClient okHttpClient() {
        OneLoginComponent oneLogin = oneLoginComponentProvider.get();
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    String token = oneLogin.getAuthStateStorage().load().getAccessToken();
                    return chain.proceed(token == null
                            ? chain.request()
                            : chain.request().newBuilder().header("X-SF-TOKEN", token).build());
                })
                .authenticator(new OneLoginAuthenticator(oneLogin.getAuthStateStorage(), oneLogin.getAuthRepository()))
                .build();
    }

    private Retrofit platformRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(setting("platform_base_url", R.string.platform_base_url))
                .client(okHttpClientProvider.get())
                .addCallAdapterFactory(new Result2CallAdapterFactory(moshiProvider.get().adapter(ErrorModel.class)))
                .addConverterFactory(MoshiConverterFactory.create(moshiProvider.get()))
                .build();
    }

    private Retrofit catalogueRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(setting("catalogue_base_url", R.string.catalogue_base_url))
                .addCallAdapterFactory(new Result2CallAdapterFactory(moshiProvider.get().adapter(ErrorModel.class)))
                .addConverterFactory(MoshiConverterFactory.create(moshiProvider.get()))
                .build();
    }

    private DiabloDatabase database() {
        Moshi moshi = moshiProvider.get();
        return Room.databaseBuilder(context, DiabloDatabase.class, "diablo_database")
                .addTypeConverter(new GenericMeasureConverter(moshi))
                .addTypeConverter(new SpeedModelConverter(moshi))
                .addTypeConverter(new SimpleWeatherConverter(moshi))
                .addTypeConverter(new TravelledDistanceConverter(moshi))
                .addTypeConverter(new WidthModelConverter(moshi))
                .build();
    }

    @Override
    public void inject(DiabloApplication diabloApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(this);
    }

    @Override
    public AppMaintenanceSource appMaintenanceSource() {
        return appMaintenanceSourceProvider.get();
    }

    @Override
    public SessionRepository localSessionRepository() {
        return localSessionRepositoryProvider.get();
    }

    @Override
    public app.network.service.SessionRepository networkSessionRepository() {
        return networkSessionRepositoryProvider.get();
    }

    public LocalSessionStore localSessionStore() {
        return localSessionStoreProvider.get();
    }

    @Override
    public Moshi moshi() {
        return moshiProvider.get();
    }

    @Override
    public PictureRepository pictureRepository() {
        return pictureRepositoryProvider.get();
    }

    @Override
    public SessionPhotoRepository sessionPhotoRepository() {
        return sessionPhotoRepositoryProvider.get();
    }

    public ProfileDataSource profileDataSource() {
        return profileDataSourceProvider.get();
    }

    public MotorbikeRepository motorbikeRepository() {
        return motorbikeRepositoryProvider.get();
    }

    public AuthRepository authRepository() {
        return oneLoginComponentProvider.get().getAuthRepository().get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
        private final AppComponentImpl component;
        private final int id;

        SwitchingProvider(AppComponentImpl component, int id) {
            this.component = component;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            AppComponentImpl c = component;
            switch (id) {
                case 0: return (T) new UserSharedPreferences(c.context);
                case 1: return (T) new NetworkConnectionChecker(c.context);
                case 2: return (T) c.provideMoshi();
                case 3: return (T) c.oneLoginComponent();
                case 4: return (T) c.okHttpClient();
                case 5: return (T) c.platformRetrofit();
                case 6: return (T) new BikeNetworkRepositoryImpl(c.platformRetrofitProvider.get().create(MotorbikeApi.class));
                case 7: return (T) new ClientNetworkRepositoryImpl(c.platformRetrofitProvider.get().create(VersionCheckApi.class));
                case 8: return (T) new UserNetworkRepositoryImpl(c.platformRetrofitProvider.get().create(UserApi.class));
                case 9: return (T) new NotificationRepositoryClientImpl(
                        c.platformRetrofitProvider.get().create(NotificationApi.class), FirebaseMessaging.getInstance());
                case 10: return (T) c.database();
                case 11: return (T) new LocationDatabaseRepositoryImpl(c.databaseProvider.get().sessionDao());
                case 12: return (T) new LocationPermissionUseCase(
                        c.context, LocationServices.getFusedLocationProviderClient(c.context), null);
                case 13: return (T) new SelviTroRepositoryImpl(c.databaseProvider.get().locationDao());
                case 14: return (T) new SessionPhotoRepositoryImpl(c.platformRetrofitProvider.get().create(SessionPhotoApi.class));
                case 15: return (T) new LocationNetworkRepositoryImpl(
                        c.platformRetrofitProvider.get().create(SessionApi.class), c.moshiProvider.get());
                case 16: return (T) new SessionDetailDatabaseRepositoryImpl(c.databaseProvider.get().sessionLocationDao());
                case 17: return (T) new it.telteto.diablosuperbiker.network.repository.WeatherNetworkRepositoryImpl(
                        c.platformRetrofitProvider.get().create(app.network.service.WeatherApi.class));
                case 18: return (T) new it.telteto.diablosuperbiker.network.repository.DashboardNetworkRepositoryImpl(
                        c.platformRetrofitProvider.get().create(app.network.service.DashboardApi.class));
                case 19: return (T) new it.telteto.diablosuperbiker.network.repository.TncNetworkRepositoryImpl(
                        c.platformRetrofitProvider.get().create(app.network.service.TncApi.class));
                case 20: return (T) new it.telteto.diablosuperbiker.utils.marketing.MarketingHandler(
                        kotlinx.coroutines.CoroutineScopeKt.MainScope(),
                        new it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase(c.tncRepositoryProvider.get()),
                        c.localSessionStoreProvider.get(), c.userSharedPreferencesProvider.get(), c.tncRepositoryProvider.get());
                case 21: return (T) new it.telteto.diablosuperbiker.network.repository.FitmentNetworkRepositoryImpl(
                        c.catalogueRetrofit().create(app.network.service.MotorbikeCatalogApi.class));
                case 22: return (T) new it.telteto.diablosuperbiker.network.repository.TyreNetworkRepositoryImpl(
                        c.platformRetrofitProvider.get().create(app.network.service.TyreApi.class));
                case 23: return (T) new it.telteto.diablosuperbiker.network.repository.AvgDistanceRepositoryImpl(
                        c.platformRetrofitProvider.get().create(app.network.service.AvgDistanceApi.class));
                case 24: return (T) new it.telteto.diablosuperbiker.screen.bike.BikeAndTyreViewModelImpl(
                        c.profileDataSourceProvider.get(), c.motorbikeRepositoryProvider.get());
                default: throw new AssertionError(id);
            }
        }
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl singletonC;
        private SavedStateHandleHolder savedStateHandleHolder;

        ActivityRetainedCBuilder(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = savedStateHandleHolder;
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedCImpl(singletonC, savedStateHandleHolder);
        }
    }

    private static final class ActivityRetainedCImpl extends BaseEntryPoint {
        private final AppComponentImpl singletonC;
        private final SavedStateHandleHolder savedStateHandleHolder;
        private final Provider<ActivityRetainedLifecycle> lifecycleProvider =
                DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

        ActivityRetainedCImpl(AppComponentImpl singletonC, SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonC = singletonC;
            this.savedStateHandleHolder = savedStateHandleHolder;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonC, this);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycleProvider.get();
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final AppComponentImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private Activity activity;

        ActivityCBuilder(AppComponentImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityCImpl(singletonC, activityRetainedC, activity);
        }
    }

    private static final class ActivityCImpl extends BaseActivity implements ActivityComponent {
        private final AppComponentImpl singletonC;
        private final ActivityRetainedCImpl activityRetainedC;
        private final Activity activity;
        private LocationPermissionHandler locationPermissionHandler;

        ActivityCImpl(AppComponentImpl singletonC, ActivityRetainedCImpl activityRetainedC, Activity activity) {
            this.singletonC = singletonC;
            this.activityRetainedC = activityRetainedC;
            this.activity = activity;
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            UserSharedPreferences preferences = singletonC.userSharedPreferencesProvider.get();
            mainActivity.locationPermissionHandler = locationPermissionHandler();
            mainActivity.cameraPermissionHandler = new CameraPermissionHandler(activity);
            mainActivity.writeStoragePermissionHandler = new WriteStoragePermissionHandler(activity);
            mainActivity.authenticationHandler = new AuthenticationHandler(
                    activity,
                    singletonC.authRepository(),
                    singletonC.profileDataSourceProvider.get(),
                    singletonC.appMaintenanceSourceProvider.get(),
                    LifecycleOwnerKt.getLifecycleScope(mainActivity));
            mainActivity.batterySettingsHandler = new BatterySettingsContext(activity, preferences);
            mainActivity.backgroundLocationHandler = new BackgroundLocationHandler(activity, preferences);
            mainActivity.networkConnectionChecker = singletonC.networkConnectionCheckerProvider.get();
            mainActivity.inAppReviewUseCase = new InAppReviewUseCase(activity);
            mainActivity.sessionRepository = singletonC.localSessionRepositoryProvider.get();
            mainActivity.userSharedPreferences = preferences;
            mainActivity.inAppUpdateHelper = new InAppUpdateHelper(activity);
        }

        LocationPermissionHandler locationPermissionHandler() {
            if (locationPermissionHandler == null) {
                locationPermissionHandler = new LocationPermissionHandler(activity);
            }
            return locationPermissionHandler;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonC));
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            Map<Class<?>, Boolean> keys = new HashMap<>();
            keys.put(MainViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.recording.countdown.CountdownViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.recording.rec.RecodingViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.recording.recap.RecapViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.home.HomeViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.profile.ProfileViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.domain.viewmodel.DashboardViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.domain.viewmodel.SessionViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.domain.viewmodel.BikeViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.bike.model.SearchModelViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.tyre.model.SearchModelViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.setting.measureSettings.MesureViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionViewModel.class, true);
            keys.put(it.telteto.diablosuperbiker.screen.user.UserProfileViewModel.class, true);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonC);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonC, this);
        }
    }

    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final AppComponentImpl singletonC;
        private final ActivityCImpl activityC;
        private Fragment fragment;

        FragmentCBuilder(AppComponentImpl singletonC, ActivityCImpl activityC) {
            this.singletonC = singletonC;
            this.activityC = activityC;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public FragmentComponent build() {
            return new FragmentCImpl(singletonC, activityC);
        }
    }

    private static final class FragmentCImpl extends BaseComponentHub implements FragmentComponent, MembersInjector<Fragment>,
            app.di.fragment.RoadSelectingBikeInjector {
        private final AppComponentImpl singletonC;
        private final ActivityCImpl activityC;

        FragmentCImpl(AppComponentImpl singletonC, ActivityCImpl activityC) {
            this.singletonC = singletonC;
            this.activityC = activityC;
        }

        @Override
        public void injectMembers(Fragment fragment) {
            if (fragment instanceof SplashScreenFragment) {
                injectSplashScreenFragment((SplashScreenFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment) {
                injectSessionDetailFragment((it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackFragment) {
                injectTrackSelectBikeTrackFragment((it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapFragment) {
                injectPostRecapFragment((it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapFragment) fragment);
            }
            if (fragment instanceof LoginFragment) {
                injectLoginFragment((LoginFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.home.HomeFragment) {
                injectHomeFragment((it.telteto.diablosuperbiker.screen.home.HomeFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.profile.ProfileFragment) {
                injectProfileFragment((it.telteto.diablosuperbiker.screen.profile.ProfileFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordFragment) {
                injectChangePasswordFragment((it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountFragment) {
                injectProfileAccountFragment((it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.appinfo.AppInfoFragment) {
                injectAppInfoFragment((it.telteto.diablosuperbiker.screen.setting.appinfo.AppInfoFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionFragment) {
                injectTermsAndConditionFragment((it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.user.UserProfileFragment) {
                injectUserProfileFragment((it.telteto.diablosuperbiker.screen.user.UserProfileFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.recording.countdown.CountdownFragment) {
                injectCountdownFragment((it.telteto.diablosuperbiker.screen.recording.countdown.CountdownFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.recording.rec.RecodingFragment) {
                injectRecodingFragment((it.telteto.diablosuperbiker.screen.recording.rec.RecodingFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.recording.recap.RecapFragment) {
                injectRecapFragment((it.telteto.diablosuperbiker.screen.recording.recap.RecapFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.SettingMenuFragment) {
                injectSettingMenuFragment((it.telteto.diablosuperbiker.screen.setting.SettingMenuFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingFragment) {
                injectCountdownSettingFragment((it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsFragment) {
                injectLanguageSettingsFragment((it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingFragment) {
                injectMarketingSettingFragment((it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingFragment) fragment);
            }
            if (fragment instanceof it.telteto.diablosuperbiker.screen.setting.measureSettings.MeasureSettingFragment) {
                injectMeasureSettingFragment((it.telteto.diablosuperbiker.screen.setting.measureSettings.MeasureSettingFragment) fragment);
            }
            injectGarageFragment(fragment);
        }

        @Override
        public void injectRoadSelectingBikeFragment(it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeFragment fragment) {
            fragment.userSharedPreferences = singletonC.userSharedPreferencesProvider.get();
            fragment.marketingHandler = singletonC.marketingHandlerProvider.get();
            fragment.viewModelFactory = fragment.getDefaultViewModelProviderFactory();
        }

        @Override
        public void injectTrackSelectBikeTrackFragment(it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackFragment fragment) {
            fragment.userSharedPreferences = singletonC.userSharedPreferencesProvider.get();
            fragment.marketingHandler = singletonC.marketingHandlerProvider.get();
        }

        @Override
        public void injectSessionDetailFragment(it.telteto.diablosuperbiker.screen.session.detail.SessionDetailFragment fragment) {
            AppComponentImpl c = singletonC;
            fragment.userSharedPreferences = c.userSharedPreferencesProvider.get();
            fragment.appConfig = new config.AppConfig();
            fragment.mediaHandler = new media.MediaHandler(activityC.activity);
            fragment.screenOrientationHandler = new it.telteto.diablosuperbiker.utils.fragment.ScreenOrientationHandler(activityC.activity);
            fragment.contactUsUseCase = new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    fragment, c.userSharedPreferencesProvider.get(), c.profileDataSourceProvider.get());
            fragment.marketingHandler = c.marketingHandlerProvider.get();
            fragment.imagePicker = new it.telteto.diablosuperbiker.utils.domain.ImagePicker(fragment);
            fragment.reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(c.context);
        }

        @Override
        public void injectSplashScreenFragment(SplashScreenFragment splashScreenFragment) {
            splashScreenFragment.userSharedPreferences = singletonC.userSharedPreferencesProvider.get();
        }

        @Override
        public void injectLoginFragment(LoginFragment loginFragment) {
            loginFragment.networkConnectionChecker = singletonC.networkConnectionCheckerProvider.get();
            loginFragment.contactUsUseCase = new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    loginFragment, singletonC.userSharedPreferencesProvider.get(), singletonC.profileDataSourceProvider.get());
        }

        @Override
        public void injectChangePasswordFragment(it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordFragment fragment) {
        }

        @Override
        public void injectPostRecapFragment(it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapFragment fragment) {
            fragment.viewModelFactory = fragment.getDefaultViewModelProviderFactory();
        }

        @Override
        public void injectPictureDetailFragment(it.telteto.diablosuperbiker.screen.pictureDetail.PictureDetailFragment fragment) {
        }

        @Override
        public void injectCountdownFragment(it.telteto.diablosuperbiker.screen.recording.countdown.CountdownFragment fragment) {
        }

        @Override
        public void injectRecodingFragment(it.telteto.diablosuperbiker.screen.recording.rec.RecodingFragment fragment) {
        }

        @Override
        public void injectRecapFragment(it.telteto.diablosuperbiker.screen.recording.recap.RecapFragment fragment) {
        }

        @Override
        public void injectSettingMenuFragment(it.telteto.diablosuperbiker.screen.setting.SettingMenuFragment fragment) {
        }

        @Override
        public void injectCountdownSettingFragment(it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingFragment fragment) {
        }

        @Override
        public void injectLanguageSettingsFragment(it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsFragment fragment) {
        }

        @Override
        public void injectMarketingSettingFragment(it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingFragment fragment) {
        }

        @Override
        public void injectMeasureSettingFragment(it.telteto.diablosuperbiker.screen.setting.measureSettings.MeasureSettingFragment fragment) {
        }

        private it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler logoutHandler() {
            return new it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler(
                    activityC.activity,
                    singletonC.authRepository(),
                    singletonC.appMaintenanceSourceProvider.get(),
                    singletonC.userSharedPreferencesProvider.get(),
                    LifecycleOwnerKt.getLifecycleScope((androidx.lifecycle.LifecycleOwner) activityC.activity));
        }

        @Override
        public void injectHomeFragment(it.telteto.diablosuperbiker.screen.home.HomeFragment fragment) {
            fragment.marketingHandler = singletonC.marketingHandlerProvider.get();
            fragment.contactUsUseCase = new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    fragment, singletonC.userSharedPreferencesProvider.get(), singletonC.profileDataSourceProvider.get());
            fragment.logoutHandler = logoutHandler();
            fragment.userSharedPreferences = singletonC.userSharedPreferencesProvider.get();
            fragment.networkConnectionChecker = singletonC.networkConnectionCheckerProvider.get();
            fragment.locationPermissionHandler = activityC.locationPermissionHandler();
        }

        @Override
        public void injectProfileFragment(it.telteto.diablosuperbiker.screen.profile.ProfileFragment fragment) {
            fragment.contactUsUseCase = new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    fragment, singletonC.userSharedPreferencesProvider.get(), singletonC.profileDataSourceProvider.get());
        }

        @Override
        public void injectProfileAccountFragment(it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountFragment fragment) {
            fragment.userSharedPreferences = singletonC.userSharedPreferencesProvider.get();
            fragment.oneLoginDataRepository = singletonC.authRepository();
            fragment.logoutHandler = logoutHandler();
        }

        @Override
        public void injectAppInfoFragment(it.telteto.diablosuperbiker.screen.setting.appinfo.AppInfoFragment fragment) {
            fragment.contactUsUseCase = new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    fragment, singletonC.userSharedPreferencesProvider.get(), singletonC.profileDataSourceProvider.get());
            fragment.inAppReviewUseCase = new InAppReviewUseCase(activityC.activity);
        }

        @Override
        public void injectTermsAndConditionFragment(it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionFragment fragment) {
            fragment.notificationPermissionHandler = new permission.NotificationPermissionHandler(fragment);
        }

        private void injectGarageFragment(Fragment fragment) {
            if (fragment instanceof it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandFragment) {
                injectSearchBrandFragment((it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandFragment) fragment);
            } else if (fragment instanceof it.telteto.diablosuperbiker.screen.bike.model.SearchModelFragment) {
                injectSearchModelFragment((it.telteto.diablosuperbiker.screen.bike.model.SearchModelFragment) fragment);
            } else if (fragment instanceof it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeFragment) {
                injectConfigureBikeFragment((it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeFragment) fragment);
            } else if (fragment instanceof it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailFragment) {
                injectBikeDetailFragment((it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailFragment) fragment);
            } else if (fragment instanceof it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandFragment) {
                injectSearchBrandFragment((it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandFragment) fragment);
            } else if (fragment instanceof it.telteto.diablosuperbiker.screen.tyre.model.SearchModelFragment) {
                injectSearchModelFragment((it.telteto.diablosuperbiker.screen.tyre.model.SearchModelFragment) fragment);
            }
        }

        @Override
        public void injectSearchBrandFragment(it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandFragment fragment) {
            fragment.contactUsUseCase = contactUsUseCase(fragment);
        }

        @Override
        public void injectSearchModelFragment(it.telteto.diablosuperbiker.screen.bike.model.SearchModelFragment fragment) {
            fragment.contactUsUseCase = contactUsUseCase(fragment);
        }

        @Override
        public void injectSearchBrandFragment(it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandFragment fragment) {
            fragment.contactUsUseCase = contactUsUseCase(fragment);
        }

        @Override
        public void injectSearchModelFragment(it.telteto.diablosuperbiker.screen.tyre.model.SearchModelFragment fragment) {
            fragment.contactUsUseCase = contactUsUseCase(fragment);
        }

        @Override
        public void injectConfigureBikeFragment(it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeFragment fragment) {
            fragment.imagePicker = new it.telteto.diablosuperbiker.utils.domain.ImagePicker(fragment);
            fragment.contactUsUseCase = contactUsUseCase(fragment);
        }

        @Override
        public void injectBikeDetailFragment(it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailFragment fragment) {
            fragment.imagePicker = new it.telteto.diablosuperbiker.utils.domain.ImagePicker(fragment);
            fragment.contactUsUseCase = contactUsUseCase(fragment);
        }

        private it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase contactUsUseCase(Fragment fragment) {
            return new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    fragment, singletonC.userSharedPreferencesProvider.get(), singletonC.profileDataSourceProvider.get());
        }

        @Override
        public void injectUserProfileFragment(it.telteto.diablosuperbiker.screen.user.UserProfileFragment fragment) {
            fragment.imagePicker = new it.telteto.diablosuperbiker.utils.domain.ImagePicker(fragment);
            fragment.authenticator = logoutHandler();
            fragment.contactUsUseCase = new it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase(
                    fragment, singletonC.userSharedPreferencesProvider.get(), singletonC.profileDataSourceProvider.get());
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityC.getHiltInternalFactoryFactory();
        }
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl singletonC;
        private SavedStateHandle savedStateHandle;

        ViewModelCBuilder(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelCImpl(singletonC, savedStateHandle);
        }
    }

    private static final class ViewModelCImpl extends BaseWorkerHost implements ViewModelComponent {
        private final AppComponentImpl singletonC;
        private final SavedStateHandle savedStateHandle;

        ViewModelCImpl(AppComponentImpl singletonC, SavedStateHandle savedStateHandle) {
            this.singletonC = singletonC;
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            AppComponentImpl c = singletonC;
            Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
            map.put(MainViewModel.class, () -> new MainViewModel(
                    c.locationPermissionUseCaseProvider.get(),
                    c.versionCheckSourceProvider.get(),
                    c.motorbikeRepositoryProvider.get(),
                    new PermissionContextHolder(c.context)));
            map.put(it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeViewModel(
                            c.motorbikeRepositoryProvider.get(), c.userSharedPreferencesProvider.get(), new permission.PermissionChecker(c.context)));
            map.put(it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackViewModel(
                            c.motorbikeRepositoryProvider.get(),
                            new it.telteto.diablosuperbiker.network.repository.TrackNetworkRepositoryImpl(
                                    c.platformRetrofitProvider.get().create(app.network.service.TrackApi.class)),
                            c.locationPermissionUseCaseProvider.get(), new permission.PermissionChecker(c.context),
                            c.userSharedPreferencesProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.recording.countdown.CountdownViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.recording.countdown.CountdownViewModel(c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.recording.rec.RecodingViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.recording.rec.RecodingViewModel());
            map.put(it.telteto.diablosuperbiker.screen.recording.recap.RecapViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.recording.recap.RecapViewModel(
                            c.localSessionRepositoryProvider.get(), c.profileDataSourceProvider.get(),
                            new permission.CameraPermissionRepository(c.context),
                            new it.telteto.diablosuperbiker.domain.usecase.SaveSelviTroUseCase(
                                    c.pictureRepositoryProvider.get(), c.localSessionRepositoryProvider.get()),
                            c.pictureRepositoryProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.recording.postrecap.PostRecapViewModel(new permission.PermissionChecker(c.context)));
            map.put(it.telteto.diablosuperbiker.screen.home.HomeViewModel.class, () -> new it.telteto.diablosuperbiker.screen.home.HomeViewModel(
                    c.profileDataSourceProvider.get(),
                    c.motorbikeRepositoryProvider.get(),
                    c.networkSessionRepositoryProvider.get(),
                    c.weatherSourceProvider.get(),
                    c.locationPermissionUseCaseProvider.get(),
                    new android.location.Geocoder(c.context),
                    c.userSharedPreferencesProvider.get(),
                    c.marketingHandlerProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.profile.ProfileViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.profile.ProfileViewModel(c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.domain.viewmodel.DashboardViewModel.class,
                    () -> new it.telteto.diablosuperbiker.domain.viewmodel.DashboardViewModel(c.dashboardSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.domain.viewmodel.SessionViewModel.class, () -> new it.telteto.diablosuperbiker.domain.viewmodel.SessionViewModel(
                    c.networkSessionRepositoryProvider.get(),
                    new it.telteto.diablosuperbiker.network.model.session.paging.SessionSource(c.networkSessionRepositoryProvider.get(),
                            kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new it.telteto.diablosuperbiker.network.model.session.UserFilters(
                                    null, null, 0, null, 0, null, null, null, "startedAt", "ROAD",
                                    it.telteto.diablosuperbiker.domain.entity.OrderPeriod.NONE)))));
            map.put(it.telteto.diablosuperbiker.domain.viewmodel.BikeViewModel.class,
                    () -> new it.telteto.diablosuperbiker.domain.viewmodel.BikeViewModel(c.motorbikeRepositoryProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandViewModel.class, () -> new it.telteto.diablosuperbiker.screen.bike.brand.SearchBrandViewModel(
                    c.motorbikeCatalogSourceProvider.get(), c.bikeAndTyreViewModelProvider.get(), c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.bike.model.SearchModelViewModel.class, () -> new it.telteto.diablosuperbiker.screen.bike.model.SearchModelViewModel(
                    c.motorbikeCatalogSourceProvider.get(), c.bikeAndTyreViewModelProvider.get(), savedStateHandle));
            map.put(it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeViewModel.class, () -> new it.telteto.diablosuperbiker.screen.bike.configure.ConfigureBikeViewModel(
                    new permission.CameraPermissionRepository(c.context), c.bikeAndTyreViewModelProvider.get(), c.avgDistanceSourceProvider.get(),
                    savedStateHandle, c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailViewModel.class, () -> new it.telteto.diablosuperbiker.screen.bike.detail.BikeDetailViewModel(
                    c.motorbikeRepositoryProvider.get(), c.bikeAndTyreViewModelProvider.get(), new permission.CameraPermissionRepository(c.context),
                    c.avgDistanceSourceProvider.get(), savedStateHandle, c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandViewModel.class, () -> new it.telteto.diablosuperbiker.screen.tyre.brand.SearchBrandViewModel(
                    c.tyreDataSourceProvider.get(), c.bikeAndTyreViewModelProvider.get(), c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.tyre.model.SearchModelViewModel.class, () -> new it.telteto.diablosuperbiker.screen.tyre.model.SearchModelViewModel(
                    c.tyreDataSourceProvider.get(), c.bikeAndTyreViewModelProvider.get(), savedStateHandle, c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel.class, () -> new it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel(
                    c.profileDataSourceProvider.get(),
                    new it.telteto.diablosuperbiker.domain.usecase.UpdateSessionUseCase(c.localSessionStoreProvider.get(), c.networkSessionRepositoryProvider.get()),
                    new it.telteto.diablosuperbiker.domain.usecase.DeleteSessionUseCase(c.localSessionStoreProvider.get(), c.networkSessionRepositoryProvider.get()),
                    new it.telteto.diablosuperbiker.domain.usecase.SaveSessionDetailUseCase(c.localSessionStoreProvider.get(), c.networkSessionRepositoryProvider.get(),
                            c.motorbikeRepositoryProvider.get(), c.profileDataSourceProvider.get()),
                    c.localSessionStoreProvider.get(),
                    c.networkSessionRepositoryProvider.get(),
                    new it.telteto.diablosuperbiker.domain.usecase.SendSelviTroUseCase(c.sessionPhotoRepositoryProvider.get(), c.pictureRepositoryProvider.get(),
                            c.localSessionRepositoryProvider.get()),
                    new permission.CameraPermissionRepository(c.context),
                    c.localSessionRepositoryProvider.get(),
                    new it.telteto.diablosuperbiker.domain.usecase.LoadImageUseCase(new coil.ImageLoader.Builder(c.context).build(), new coil.request.ImageRequest.Builder(c.context)),
                    c.sessionPhotoRepositoryProvider.get(),
                    new it.telteto.diablosuperbiker.network.repository.ShareSessionNetworkRepositoryImpl(
                            c.platformRetrofitProvider.get().create(app.network.service.SessionShareApi.class)),
                    c.marketingHandlerProvider.get(),
                    savedStateHandle));
            map.put(it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel.class, it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel::new);
            map.put(it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel.class, () -> new it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel(
                    c.profileDataSourceProvider.get(), c.userSharedPreferencesProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.setting.countdown.CountdownSettingViewModel(c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.setting.measureSettings.MesureViewModel.class, () -> new it.telteto.diablosuperbiker.screen.setting.measureSettings.MesureViewModel(
                    c.profileDataSourceProvider.get(), c.networkSessionRepositoryProvider.get(), c.dashboardSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsViewModel.class, () -> new it.telteto.diablosuperbiker.screen.setting.language.LanguageSettingsViewModel(
                    c.profileDataSourceProvider.get(),
                    new it.telteto.diablosuperbiker.utils.language.UserLanguageManager(c.profileDataSourceProvider.get())));
            map.put(it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountViewModel.class, () -> new it.telteto.diablosuperbiker.screen.setting.account.ProfileAccountViewModel(
                    new it.telteto.diablosuperbiker.domain.usecase.CheckCancelUserUseCase(c.profileDataSourceProvider.get())));
            map.put(it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingViewModel.class, () -> new it.telteto.diablosuperbiker.screen.setting.marketing.MarketingSettingViewModel(
                    new it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase(c.tncRepositoryProvider.get()), c.tncRepositoryProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordViewModel.class,
                    () -> new it.telteto.diablosuperbiker.screen.changepassword.ChangePasswordViewModel(c.profileDataSourceProvider.get()));
            map.put(it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionViewModel.class, () -> new it.telteto.diablosuperbiker.screen.termscondition.TermsAndConditionViewModel(
                    new it.telteto.diablosuperbiker.domain.usecase.GetMandatoryTncUseCase(c.tncRepositoryProvider.get()), c.tncRepositoryProvider.get(),
                    new permission.PermissionChecker(c.context)));
            map.put(it.telteto.diablosuperbiker.screen.user.UserProfileViewModel.class, () -> new it.telteto.diablosuperbiker.screen.user.UserProfileViewModel(
                    c.profileDataSourceProvider.get(), new permission.CameraPermissionRepository(c.context),
                    new it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase(c.tncRepositoryProvider.get()), c.tncRepositoryProvider.get()));
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }

    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private final AppComponentImpl singletonC;

        ServiceCBuilder(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            return this;
        }

        @Override
        public ServiceComponent build() {
            return new ServiceCImpl(singletonC);
        }
    }

    private static final class ServiceCImpl extends BasePresenterHost implements ServiceComponent {
        private final AppComponentImpl singletonC;

        ServiceCImpl(AppComponentImpl singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public void injectTrackingLocationService(TrackingLocationService service) {
            service.sessionRepository = singletonC.localSessionRepositoryProvider.get();
        }
    }
}
