package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.CheckVersion

data class CheckVersionModel(
    val action: CheckVersion
)
