package dataset

import android.content.Context
import androidx.annotation.ColorRes
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel

// Chart lines of a session's locations, along the travelled distance.

/** The lean angle along the travelled distance, drawn in [colorRes] and labelled [label]. */
fun List<DistanceLocationDetailModel>.toLineDataEntry(
    context: Context,
    @ColorRes colorRes: Int,
    label: String
): LineDataSet = toLine(context, colorRes, label) { it.location.lean.toFloat() }

/** The speed along the travelled distance, drawn in [colorRes] and labelled [label]. */
fun List<DistanceLocationDetailModel>.toSpeedLineDataEntry(
    context: Context,
    @ColorRes colorRes: Int,
    label: String
): LineDataSet = toLine(context, colorRes, label) { it.location.speed.toFloat() }

private fun List<DistanceLocationDetailModel>.toLine(
    context: Context,
    @ColorRes colorRes: Int,
    label: String,
    value: (DistanceLocationDetailModel) -> Float
): LineDataSet =
    LineDataSet(map { Entry(it.location.travelledDistance.toFloat(), value(it)) }, label).apply {
        setColor(context.getColor(colorRes))
        setDrawCircles(false)
    }
