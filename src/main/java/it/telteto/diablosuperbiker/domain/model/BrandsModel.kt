package it.telteto.diablosuperbiker.domain.model

data class BrandsModel(
    val brandList: List<BrandModel>
)
