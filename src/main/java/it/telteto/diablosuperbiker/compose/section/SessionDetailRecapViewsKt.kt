/*
 * Builds three Compose recap tables. Each table has two equal-width columns of recapCellCenter
 * cells with a full-height divider between them. Each of these rows uses IntrinsicSize.Min height,
 * so the divider stretches to the taller column. Nullable inputs become display text before
 * layout, falling back to empty text, "0", 0.0 or the km and kmh resources. Gestures and cell
 * events are not handled here: they go up through needToHideHeader, needToScrollUp and
 * onIndexSelected, and the last two are attached per cell by getSessionCommonModifier.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloDividerHeight
import it.telteto.diablosuperbiker.compose.view.DiabloLabel
import it.telteto.diablosuperbiker.compose.view.recapCellCenter
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.WidthModel
import it.telteto.diablosuperbiker.utils.extension.interceptSwipe
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import app.util.formatTwoDecimals
import app.theme.AppTypography
import format.formatLapTime
import format.formatTime
import units.lengthUnitRes
import units.speedUnitRes

/**
 * Shows laps, time and peak acceleration on the left, and distance, top speed and lean on the
 * right. The full-size Box and the inner Row install the same swipe handlers: up calls
 * needToHideHeader(true) and down calls needToHideHeader(false). The caller's modifier is applied
 * only to the Row, not to the Box.
 */
@Composable
@Suppress("LongMethod", "MaxLineLength", "LongParameterList")
fun DashboardDetailRecapTable(
	modifier: Modifier = Modifier,
	totalLaps: Int? = null,
	distance: TravelledDistance? = null,
	time: Double? = null,
	maxSpeed: SpeedModel?,
	maxAcc: Double? = null,
	maxLean: Int,
	maxLeanSide: Int,
	needToHideHeader: (Boolean) -> Unit,
) {
	Box(
		modifier = Modifier
			.fillMaxSize()
			.interceptSwipe(
				onSwipeUp = { needToHideHeader(true) },
				onSwipeDown = { needToHideHeader(false) },
			),
	) {
		// The Box fills all available space, so without IntrinsicSize.Min the divider's
		// fillMaxHeight could stretch to the Box rather than to the taller column of cells.
		Row(
			modifier = modifier
				.padding(dimensionResource(R.dimen.material_half))
				.height(IntrinsicSize.Min)
				.interceptSwipe(
					onSwipeUp = { needToHideHeader(true) },
					onSwipeDown = { needToHideHeader(false) },
				),
		) {
			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				// A null lap count gives an empty value, and this cell passes a null labelRes with
				// only the itinerary title.
				recapCellCenter(
					value = totalLaps?.toString().orEmpty(),
					labelRes = null,
					labelColorRes = R.string.itinerary,
				)
				// time is in seconds: it is rounded to whole seconds and then scaled to
				// milliseconds for formatTime, so 83.6 becomes 84 and then 84000.
				recapCellCenter(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					value = time?.let { formatTime(it.roundToLong() * 1000) }.orEmpty(),
					labelRes = R.string.h,
					labelColorRes = R.string.time,
				)
				// A null acceleration gives an empty value here, not 0.
				recapCellCenter(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					value = maxAcc?.let { formatTwoDecimals(it) }.orEmpty(),
					labelRes = R.string.g,
					labelColorRes = R.string.max_acc,
				)
			}

			DiabloDividerHeight(Modifier.fillMaxHeight(), 1f)

			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				// Unlike the left column, a missing distance shows "0" with the km label; the
				// value is rounded, so 12.5 shows 13.
				recapCellCenter(
					value = distance?.value?.let { it.roundToInt().toString() } ?: "0",
					labelRes = distance?.unit?.let { lengthUnitRes(it) } ?: R.string.km,
					labelColorRes = when (distance?.unit) {
						LengthMeasure.MILE -> R.string.mi_extended
						else -> R.string.km_extended
					},
				)
				recapCellCenter(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					value = maxSpeed?.value?.let { it.roundToInt().toString() } ?: "0",
					labelRes = maxSpeed?.let { speedUnitRes(it) } ?: R.string.kmh,
					labelColorRes = R.string.max_speed,
				)
				// maxLean is formatted through the roll_degree string, and maxLeanSide is used
				// directly as the label resource, so callers must pass a string resource id there.
				recapCellCenter(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					value = stringResource(
						R.string.roll_degree,
						maxLean,
					),
					labelRes = maxLeanSide,
					labelColorRes = R.string.max_lean,
				)
			}
		}
	}
}

