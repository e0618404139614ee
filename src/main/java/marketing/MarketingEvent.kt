package marketing

/** What the marketing handler asks the screen to do. */
sealed class MarketingEvent
