package it.telteto.diablosuperbiker.extensions

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Date

/** The birthday picker of the legacy profile screens; no date in the future. */
fun Context.createBirthdayDatePickerDialog(listener: DatePickerDialog.OnDateSetListener, birthday: Date?): DatePickerDialog {
    val calendar = Calendar.getInstance()
    if (birthday != null) calendar.time = birthday
    val dialog = DatePickerDialog(
        this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
    )
    dialog.datePicker.maxDate = System.currentTimeMillis()
    return dialog
}
