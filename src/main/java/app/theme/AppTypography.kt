package app.theme

import it.telteto.diablosuperbiker.R
import o1.LabelStyle
import t1.FontFamily
import ta.CompareUtils
import p9.ResultKt

@Suppress("PrivatePropertyName", "MemberVisibilityCanBePrivate")
 object AppTypography {

    val headingBold = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(28),
        lineHeight = ResultKt.sp(30)
    )
    val headingItalic = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold_italic))),
        fontSize = ResultKt.sp(24),
        lineHeight = ResultKt.sp(20)
    )
    val subheadingItalic = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold_italic))),
        fontSize = ResultKt.sp(18)
    )
    val captionItalic = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold_italic))),
        fontSize = ResultKt.sp(16)
    )
    val labelItalic = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold_italic))),
        fontSize = ResultKt.sp(12),
        lineHeight = ResultKt.sp(18)
    )
    val titleItalic = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold_italic))),
        fontSize = ResultKt.sp(18),
        lineHeight = ResultKt.sp(24)
    )
    val titleBold = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(16),
        lineHeight = ResultKt.sp(24)
    )
    val titleBoldLarge = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(22),
        lineHeight = ResultKt.sp(24)
    )
    val displayBold = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(48),
        lineHeight = ResultKt.sp(24)
    )
    val displayItalic = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold_italic))),
        fontSize = ResultKt.sp(80)
    )

    val bodyMedium = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_medium))),
        fontSize = ResultKt.sp(16),
        lineHeight = ResultKt.sp(24)
    )

    val bodyBook = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_book))),
        fontSize = ResultKt.sp(16),
        lineHeight = ResultKt.sp(24)
    )

    val labelBold = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(12),
        lineHeight = ResultKt.sp(12)
    )

    val captionBook = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_book))),
        fontSize = ResultKt.sp(12),
        lineHeight = ResultKt.sp(12)
    )

    val buttonBold = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(14),
        lineHeight = ResultKt.sp(22)
    )

    val buttonBook = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_book))),
        fontSize = ResultKt.sp(14),
        lineHeight = ResultKt.sp(22)
    )

    val smallBook = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_book))),
        fontSize = ResultKt.sp(10),
        lineHeight = ResultKt.sp(16)
    )

    val smallBold = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(10),
        lineHeight = ResultKt.sp(16)
    )

    private val smallBoldSecondary = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_bold))),
        fontSize = ResultKt.sp(10),
        lineHeight = ResultKt.sp(16)
    )

    val captionMedium = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_medium))),
        fontSize = ResultKt.sp(12),
        lineHeight = ResultKt.sp(12)
    )

    val tinyBook = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_book))),
        fontSize = ResultKt.sp(9),
        lineHeight = ResultKt.sp(22)
    )

    val subtitleMedium = LabelStyle(
        fontFamily = FontFamily(listOf(CompareUtils.font(R.font.gotham_medium))),
        fontSize = ResultKt.sp(12),
        lineHeight = ResultKt.sp(20)
    )
}
