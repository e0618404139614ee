package marketing

/** Some optional (marketing) terms are not accepted yet: show the "keep me updated" sheet. */
object ShowMarketingTnc : MarketingEvent()
