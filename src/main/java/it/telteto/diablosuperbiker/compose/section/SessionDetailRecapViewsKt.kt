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
import it.telteto.diablosuperbiker.compose.view.RecapCell
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.WidthModel
import it.telteto.diablosuperbiker.utils.extension.onSwipe
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import numbers.formatDecimal
import theme.labelTextStyle
import timeformat.formatLapTime
import timeformat.formatTime
import units.lengthUnitRes
import units.speedUnitRes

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
			.onSwipe(
				onSwipeUp = { needToHideHeader(true) },
				onSwipeDown = { needToHideHeader(false) },
			),
	) {
		Row(
			modifier = modifier
				.padding(dimensionResource(R.dimen.material_half))
				.height(IntrinsicSize.Min)
				.onSwipe(
					onSwipeUp = { needToHideHeader(true) },
					onSwipeDown = { needToHideHeader(false) },
				),
		) {
			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				RecapCell(
					title = totalLaps?.toString().orEmpty(),
					titleRes = null,
					subtitleRes = R.string.itinerary,
				)
				RecapCell(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					title = time?.let { formatTime(it.roundToLong() * 1000) }.orEmpty(),
					titleRes = R.string.h,
					subtitleRes = R.string.time,
				)
				RecapCell(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					title = maxAcc?.let { formatDecimal(it) }.orEmpty(),
					titleRes = R.string.g,
					subtitleRes = R.string.max_acc,
				)
			}

			DiabloDividerHeight(Modifier.fillMaxHeight(), 1)

			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				RecapCell(
					title = distance?.amount?.let { it.roundToInt().toString() } ?: "0",
					titleRes = distance?.unit?.let { lengthUnitRes(it) } ?: R.string.km,
					subtitleRes = when (distance?.unit) {
						LengthMeasure.MILE -> R.string.mi_extended
						else -> R.string.km_extended
					},
				)
				RecapCell(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					title = maxSpeed?.amount?.let { it.roundToInt().toString() } ?: "0",
					titleRes = maxSpeed?.let { speedUnitRes(it) } ?: R.string.kmh,
					subtitleRes = R.string.max_speed,
				)
				RecapCell(
					modifier = Modifier.padding(top = dimensionResource(R.dimen.material_double)),
					title = stringResource(
						R.string.roll_degree,
						maxLean,
					),
					titleRes = maxLeanSide,
					subtitleRes = R.string.max_lean,
				)
			}
		}
	}
}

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
	val firstMaxSpeed = firstRecapData?.maxSpeed?.amount?.toInt() ?: 0
	val firstAccX = firstRecapData?.maxAccX?.amount?.let { formatDecimal(it) } ?: 0.0
	val firstAccY = firstRecapData?.maxAccY?.amount?.let { formatDecimal(it) } ?: 0.0
	val firstAccZ = firstRecapData?.maxAccZ?.amount?.let { formatDecimal(it) } ?: 0.0
	val firstBestTimeText = firstRecapData?.bestTime?.let { formatTime(it) }
	val leanLeft = firstRecapData?.leanLeft?.amount?.roundToInt() ?: 0
	val leanRight = firstRecapData?.leanRight?.amount?.roundToInt() ?: 0

	val leanValue = Math.max(leanLeft, leanRight)
	val secondMaxSpeed = secondRecapData?.maxSpeed?.amount?.toInt() ?: 0
	val secondAccX = secondRecapData?.maxAccX?.amount?.let { formatDecimal(it) } ?: 0.0
	val secondAccY = secondRecapData?.maxAccY?.amount?.let { formatDecimal(it) } ?: 0.0
	val secondAccZ = secondRecapData?.maxAccZ?.amount?.let { formatDecimal(it) } ?: 0.0
	val secondBestTimeText = secondRecapData?.bestTime?.let { formatTime(it) }
	val secondLeanLeft = secondRecapData?.leanLeft?.amount?.roundToInt() ?: 0
	val secondLeanRight = secondRecapData?.leanRight?.amount?.roundToInt() ?: 0
	val secondLeanValue = Math.max(secondLeanLeft, secondLeanRight)

	Column {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					top = dimensionResource(R.dimen.material_triple),
				),
			horizontalArrangement = Arrangement.Center,
		) {
			DiabloLabel(
				modifier = Modifier
					.weight(1f),
				text = stringResource(
					R.string.lap,
					lap ?: 1,
				),
				labelStyle = labelTextStyle.copy(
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
				labelStyle = labelTextStyle.copy(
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
				RecapCell(
					title = firstMaxSpeed.toString(),
					titleRes = R.string.kmh,
					subtitleRes = R.string.max_speed,
					modifier = getSessionCommonModifier(
						R.string.max_speed,
						needToScrollUp,
						onIndexSelected,
					),
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.x_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					title = firstAccX.toString(),
					titleRes = R.string.g,
					subtitleRes = R.string.x_max_acc,
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.z_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					title = firstAccZ.toString(),
					titleRes = R.string.g,
					subtitleRes = R.string.z_max_acc,
					showSubtitle = true,
				)
				RecapCell(
					modifier = Modifier.padding(vertical = 8.dp),
					title = firstBestTimeText.toString(),
					titleRes = R.string.min,
					subtitleRes = R.string.best_time,
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.y_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					title = firstAccY.toString(),
					titleRes = R.string.g,
					subtitleRes = R.string.y_max_acc,
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.max_lean,
						needToScrollUp,
						onIndexSelected,
					),
					title = leanValue.toString() + "\u00b0",
					titleRes = if (leanValue < 0) R.string.left else R.string.right,
					subtitleRes = R.string.max_lean,
					showSubtitle = true,
				)
			}

			DiabloDividerHeight(
				Modifier
					.fillMaxHeight()
					.padding(dimensionResource(R.dimen.material_single)),
				1,
			)

			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.weight(1f),
			) {
				RecapCell(
					title = secondMaxSpeed.toString(),
					titleRes = R.string.kmh,
					subtitleRes = R.string.max_speed,
					modifier = getSessionCommonModifier(
						R.string.max_speed,
						needToScrollUp,
						onIndexSelected,
					),
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.x_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					title = secondAccX.toString(),
					titleRes = R.string.g,
					subtitleRes = R.string.x_max_acc,
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.z_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					title = secondAccZ.toString(),
					titleRes = R.string.g,
					subtitleRes = R.string.z_max_acc,
					showSubtitle = true,
				)
				RecapCell(
					modifier = Modifier.padding(vertical = 8.dp),
					title = secondBestTimeText.toString(),
					titleRes = R.string.min,
					subtitleRes = R.string.best_time,
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.y_max_acc,
						needToScrollUp,
						onIndexSelected,
					),
					title = secondAccY.toString(),
					titleRes = R.string.g,
					subtitleRes = R.string.y_max_acc,
					showSubtitle = true,
				)
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.max_lean,
						needToScrollUp,
						onIndexSelected,
					),
					title = secondLeanValue.toString() + "\u00b0",
					titleRes = if (secondLeanValue < 0) R.string.left else R.string.right,
					subtitleRes = R.string.max_lean,
					showSubtitle = true,
				)
			}
		}
	}
}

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
	val maxSpeedText = maxSpeed?.amount?.roundToInt() ?: 0
	val xMaxAccText = xMaxAcc?.let { formatDecimal(it) } ?: 0.0
	val yMaxAccText = yMaxAcc?.let { formatDecimal(it) } ?: 0.0
	val zMaxAccText = zMaxAcc?.let { formatDecimal(it) } ?: 0.0

	val timeText = time?.let { formatLapTime(it) }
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
			RecapCell(
				modifier = getSessionCommonModifier(
					R.string.max_speed,
					needToScrollUp,
					onIndexSelected,
				),
				title = maxSpeedText.toString(),
				titleRes = maxSpeed?.let { speedUnitRes(it) },
				subtitleRes = R.string.max_speed,
				showSubtitle = true,
			)
			RecapCell(
				modifier = getSessionCommonModifier(
					R.string.x_max_acc,
					needToScrollUp,
					onIndexSelected,
				),
				title = xMaxAccText.toString(),
				titleRes = R.string.g,
				subtitleRes = R.string.x_max_acc,
				showSubtitle = true,
			)
			RecapCell(
				modifier = getSessionCommonModifier(
					R.string.z_max_acc,
					needToScrollUp,
					onIndexSelected,
				),
				title = zMaxAccText.toString(),
				titleRes = R.string.g,
				subtitleRes = R.string.z_max_acc,
				showSubtitle = true,
			)
		}

		DiabloDividerHeight(
			Modifier
				.fillMaxHeight()
				.padding(dimensionResource(R.dimen.material_single)),
			1,
		)

		Column(
			horizontalAlignment = Alignment.CenterHorizontally,
			modifier = Modifier
				.weight(1f),
		) {
			// The best time takes the altitude's place when it is available
			if (!timeText.isNullOrEmpty()) {
				RecapCell(
					modifier = Modifier.padding(vertical = 8.dp),
					title = timeText,
					titleRes = R.string.min,
					subtitleRes = R.string.best_time,
					showSubtitle = true,
				)
			} else {
				RecapCell(
					modifier = getSessionCommonModifier(
						R.string.altitude,
						needToScrollUp,
						onIndexSelected,
					),
					title = alt?.amount?.toInt().toString(),
					titleRes = alt?.unit?.let { lengthUnitRes(it) },
					subtitleRes = R.string.altitude,
					showSubtitle = true,
				)
			}
			RecapCell(
				modifier = getSessionCommonModifier(
					R.string.y_max_acc,
					needToScrollUp,
					onIndexSelected,
				),
				title = yMaxAccText.toString(),
				titleRes = R.string.g,
				subtitleRes = R.string.y_max_acc,
				showSubtitle = true,
			)
			RecapCell(
				modifier = getSessionCommonModifier(
					R.string.max_lean,
					needToScrollUp,
					onIndexSelected,
				),
				title = maxLean.toString() + "\u00b0",
				titleRes = maxLeanSide,
				subtitleRes = R.string.max_lean,
				showSubtitle = true,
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
): Modifier = Modifier.composed(
	factory = SessionDetailRecapViewsGetSessionCommonModifierClosure(needToScrollUp, onIndexSelected, res),
)
