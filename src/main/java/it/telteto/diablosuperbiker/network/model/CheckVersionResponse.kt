package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.CheckVersion

@JsonClass(generateAdapter = true)
data class CheckVersionResponse(
    @Json(name = "action") val action: CheckVersion? = null
)
