/*
 * Number helpers for clamping and for rounding or formatting floats to one or two decimals.
 */
package app.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Compares all three values as doubles, checking max first; clamp(0, 12, 10) returns 10.
 */
fun <T : Number> clamp(min: T, value: T, max: T): T {
    return when {
        value.toDouble() > max.toDouble() -> max
        value.toDouble() < min.toDouble() -> min
        else -> value
    }
}

fun formatOneDecimal(value: Float): String = "%.1f".format(value)

val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
/**
 * English symbols keep '.' as the separator so that toFloat can parse the result; 2.4567 formats
 * to "2.46" and returns 2.46f.
 */
fun roundToDisplayFloat(value: Float): Float {
    return decimalFormat.format(value).toFloat()
}

/**
 * Formats a double value rounded to two decimal places.
 */
fun formatTwoDecimals(value: Double): String = "%.2f".format(value)
