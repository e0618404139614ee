/*
 * Draws the home screen of the app from state passed in by the caller; it holds no data of its own
 * and only reports taps through the callback parameters. HomeScreen stacks a background picture,
 * an optional bike picture and a weather picture inside a Box. On top of those it places a
 * scrolling column with the greeting, a caption, the weather cast, the last session and the
 * garage. The helper composables below choose the background, the bike overlay and the caption
 * from the HomeState value and the type of the last session.
 */
package it.telteto.diablosuperbiker.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.HomeLastSessionSection
import it.telteto.diablosuperbiker.compose.section.HomeUserGarageSection
import it.telteto.diablosuperbiker.compose.view.caption
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.SafeImage
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.compose.view.ColoredLabel
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import app.theme.AppTypography

@Composable
fun HomeScreen(
  homeState: HomeState,
  firstname: String,
  bikes: List<BikeModel>,
  lastSession: SessionDetailModel?,
  cityName: String?,
  isLoading: Boolean = false,
  weatherState: Weather,
  temperature: TemperatureModel?,
  secondaryTemperature: TemperatureModel?,
  measurementSystem: MeasurementSystem?,
  onSessionClicked: (Long) -> Unit,
  onSeeAllSessionClicked: () -> Unit,
  onCreateBikeClicked: () -> Unit,
  onBikeClicked: (Int) -> Unit,
  onSeeAllBikesClicked: () -> Unit,
  onGpsLocationClicked: () -> Unit,
  onRefreshSessionUpload: () -> Unit
) {
  // The scroll state is remembered before the loading check, so the call is made on every
  // composition whichever branch runs.
  val scrollState = rememberScrollState()
  // While loading, only the loader is drawn and none of the callbacks can fire.
  if (isLoading) {
    DiabloLoader()
  } else {
    // Box draws its children in order, each one over the previous, so the scrolling content must
    // stay last to remain on top of the pictures.
    Box(modifier = Modifier.fillMaxSize()) {
      ShowBackgroundImage(homeState = homeState, session = lastSession)
      ShowBikeOnBackground(homeState = homeState, session = lastSession)
      // Picture for the current weather; left out when none can be resolved
      val weatherImage: Int? = try {
        when (weatherState) {
          Weather.CLOUD -> 2131230952
          Weather.RAIN -> 2131230955
          Weather.SUN -> 2131230957
        }
      } catch (e: Exception) {
        null
      }
      if (weatherImage != null) {
        Image(
          painter = painterResource(id = weatherImage),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth().wrapContentHeight(),
          contentScale = ContentScale.FillWidth
        )
      }
      // SpaceBetween splits the children into two groups: greeting and weather first, then
      // sessions and garage.
      Column(
        modifier = Modifier
          .padding(dimensionResource(R.dimen.material_double))
          .fillMaxSize()
          .verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceBetween
      ) {
        Column(modifier = Modifier.fillMaxSize()) {
          ColoredLabel(
            text = stringResource(R.string.hello_driver, firstname),
            colorRes = R.color.white,
            style = AppTypography.displayBold.copy(
              textAlign = TextAlign.Start,
              fontFamily = FontFamily(Font(R.font.gotham_bold_italic))
            )
          )
          spacerDoubleHorizontal()
          ShowCaption(homeState = homeState)
          spacerDoubleHorizontal()
          // The GPS tap is wrapped in a new lambda rather than passed as the parameter itself.
          homeWeatherCast(cityName, weatherState, temperature, secondaryTemperature, { onGpsLocationClicked() })
        }
        Column(modifier = Modifier.fillMaxSize()) {
          // With no last session the section is left out entirely, and the garage moves up to the
          // top of the lower group.
          if (lastSession != null) {
            HomeLastSessionSection(
              lastSession,
              measurementSystem,
              { onSessionClicked(lastSession.sessionId) },
              { onSeeAllSessionClicked() },
              onRefreshSessionUpload
            )
          }
          HomeUserGarageSection(
            bikes,
            {
              // The analytics event is sent before the caller's create-bike callback runs, so it
              // is recorded even if that callback navigates away.
              trackAnalyticsEvent("funnel_add_motorbike", HomeScreenHomeScreenClosure1x2x2x2x1x1)
              onCreateBikeClicked()
            },
            { onBikeClicked(it) },
            { onSeeAllBikesClicked() }
          )
        }
      }
    }
  }
}

/**
 * Only a TRACK-type session with a HomeState other than NO_BIKE or NO_TRACK gives the track
 * background. A null session or any other case falls through to the road background, for example
 * NO_BIKE with a TRACK session.
 */
@Composable
fun ShowBackgroundImage(
  homeState: HomeState,
  session: SessionDetailModel?
) {
  if (homeState == HomeState.NO_BIKE || homeState == HomeState.NO_TRACK) {
    ShowRoadBackground()
  } else if (session?.type == UsageType.TRACK) {
    ShowTrackBackground()
  } else if (session?.type == UsageType.ROAD) {
    ShowRoadBackground()
  } else {
    ShowRoadBackground()
  }
}

/**
 * The bike overlay appears when the state is NO_TRACK or the last session is TRACK or ROAD. A null
 * session in any other state draws nothing.
 */
@Composable
fun ShowBikeOnBackground(
  homeState: HomeState,
  session: SessionDetailModel?
) {
  if (homeState == HomeState.NO_TRACK || session?.type == UsageType.TRACK || session?.type == UsageType.ROAD) {
    ShowMotoTrack()
  }
}

@Composable
fun ShowCaption(
  homeState: HomeState
) {
  // The caption is chosen by the enum's declaration position, not by constant name, so reordering
  // HomeState changes which text appears. Positions 1 to 3 get a caption and any other position
  // renders nothing.
  when (homeState.ordinal) {
    1 -> {
      caption(Modifier.fillMaxWidth(), R.string.welcome_add_bike, AppTypography.captionBook)
    }
    2 -> {
      caption(Modifier.fillMaxWidth(), R.string.welldone_run_or_drive, AppTypography.captionBook)
    }
    3 -> {
      caption(Modifier.fillMaxWidth(), R.string.ready_to_enjoy, AppTypography.captionBook)
    }
    else -> {
    }
  }
}

/**
 * Fills the whole Box, unlike the two backgrounds, which take the full width and only the height
 * they need.
 */
@Composable
fun ShowMotoTrack() {
  SafeImage(Modifier.fillMaxSize(), 2131230960, ContentScale.FillWidth, null)
}

@Composable
fun ShowRoadBackground() {
  SafeImage(Modifier.fillMaxWidth().wrapContentHeight(), 2131230811, ContentScale.FillWidth, null)
}

@Composable
fun ShowTrackBackground() {
  SafeImage(Modifier.fillMaxWidth().wrapContentHeight(), 2131230812, ContentScale.FillWidth, null)
}
