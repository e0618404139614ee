package it.telteto.diablosuperbiker.domain.model

/** A country of the profile form: [label] is the country name shown, [value] its ISO code. */
data class CountryCodeModel(
    val label: String,
    val value: String
)