/**
 * Puts two recaps side by side under a header of lap number and best lap. Both columns are
 * computed the same way from their RecapData, so a null recap shows zeros and default labels in
 * its column.
 */
@Composable
@Suppress("LongMethod", "MaxLineLength", "LongParameterList")
fun SessionDetailCompareRecap(
	firstRecapData: RecapData?,
	secondRecapData: RecapData?,
	lap: Int?,
	needToScrollUp: (Boolean) -> Unit,
	onIndexSelected: ((Int) -> Unit)? = null,
	onToggle: ((Int) -> Unit)? = null,
) {
	// Speed is truncated with toInt, not rounded as in the other tables, so 99.9 shows 99; a
	// missing recap or speed shows 0.
	val firstMaxSpeed = firstRecapData?.maxSpeed?.value?.toInt() ?: 0
	// A missing acceleration falls back to the Double 0.0, so the cell reads "0.0" rather than
	// staying empty.
	val firstAccX = firstRecapData?.maxXAcceleration?.value?.let { formatTwoDecimals(it) } ?: 0.0
	val firstAccY = firstRecapData?.maxYAcceleration?.value?.let { formatTwoDecimals(it) } ?: 0.0
	val firstAccZ = firstRecapData?.maxZAcceleration?.value?.let { formatTwoDecimals(it) } ?: 0.0
	// timeMs is already in milliseconds and goes straight to formatTime with no scaling.
	val firstBestTimeText = firstRecapData?.timeMs?.let { formatTime(it) }
	val leanLeft = firstRecapData?.maxLeftLeanDeg?.value?.roundToInt() ?: 0
	val leanRight = firstRecapData?.maxRightLeanDeg?.value?.roundToInt() ?: 0

	// The lean shown is the larger magnitude of the two sides, each rounded first: left -42.4 and
	// right 38.6 become -42 and 39, which gives 42.
	val leanValue = Math.max(Math.abs(leanLeft), Math.abs(leanRight))
	val secondMaxSpeed = secondRecapData?.maxSpeed?.value?.toInt() ?: 0
	val secondAccX = secondRecapData?.maxXAcceleration?.value?.let { formatTwoDecimals(it) } ?: 0.0
	val secondAccY = secondRecapData?.maxYAcceleration?.value?.let { formatTwoDecimals(it) } ?: 0.0
	val secondAccZ = secondRecapData?.maxZAcceleration?.value?.let { formatTwoDecimals(it) } ?: 0.0
	val secondBestTimeText = secondRecapData?.timeMs?.let { formatTime(it) }
	val secondLeanLeft = secondRecapData?.maxLeftLeanDeg?.value?.roundToInt() ?: 0
	val secondLeanRight = secondRecapData?.maxRightLeanDeg?.value?.roundToInt() ?: 0
	val secondLeanValue = Math.max(Math.abs(secondLeanLeft), Math.abs(secondLeanRight))

	// A header row labels the two columns, then one row shows both recaps with the same cell order
	// in each column: speed, X, Z, best time, Y, lean.
	Column {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					top = dimensionResource(R.dimen.material_triple),
				),
			horizontalArrangement = Arrangement.Center,
		) {
			// A null lap is shown as lap 1.
			DiabloLabel(
				modifier = Modifier
					.weight(1f),
				text = stringResource(
					R.string.lap,
					lap ?: 1,
				),
				labelStyle = AppTypography.labelBold.copy(
					fontSize = 14.sp,
				),
				color = R.color.white,
				lines = 3,
			)
			DiabloLabel(
				modifier = Modifier
					.weight(1f),
				text = stringResource(
					R.string.best_lap,
				),
				labelStyle = AppTypography.labelBold.copy(
					fontSize = 14.sp,
				),
				color = R.color.white,
				lines = 3,
			)
		}

		Row(
			modifier = Modifier
				.padding(dimensionResource(R.dimen.material_half))
				.height(IntrinsicSize.Min),
		) {
			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				// Every cell except best time gets getSessionCommonModifier keyed by its own title
				// resource. The second column reuses the same keys, so matching cells in both
				// columns are built with the same res argument.
				recapCellCenter(
					value = firstMaxSpeed.toString(),
					labelRes = firstRecapData?.maxSpeed?.let { speedUnitRes(it) } ?: R.string.kmh,
					labelColorRes = R.string.max_speed,
					modifier = getSessionCommonModifier(
						R.string.max_speed,
						needToScrollUp,
						onIndexSelected,
					),
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.x_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					value = firstAccX.toString(),
					labelRes = R.string.g,
					labelColorRes = R.string.x_max_acc,
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.z_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					value = firstAccZ.toString(),
					labelRes = R.string.g,
					labelColorRes = R.string.z_max_acc,
				)
				// The best-time cell only gets vertical padding, so needToScrollUp and
				// onIndexSelected are not attached to it.
				recapCellCenter(
					modifier = Modifier.padding(vertical = 8.dp),
					value = firstBestTimeText.toString(),
					labelRes = R.string.min,
					labelColorRes = R.string.best_time,
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.y_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					value = firstAccY.toString(),
					labelRes = R.string.g,
					labelColorRes = R.string.y_max_acc,
				)
				// Left is chosen only when its magnitude is strictly larger; a tie, including both
				// 0, shows right.
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.max_lean,
						needToScrollUp,
						onIndexSelected,
					),
					value = leanValue.toString() + "\u00b0",
					labelRes = if (Math.abs(leanLeft) > Math.abs(leanRight)) R.string.left else R.string.right,
					labelColorRes = R.string.max_lean,
				)
			}

			// The divider has padding on all sides, so it stops short of the row's top and bottom
			// edges.
			DiabloDividerHeight(
				Modifier
					.fillMaxHeight()
					.padding(dimensionResource(R.dimen.material_single)),
				1f,
			)

			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				recapCellCenter(
					value = secondMaxSpeed.toString(),
					labelRes = secondRecapData?.maxSpeed?.let { speedUnitRes(it) } ?: R.string.kmh,
					labelColorRes = R.string.max_speed,
					modifier = getSessionCommonModifier(
						R.string.max_speed,
						needToScrollUp,
						onIndexSelected,
					),
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.x_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					value = secondAccX.toString(),
					labelRes = R.string.g,
					labelColorRes = R.string.x_max_acc,
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.z_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					value = secondAccZ.toString(),
					labelRes = R.string.g,
					labelColorRes = R.string.z_max_acc,
				)
				recapCellCenter(
					modifier = Modifier.padding(vertical = 8.dp),
					value = secondBestTimeText.toString(),
					labelRes = R.string.min,
					labelColorRes = R.string.best_time,
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.y_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					value = secondAccY.toString(),
					labelRes = R.string.g,
					labelColorRes = R.string.y_max_acc,
				)
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.max_lean,
						needToScrollUp,
						onIndexSelected,
					),
					value = secondLeanValue.toString() + "\u00b0",
					labelRes = if (Math.abs(secondLeanLeft) > Math.abs(secondLeanRight)) R.string.left else R.string.right,
					labelColorRes = R.string.max_lean,
				)
			}
		}
	}
}

