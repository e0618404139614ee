/*
 * Hosts the home screen: a Compose view draws it from the view model's LiveData streams, and each
 * user action becomes navigation, an analytics event, a location request or an upload scheduling
 * call. viewModel.init() runs before the content is set and before any stream is observed.
 * View-model events and the marketing streams go to observer objects bound to the view lifecycle.
 * A separate observer shows or hides the progress overlay from the home state.
 */
package it.telteto.diablosuperbiker.screen.home

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import app.navigation.EditBikeAction
import app.navigation.ProfileAction
import app.navigation.SessionDetailAction
import androidx.navigation.ActionOnlyNavDirections
import app.util.scheduleUploadWork
import it.telteto.diablosuperbiker.utils.fragment.viewBinding
import it.telteto.diablosuperbiker.R
import viewbindings.ComposeProgressBinding
import viewbindings.ProgressLayoutBinding
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler
import it.telteto.diablosuperbiker.utils.extension.showToast
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler
import javax.inject.Inject
import network.NetworkConnectionChecker
import preferences.UserSharedPreferences
import views.hide
import views.show

class HomeFragment : BaseFragment(R.layout.home_fragment) {
  private val viewModel: HomeViewModel by viewModels()
  /**
   * Built from the fragment's view, and both lookups use !!, so the layout must contain homeScreen
   * and progressBar or the first access throws.
   */
  private val binding by viewBinding { view ->
    ComposeProgressBinding(
      view,
      view.findViewById(R.id.homeScreen)!!,
      ProgressLayoutBinding.bind(view.findViewById(R.id.progressBar)!!)
    )
  }
  /**
   * These injected fields are lateinit and not private because the closure classes in this package
   * read them from the fragment.
   */
  @Inject lateinit var marketingHandler: MarketingHandler
  @Inject lateinit var contactUsUseCase: ContactUsUseCase
  @Inject lateinit var logoutHandler: LogoutHandler
  @Inject lateinit var userSharedPreferences: UserSharedPreferences
  @Inject lateinit var networkConnectionChecker: NetworkConnectionChecker
  @Inject lateinit var locationPermissionHandler: LocationPermissionHandler
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.init()

    binding.composeView.setContent {
      // observeAsState yields null until the first value arrives, so each field below falls back
      // to a default: NO_BIKE, an empty name, not loading, CLOUD and an empty bike list.
      val homePageState = viewModel.homeStateLiveData.observeAsState().value
      val homeState = homePageState?.homeState ?: HomeState.NO_BIKE
      val user = viewModel.userLiveData.observeAsState().value
      val userName = user?.firstName ?: ""
      val upcomingSession = viewModel.selectedSessionLiveData.observeAsState().value
      // City, temperatures and measurement system have no fallback and reach HomeScreen as null
      // until the state arrives.
      val currentCity = homePageState?.currentCity
      val isLoading = homePageState?.sectionsIsLoading ?: false
      val weatherState = homePageState?.weatherState ?: Weather.CLOUD
      val minTemp = homePageState?.minTemp
      val maxTemp = homePageState?.maxTemp
      val bikes = viewModel.bikesLiveData.observeAsState().value ?: emptyList()
      HomeScreen(
        homeState = homeState,
        firstname = userName,
        bikes = bikes,
        lastSession = upcomingSession,
        cityName = currentCity,
        isLoading = isLoading,
        weatherState = weatherState,
        temperature = minTemp,
        secondaryTemperature = maxTemp,
        measurementSystem = homePageState?.measurementSystem,
        onSessionClicked = { sessionId ->
          trackAnalyticsEvent("tracks_activity_diablo") {
            put("ctaName", "cta-hp")
          }
          findNavController().navigateSafely(SessionDetailAction(sessionId.toInt()))
        },
        onSeeAllSessionClicked = { findNavController().navigateSafely(ProfileAction(tabIndex = 1)) },
        onCreateBikeClicked = { findNavController().navigateSafely(ActionOnlyNavDirections(R.id.toCreateBike)) },
        onBikeClicked = { bikeId ->
          trackAnalyticsEvent("motorbike_activity_diablo") {
            put("ctaName", "cta-hp")
          }
          findNavController().navigateSafely(EditBikeAction(bikeId))
        },
        onSeeAllBikesClicked = { findNavController().navigateSafely(ProfileAction(tabIndex = 2)) },
        onGpsLocationClicked = {
          viewModel.fetchCurrentLocation(false)
        },
        onRefreshSessionUpload = {
          if (!networkConnectionChecker.isConnected()) {
            requireContext().showToast(message = getString(R.string.missing_connection))
          }
          requireActivity().scheduleUploadWork()
        }
      )
    }

    observeViewModelEvent()
    observeMarketingEvent()
    // The overlay is shown only while the state is IDLE; every other state hides it.
    viewModel.homeStateLiveData.observe(viewLifecycleOwner) { homePageState ->
      showProgressBar(homePageState.homeState == HomeState.IDLE)
    }
    // The marketing uiState flow is converted to LiveData so observation stops with the view
    // lifecycle.
    marketingHandler.uiState.asLiveData().observe(viewLifecycleOwner, HomeObserver(this, 0))
  }

  private fun observeViewModelEvent() {
    viewModel.events.observe(viewLifecycleOwner, HomeEventObserver(this, 1))
  }

  private fun observeMarketingEvent() {
    marketingHandler.showTnc.observe(viewLifecycleOwner, HomeObserver(this, 1))
  }

  fun showProgressBar(show: Boolean) {
    if (show) {
      binding.progressLayout.show()
    } else {
      binding.progressLayout.hide()
    }
  }
}
