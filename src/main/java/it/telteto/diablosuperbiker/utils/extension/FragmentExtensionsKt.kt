/*
 * Extension functions that let a Fragment open a link or show one of several confirmation and
 * error bottom sheets. Each sheet function resolves its title, message and button labels from
 * string resources, then hands them to the host activity's showBasicBottomSheet as DialogButton
 * entries. Each button lambda receives the dialog as it, so the button decides whether and when
 * the sheet closes. Button handlers run the caller's callback and, where one exists, an analytics
 * call, in a set order relative to dismissal.
 */
@file:JvmName("FragmentExtensionsKt")

package it.telteto.diablosuperbiker.utils.extension

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import java.util.Locale

/**
 * A null url is silently ignored. A non-null one is parsed and sent as an ACTION_VIEW intent, and
 * startActivity throws if no installed activity can handle it, so callers must be ready for that.
 */
fun Fragment.openUrl(url: String?) {
    url?.let {
        val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(openUrl)
    }
}

fun Fragment.showCloseBikeCreationBottomSheet(onSave: () -> Unit, onClose: () -> Unit) {
    // requireActivity throws IllegalStateException when the fragment is not attached, so each
    // function here must be called while the fragment is attached.
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.warning),
        message = getString(R.string.close_bike_creation_message),
        leftButton = DialogButton(getString(R.string.save)) {
            trackAnalyticsEvent("add-motorbike") {
                param("stepName", "add-moto-configuration-abort")
                param("ctaName", "save")
            }
            // onSave runs while the sheet is still showing. The close button below does the
            // reverse, dismissing first and then calling onClose.
            onSave()
            it.dismiss()
        },
        centerButton = DialogButton(getString(R.string.close)) {
            trackAnalyticsEvent("add-motorbike") {
                param("stepName", "add-moto-configuration-abort")
                param("ctaName", "close")
            }
            it.dismiss()
            onClose()
        }
    )
}

fun Fragment.showConnectionErrorBottomSheet(onClose: (() -> Unit)? = null, onContactUs: (() -> Unit)? = null) {
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.ops_something_went_wrong),
        message = getString(R.string.no_connection_message),
        leftButton = DialogButton(getString(R.string.close).uppercase(Locale.ROOT)) {
            onClose?.invoke()
            it.dismiss()
        },
        rightButton = DialogButton(getString(R.string.contact_us).uppercase(Locale.ROOT)) {
            onContactUs?.invoke()
            it.dismiss()
        }
    )
}

/**
 * Unlike the overload above, the close button here takes no callback. The login-again button is
 * given the dialog itself.
 */
fun Fragment.showConnectionErrorBottomSheet(
    onContactUs: (() -> Unit)? = null,
    onLoginAgain: ((BottomSheetDialog) -> Unit)? = null
) {
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.ops_something_went_wrong),
        message = getString(R.string.no_connection_message),
        centerButton = DialogButton(getString(R.string.login_again)) {
            // This button does not dismiss. The dialog is passed to onLoginAgain, which decides
            // whether to close it, and nothing happens if onLoginAgain is null.
            onLoginAgain?.invoke(it)
        },
        rightButton = DialogButton(getString(R.string.contact_us).uppercase(Locale.ROOT)) {
            onContactUs?.invoke()
            it.dismiss()
        },
        leftButton = DialogButton(getString(R.string.close).uppercase(Locale.ROOT)) {
            it.dismiss()
        }
    )
}

fun Fragment.showDeleteBikeBottomSheetRounded(onAction: () -> Unit, onConfirm: () -> Unit) {
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.delete_bike_title),
        message = getString(R.string.delete_bike_bottom_sheet),
        centerButton = DialogButton(getString(R.string.yes_only_remove), FragmentExtensionsShowDeleteBikeBottomSheetRoundedClosure2(onConfirm)),
        rightButton = DialogButton(getString(R.string.no_nothing), FragmentExtensionsShowDeleteBikeBottomSheetRoundedClosure3),
        leftButton = DialogButton(getString(R.string.yes_not_mine)) {
            // The deletion reason is recorded before onAction runs, and the sheet is dismissed
            // last.
            trackBikeDeletionReason("no-longer-owned")
            onAction()
            it.dismiss()
        }
    )
}

/**
 * Private helper that sends the given reason to the "motorbike_activity_diablo" event, wrapped in
 * a BikeDeletionReasonEvent.
 */
private fun trackBikeDeletionReason(reason: String) {
    trackAnalyticsEvent("motorbike_activity_diablo", BikeDeletionReasonEvent(reason))
}

fun Fragment.showDeleteSessionBottomSheet(onConfirm: () -> Unit) {
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.delete_session_title),
        message = getString(R.string.delete_session_bottom_sheet),
        leftButton = DialogButton(getString(R.string.yes_delete)) {
            onConfirm()
            it.dismiss()
        },
        rightButton = DialogButton(getString(R.string.no_nothing)) {
            it.dismiss()
        }
    )
}


fun Fragment.showErrorMissingBrowser(onContactUs: (() -> Unit)? = null) {
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.title_missing_browser),
        message = getString(R.string.body_missing_browser),
        leftButton = DialogButton(getString(R.string.ok).uppercase(Locale.ROOT)) {
            it.dismiss()
        },
        rightButton = DialogButton(getString(R.string.contact_us).uppercase(Locale.ROOT)) {
            onContactUs?.invoke()
            it.dismiss()
        }
    )
}

fun Fragment.showGenericErrorBottomSheet(
    @StringRes message: Int,
    @StringRes actionOneLabelRes: Int,
    @StringRes actionTwoLabelRes: Int,
    onActionOne: () -> Unit,
    onActionTwo: () -> Unit
) {
    // Only the message and the two button labels vary. The title is always the generic
    // something-went-wrong string, and both buttons run their action before dismissing.
    requireActivity().showBasicBottomSheet(
        title = getString(R.string.ops_something_went_wrong),
        message = getString(message),
        leftButton = DialogButton(
            text = getString(actionOneLabelRes).uppercase(Locale.ROOT),
            onClick = {
                onActionOne()
                it.dismiss()
            }
        ),
        rightButton = DialogButton(
            text = getString(actionTwoLabelRes).uppercase(Locale.ROOT),
            onClick = {
                onActionTwo()
                it.dismiss()
            }
        )
    )
}

fun Fragment.showImagePickerBottomSheet(
    onTakePhoto: () -> Unit,
    onOpenGallery: () -> Unit,
    message: String,
    @StringRes messageRes: Int,
) {
    // The resource passed as messageRes becomes the sheet's title, and the plain message string
    // becomes its body.
    requireActivity().showBasicBottomSheet(
        title = getString(messageRes),
        message = message,
        leftButton = DialogButton(getString(R.string.take_a_photo)) {
            onTakePhoto()
            it.dismiss()
        },
        centerButton = DialogButton(getString(R.string.open_gallery)) {
            onOpenGallery()
            it.dismiss()
        }
    )
}