/**
 * Recap for a single session: speed and X/Z acceleration on the left; best time or altitude, Y
 * acceleration and lean on the right. Unlike the other tables, the speed unit has no kmh fallback,
 * so a null maxSpeed passes a null labelRes.
 */
@Composable
@Suppress("LongMethod", "MaxLineLength", "LongParameterList")
fun SessionDetailRecapTable(
	time: Long? = null,
	alt: WidthModel? = null,
	maxSpeed: SpeedModel?,
	maxLean: Int?,
	maxLeanSide: Int?,
	zMaxAcc: Double?,
	xMaxAcc: Double?,
	yMaxAcc: Double?,
	needToScrollUp: (Boolean) -> Unit,
	onIndexSelected: ((Int) -> Unit)? = null,
) {
	// Speed is rounded here, not truncated: 99.5 gives 100, and a null speed gives 0.
	val maxSpeedText = maxSpeed?.value?.roundToInt() ?: 0
	val xMaxAccText = xMaxAcc?.let { formatTwoDecimals(it) } ?: 0.0
	val yMaxAccText = yMaxAcc?.let { formatTwoDecimals(it) } ?: 0.0
	val zMaxAccText = zMaxAcc?.let { formatTwoDecimals(it) } ?: 0.0

	// time goes to formatLapTime unchanged, with none of the seconds-to-milliseconds scaling done
	// in the dashboard table.
	val timeText = time?.let { formatLapTime(it) }
	// The columns are vertically centred within the intrinsic row height, so a shorter column sits
	// in the middle.
	Row(
		modifier = Modifier
			.padding(dimensionResource(R.dimen.material_half))
			.height(IntrinsicSize.Min),
		verticalAlignment = Alignment.CenterVertically,
	) {
		Column(
			horizontalAlignment = Alignment.CenterHorizontally,
			modifier = Modifier
				.weight(1f),
		) {
			recapCellCenter(
				modifier = getSessionCommonModifier(
					R.string.max_speed,
					needToScrollUp,
					onIndexSelected,
				),
				value = maxSpeedText.toString(),
				labelRes = maxSpeed?.let { speedUnitRes(it) },
				labelColorRes = R.string.max_speed,
			)
			recapCellCenter(
				modifier = getSessionCommonModifier(
					R.string.x_max_acc,
					needToScrollUp,
					onIndexSelected,
				),
				value = xMaxAccText.toString(),
				labelRes = R.string.g,
				labelColorRes = R.string.x_max_acc,
			)
			recapCellCenter(
				modifier = getSessionCommonModifier(
					R.string.z_max_acc,
					needToScrollUp,
					onIndexSelected,
				),
				value = zMaxAccText.toString(),
				labelRes = R.string.g,
				labelColorRes = R.string.z_max_acc,
			)
		}

		DiabloDividerHeight(
			Modifier
				.fillMaxHeight()
				.padding(dimensionResource(R.dimen.material_single)),
			1f,
		)

		Column(
			horizontalAlignment = Alignment.CenterHorizontally,
			modifier = Modifier
				.weight(1f),
		) {
			// The best time takes the altitude's place when it is available
			if (!timeText.isNullOrEmpty()) {
				// An empty formatted string also counts as unavailable, and then the altitude cell
				// is used instead.
				recapCellCenter(
					modifier = Modifier.padding(vertical = 8.dp),
					value = timeText,
					labelRes = R.string.min,
					labelColorRes = R.string.best_time,
				)
			} else {
				// Altitude is truncated with toInt, and its label comes from alt's own unit
				// through lengthUnitRes, giving a null label when alt or its unit is missing.
				recapCellCenter(
					modifier = getSessionCommonModifier(
						R.string.altitude,
						needToScrollUp,
						onIndexSelected,
					),
					value = alt?.value?.toInt().toString(),
					labelRes = alt?.unit?.let { lengthUnitRes(it) },
					labelColorRes = R.string.altitude,
				)
			}
			recapCellCenter(
				modifier = getSessionCommonModifier(
					R.string.y_max_acc,
					needToScrollUp,
					onIndexSelected,
				),
				value = yMaxAccText.toString(),
				labelRes = R.string.g,
				labelColorRes = R.string.y_max_acc,
			)
			// maxLeanSide is passed straight through as the label resource, and maxLean gets a
			// degree sign appended instead of going through roll_degree.
			recapCellCenter(
				modifier = getSessionCommonModifier(
					R.string.max_lean,
					needToScrollUp,
					onIndexSelected,
				),
				value = maxLean.toString() + "\u00b0",
				labelRes = maxLeanSide,
				labelColorRes = R.string.max_lean,
			)
		}
	}
}

/**
 * Common modifier of the recap cells bound to the [res] label.
 */
fun getSessionCommonModifier(
	@StringRes res: Int,
	needToScrollUp: (Boolean) -> Unit,
	onIndexSelected: ((Int) -> Unit)?,
): Modifier = Modifier.composed {
	// composed defers building the modifier until it is applied in composition. At that point a
	// closure is created from res and the two callbacks, invoked with this, and its result becomes
	// the returned modifier.
	SessionDetailRecapViewsGetSessionCommonModifierClosure(needToScrollUp, onIndexSelected, res)(this)
}
