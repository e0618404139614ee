package it.telteto.diablosuperbiker.utils.domain

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.PowerManager
import app.ui.event.RecordingListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import preferences.UserSharedPreferences
import ui.showBottomSheetDialog

/** Before a recording, offers one at a time the battery settings that would stop it; declined, or none left, the recording goes on. */
class BatterySettingsContext(
    val activity: Activity,
    val userPreferences: UserSharedPreferences,
) {
    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun recordingListener(): RecordingListener? = activity as? RecordingListener

    fun requestBatteryOptimizationSettings() {
        val prefs = userPreferences.sharedPreferences
        val manufacturer = Build.MANUFACTURER.lowercase()
        val ignoringOptimizations = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        when {
            powerManager.isPowerSaveMode -> showBatterySaverDialog()
            manufacturer == "huawei" && !prefs.getBoolean("huaweiWarningFlag", false) -> showHuaweiWarning()
            manufacturer == "huawei" && !prefs.getBoolean("huaweiOptimizationFlag", false) -> showHuaweiOptimizationBattery()
            (manufacturer == "xiaomi" || manufacturer == "oneplus") &&
                !prefs.getBoolean("huaweiXiaomiOneplusOptimizationFlag", false) -> showXiaomiBatteryOptimizationDialog()
            !ignoringOptimizations && !prefs.getBoolean("generalBatteryOptimizationFlag", false) -> showBatteryOptimizationDialog()
            !ignoringOptimizations && !prefs.getBoolean("appSettingOptimizationFlag", false) -> showAppSettingOptimizationDialog()
            else -> recordingListener()?.onRecordingStopped()
        }
    }

    private fun show(
        title: Int,
        message: Int,
        settings: (BottomSheetDialog) -> Unit,
        cancel: (BottomSheetDialog) -> Unit,
        onShown: () -> Unit,
    ) {
        showBottomSheetDialog(
            activity,
            activity.getString(title),
            activity.getString(message),
            DialogButton(activity.getString(R.string.battery_open_settings), settings),
            DialogButton(activity.getString(R.string.not_now)) { cancel(it); recordingListener()?.onRecordingStopped() },
            cancelable = false,
        )
        onShown()
    }

    fun showBatterySaverDialog() = show(
        R.string.battery_saver_title, R.string.battery_saver_message,
        BatterySettingsHandlerShowBatterySaverDialogClosure(this),
        BatterySettingsHandlerShowBatterySaverDialogClosure2,
        BatterySettingsHandlerShowBatterySaverDialogClosure3,
    )

    fun showHuaweiWarning() = show(
        R.string.battery_huawei_warning_title, R.string.battery_huawei_warning_message,
        BatterySettingsHandlerShowHuaweiWarningClosure(this),
        BatterySettingsHandlerShowHuaweiWarningClosure2(this),
        BatterySettingsHandlerShowHuaweiWarningClosure3,
    )

    fun showHuaweiOptimizationBattery() = show(
        R.string.battery_huawei_optimization_title, R.string.battery_huawei_optimization_message,
        BatterySettingsHandlerShowHuaweiOptimizationBatteryClosure(this),
        BatterySettingsHandlerShowHuaweiOptimizationBatteryClosure2(this),
        BatterySettingsHandlerShowHuaweiOptimizationBatteryClosure3,
    )

    fun showXiaomiBatteryOptimizationDialog() {
        showBottomSheetDialog(
            activity,
            activity.getString(R.string.battery_xiaomi_optimization_title),
            activity.getString(R.string.battery_xiaomi_optimization_message),
            DialogButton(activity.getString(R.string.battery_open_settings), BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure(this)),
            DialogButton(activity.getString(R.string.battery_already_done), BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure2(this)),
            cancelable = false,
        ).setOnCancelListener { BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure3(this)(it as BottomSheetDialog) }
        BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure4()
    }

    fun showBatteryOptimizationDialog() = show(
        R.string.battery_optimization_title, R.string.battery_optimization_message,
        BatterySettingsHandlerShowBatteryOptimizationDialogClosure(this),
        BatterySettingsHandlerShowBatteryOptimizationDialogClosure2,
        BatterySettingsHandlerShowBatteryOptimizationDialogClosure3,
    )

    fun showGeneralBatterySettingOptimizationDialog() {
        showBottomSheetDialog(
            activity,
            activity.getString(R.string.battery_general_title),
            activity.getString(R.string.battery_general_message),
            DialogButton(activity.getString(R.string.battery_open_settings), BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure(this)),
            DialogButton(activity.getString(R.string.battery_already_done), BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure2(this)),
            cancelable = false,
        ).setOnCancelListener { BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure3(this)(it as BottomSheetDialog) }
        BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure4()
    }

    fun showAppSettingOptimizationDialog() {
        showBottomSheetDialog(
            activity,
            activity.getString(R.string.battery_app_setting_title),
            activity.getString(R.string.battery_app_setting_message),
            DialogButton(activity.getString(R.string.battery_open_settings), BatterySettingsHandlerShowAppSettingOptimizationDialogClosure(this)),
            DialogButton(activity.getString(R.string.battery_already_done), BatterySettingsHandlerShowAppSettingOptimizationDialogClosure2(this)),
            cancelable = false,
        ).setOnCancelListener { BatterySettingsHandlerShowAppSettingOptimizationDialogClosure3(this)(it as BottomSheetDialog) }
        BatterySettingsHandlerShowAppSettingOptimizationDialogClosure4()
    }
}
