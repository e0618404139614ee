/*
 * Defines the app's text styles in one Kotlin object, so every style is built once on first access
 * and then shared. Each TextStyle wraps a single Gotham font resource in its own FontFamily and
 * pairs it with a size in sp, which scales with the user's font setting. Styles differ by weight
 * (book, medium, bold, bold italic), size and line height.
 */
package app.theme

import it.telteto.diablosuperbiker.R
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Suppresses lint warnings about property naming and visibility for the members below.
 */
@Suppress("PrivatePropertyName", "MemberVisibilityCanBePrivate")
 object AppTypography {

    val headingBold = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 28.sp,
        lineHeight = 30.sp
    )
    /**
     * The 20 sp line height is smaller than the 24 sp font size, so wrapped lines sit tighter than
     * the glyph height.
     */
    val headingItalic = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold_italic))),
        fontSize = 24.sp,
        lineHeight = 20.sp
    )
    /**
     * No lineHeight is given, so line spacing comes from whatever style this is merged with or the
     * font's default.
     */
    val subheadingItalic = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold_italic))),
        fontSize = 18.sp
    )
    val captionItalic = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold_italic))),
        fontSize = 16.sp
    )
    val labelItalic = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold_italic))),
        fontSize = 12.sp,
        lineHeight = 18.sp
    )
    val titleItalic = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold_italic))),
        fontSize = 18.sp,
        lineHeight = 24.sp
    )
    val titleBold = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )
    val titleBoldLarge = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 22.sp,
        lineHeight = 24.sp
    )
    /**
     * Line height is half the 48 sp font size, which packs lines closely when the text wraps.
     */
    val displayBold = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 48.sp,
        lineHeight = 24.sp
    )
    /**
     * The largest style at 80 sp, with no lineHeight set.
     */
    val displayItalic = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold_italic))),
        fontSize = 80.sp
    )

    val bodyMedium = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_medium))),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

    val bodyBook = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_book))),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

    /**
     * Line height equals font size at 12 sp, so lines stack without extra leading.
     */
    val labelBold = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 12.sp,
        lineHeight = 12.sp
    )

    val captionBook = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_book))),
        fontSize = 12.sp,
        lineHeight = 12.sp
    )

    val buttonBold = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 14.sp,
        lineHeight = 22.sp
    )

    val buttonBook = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_book))),
        fontSize = 14.sp,
        lineHeight = 22.sp
    )

    val smallBook = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_book))),
        fontSize = 10.sp,
        lineHeight = 16.sp
    )

    val smallBold = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 10.sp,
        lineHeight = 16.sp
    )

    private val smallBoldSecondary = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_bold))),
        fontSize = 10.sp,
        lineHeight = 16.sp
    )

    val captionMedium = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_medium))),
        fontSize = 12.sp,
        lineHeight = 12.sp
    )

    /**
     * Smallest size here at 9 sp, yet with a 22 sp line height that leaves wide gaps between
     * lines.
     */
    val tinyBook = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_book))),
        fontSize = 9.sp,
        lineHeight = 22.sp
    )

    val subtitleMedium = TextStyle(
        fontFamily = FontFamily(listOf(Font(R.font.gotham_medium))),
        fontSize = 12.sp,
        lineHeight = 20.sp
    )
}
