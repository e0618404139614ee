package it.telteto.diablosuperbiker.domain.model

data class BrandModel(
    val id: Int,
    val name: String
)
