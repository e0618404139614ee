package it.telteto.diablosuperbiker.extensions

/** false for a null Boolean */
fun Boolean?.orFalse(): Boolean = this ?: false
