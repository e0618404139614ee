package it.telteto.diablosuperbiker.domain.entity

enum class LegalDocType {
    TNC,
    PP
}
