package languagesettings

import it.telteto.diablosuperbiker.domain.model.LanguageLocaleKeyModel
import it.telteto.diablosuperbiker.utils.language.toUserLanguage

/** Orders the profile languages as the app lists them (UserLanguage's order: English US and GB first). */
class LanguageItemComparator : Comparator<LanguageLocaleKeyModel> {
    override fun compare(first: LanguageLocaleKeyModel, second: LanguageLocaleKeyModel): Int =
        first.value.toUserLanguage().ordinal.compareTo(second.value.toUserLanguage().ordinal)
}
