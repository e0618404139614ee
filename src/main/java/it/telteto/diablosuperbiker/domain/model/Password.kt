package it.telteto.diablosuperbiker.domain.model

import util.isSpecialChar

data class Password(val value: String) {

    fun isValid(): Boolean {
        return value.matches(".*\\d.*".toRegex()) &&
                value.matches(".*[A-Z].*".toRegex()) &&
                value.matches(".*[a-z].*".toRegex()) &&
                value.length >= 6 &&
                !value.any { c -> c.isSpecialChar() } == true
    }

    companion object
}
