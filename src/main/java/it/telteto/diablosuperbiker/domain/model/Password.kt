package it.telteto.diablosuperbiker.domain.model

data class Password(val value: String) {

    /**
     * Needs a digit, an ASCII capital, an ASCII lowercase letter and at least six characters, all
     * letters or digits. "Abc123" passes; "Abc 12" fails on the blank. matches() tests the whole
     * string, hence the .* padding.
     */
    fun isValid(): Boolean {
        return value.matches(".*\\d.*".toRegex()) &&
                value.matches(".*[A-Z].*".toRegex()) &&
                value.matches(".*[a-z].*".toRegex()) &&
                value.length >= 6 &&
                !value.any { c -> c.isSpecialChar() } == true
    }

    companion object
}

/** A character that is neither a letter nor a digit (symbol, punctuation, blank). */
fun Char.isSpecialChar(): Boolean = !isLetterOrDigit()
