package it.telteto.diablosuperbiker.domain.entity

enum class CheckVersion {
    NONE,
    UPGRADE_RECOMMENDED,
    UPGRADE_REQUIRED
}
