package localization

import it.telteto.diablosuperbiker.utils.language.toUserLanguageOrNull
import java.util.Locale

/** Which of the backend's profile languages the app is translated into. */
object LanguageCodeAdapter {
    fun isSupported(locale: Locale): Boolean = locale.toUserLanguageOrNull() != null
}
