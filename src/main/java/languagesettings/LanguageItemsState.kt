package languagesettings

/** The language settings list: the label of each language and the index of the chosen one. */
data class LanguageItemsState(
    val languageItems: List<Int>,
    val selected: Int,
)
