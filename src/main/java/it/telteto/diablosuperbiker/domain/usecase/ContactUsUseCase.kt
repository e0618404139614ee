/*
 * Builds support emails and passes them to the system mail chooser through a mailto intent. Each
 * body is an optional string resource followed by a debug block listing the user id, app release,
 * SDK level, manufacturer and model. The fragment supplies the resources and starts the chooser,
 * so it must be attached to its host when these methods run.
 */
package it.telteto.diablosuperbiker.domain.usecase

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import preferences.UserSharedPreferences
import app.network.service.ProfileDataSource

class ContactUsUseCase(
  private val fragment: Fragment,
  private val preferences: UserSharedPreferences,
  private val userNetworkRepository: ProfileDataSource,
) {

  fun buildDebugInfo(): String {
    val sharedPrefs = preferences.sharedPreferences
    // The id stored in shared preferences wins, and when it is absent the id from the repository's
    // current user flow value is used instead.
    val userId = sharedPrefs.getString("UserId", null)
    // The release name is a fixed literal and is not read from the build.
    val releaseName = "7.4.3"

    val debug = buildString {
      append("\n\n")
      append("--- DEBUG INFO ---")
      append("\n")
      append("user-id: ")
      append(userId ?: userNetworkRepository.userFlow.value.id)
      append("\n")
      append("app-release: $releaseName")
      append("\n")
      append("device-os-release: ")
      append(Build.VERSION.SDK_INT)
      append("\n")
      append("device-brand: ")
      append(Build.MANUFACTURER)
      append("\n")
      append("device-model: ")
      append(Build.MODEL)
      append("\n")
      append("------------------")
      append("\n")
      append("\n")
    }

    return debug
  }

  fun composeAndSendEmail(subjectRes: Int, messageRes: Int?) {
    val msg = if (messageRes != null) {
      val mailMessage = fragment.resources.getString(messageRes)
      // The debug block begins with two newlines, which separates it from the message text.
      mailMessage.plus(buildDebugInfo())
    } else {
      buildDebugInfo()
    }

    sendEmail(subjectRes, msg)
  }

  fun reportBikeNotFound(model: String?) {
    val mailMessage = fragment.resources.getString(R.string.bike_not_found_body, model.orEmpty())
    // This adds two newlines ahead of a block that already starts with two, so four newlines
    // separate the body from the debug info.
    val msg = mailMessage.plus("\n\n${buildDebugInfo()}")
    // The analytics event is logged before the mail chooser opens.
    trackAnalyticsEvent("funnel_add_motorbike") {
      param("stepName", "select-motorbike-missing")
    }
    sendEmail(R.string.bike_not_found, msg)
  }

  fun sendEmail(subjectRes: Int, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
      // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps, while the
      // recipient, subject and body travel as extras.
      data = Uri.parse("mailto:")
      putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
      putExtra(Intent.EXTRA_SUBJECT, fragment.resources.getString(subjectRes))
      putExtra(Intent.EXTRA_TEXT, body)
    }

    fragment.startActivity(Intent.createChooser(intent, ""))
  }

}
