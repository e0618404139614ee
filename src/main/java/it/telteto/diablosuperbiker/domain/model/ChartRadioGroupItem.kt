package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.ChartType

/** An option of the session chart radio group. */
data class ChartRadioGroupItem(
    val title: String,
    val subTitle: String,
    val lapText: String?,
    val chartType: ChartType
)
