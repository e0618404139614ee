package it.telteto.diablosuperbiker.domain.entity

enum class ExternalLinksType {
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    CATALOG,
    DEALER_LOCATOR,
    SHARE_WITH_FRIENDS
}
