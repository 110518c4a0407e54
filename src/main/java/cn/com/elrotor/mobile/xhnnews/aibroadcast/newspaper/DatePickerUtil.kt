/*
 * Shows a system date dialog, themed light or dark, that opens on today and passes the picked date
 * to onPicked as zero-padded year-month-day text.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Locale

/** 报纸日期选择：选中的日期以 yyyy-MM-dd 交给 [onPicked]，不能选今天以后的日期 */
object DatePickerUtil {
    fun show(context: Context, isDarkTheme: Boolean, onPicked: (String) -> Unit) {
        val today = Calendar.getInstance()
        val theme = if (isDarkTheme) android.R.style.Theme_DeviceDefault_Dialog_Alert else android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
        // DatePicker months are 0-based, hence month + 1; for example, month index 2 and day 5
        // become "03" and "05".
        val dialog = DatePickerDialog(context, theme, { _, year, month, day ->
            onPicked(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day))
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        // maxDate is set to the current moment, so no later day can be chosen.
        dialog.datePicker.maxDate = today.timeInMillis
        dialog.show()
    }
}
