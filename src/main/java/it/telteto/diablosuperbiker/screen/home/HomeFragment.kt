package it.telteto.diablosuperbiker.screen.home

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.navigation.BaseFragment
import app.navigation.EditBikeAction
import app.navigation.ProfileAction
import app.navigation.SessionDetailAction
import app.util.scheduleUploadWork
import directions.ActionDirections
import extensions.safeNavigate
import extensions.viewBinding
import helpers.observeFlow
import helpers.showToast
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.databinding.HomeFragmentBinding
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.usecase.ContactUsUseCase
import it.telteto.diablosuperbiker.utils.authentiaction.LogoutHandler
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import it.telteto.diablosuperbiker.utils.permission.LocationPermissionHandler
import javax.inject.Inject
import network.NetworkConnectionChecker
import preferences.UserSharedPreferences
import views.hide
import views.show

class HomeFragment : BaseFragment(R.layout.home_fragment) {
  private val viewModel: HomeViewModel by viewModels()
  private val binding by viewBinding(HomeFragmentBinding::bind)
  @Inject lateinit var marketingHandler: MarketingHandler
  @Inject lateinit var contactUsUseCase: ContactUsUseCase
  @Inject lateinit var logoutHandler: LogoutHandler
  @Inject lateinit var userSharedPreferences: UserSharedPreferences
  @Inject lateinit var networkConnectionChecker: NetworkConnectionChecker
  @Inject lateinit var locationPermissionHandler: LocationPermissionHandler
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    viewModel.init()

    binding.homeScreen.setContent {
      val homePageState = viewModel.homeStateLiveData.observeAsState().value
      val homeState = homePageState?.homeState ?: HomeState.NO_BIKE
      val user = viewModel.userLiveData.observeAsState().value
      val userName = user?.firstName ?: ""
      val upcomingSession = viewModel.selectedSessionLiveData.observeAsState().value
      val currentCity = homePageState?.currentCity
      val isLoading = homePageState?.sectionsIsLoading ?: false
      val weatherState = homePageState?.weatherState ?: Weather.CLOUD
      val minTemp = homePageState?.minTemp
      val maxTemp = homePageState?.maxTemp
      val bikes = viewModel.bikesLiveData.observeAsState().value ?: emptyList()
      HomeScreen(
        homeState = homeState,
        userName = userName,
        bikes = bikes,
        upcomingSession = upcomingSession,
        currentCity = currentCity,
        isLoading = isLoading,
        weatherState = weatherState,
        minTemp = minTemp,
        maxTemp = maxTemp,
        measurementSystem = homePageState?.measurementSystem,
        onSessionClicked = { sessionId ->
          trackAnalyticsEvent("tracks_activity_diablo") {
            put("ctaName", "cta-hp")
          }
          findNavController().safeNavigate(SessionDetailAction(sessionId.toInt()))
        },
        onAddSessionClicked = { findNavController().safeNavigate(ProfileAction(tabIndex = 1)) },
        onCreateMotorbikeClicked = { findNavController().safeNavigate(ActionDirections(R.id.toCreateBike)) },
        onBikeClicked = { bikeId ->
          trackAnalyticsEvent("motorbike_activity_diablo") {
            put("ctaName", "cta-hp")
          }
          findNavController().safeNavigate(EditBikeAction(bikeId))
        },
        onRidesClicked = { findNavController().safeNavigate(ProfileAction(tabIndex = 2)) },
        onLocationClicked = {
          viewModel.fetchCurrentLocation(false)
        },
        onSynchronizationClicked = {
          if (!networkConnectionChecker.isConnected()) {
            requireContext().showToast(text = getString(R.string.missing_connection))
          }
          requireActivity().scheduleUploadWork()
        }
      )
    }

    observeViewModelEvent()
    observeMarketingEvent()
    viewModel.homeStateLiveData.observe(viewLifecycleOwner) { homePageState ->
      showProgressBar(homePageState.homeState == HomeState.IDLE)
    }
    marketingHandler.marketingDialogVisibility.asLiveData().observe(viewLifecycleOwner) { isVisible ->
      showProgressBar(isVisible)
    }
  }

  private fun observeViewModelEvent() {
    observeFlow(viewModel.events, viewLifecycleOwner) { event ->
      event.show(
        requireActivity(),
        HomeFragmentObserveViewModelEventClosure1x1(this),
        HomeFragmentObserveViewModelEventClosure1x2(this)
      )
    }
  }

  private fun observeMarketingEvent() {
    observeFlow(marketingHandler.marketingEvent, viewLifecycleOwner) { marketingEvent ->
      marketingEvent.show(requireActivity(), HomeFragmentObserveMarketingEventClosure1x1(this))
    }
  }

  fun showProgressBar(show: Boolean) {
    if (show) {
      binding.progressBar.show()
    } else {
      binding.progressBar.hide()
    }
  }
}
