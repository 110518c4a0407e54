/*
 * Prompts the user to turn on notifications when they are off, at most once per seven-day window.
 * The decision is made once when Popup enters composition, from the system setting and the last
 * prompt time saved as text in preferences. Every way of closing writes the current time, which
 * restarts the window. The confirm button also opens this package's system notification settings.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.notificationdialog

import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import com.evnedor.wxhn.activity.R

/**
 * 通知权限提示：通知被关闭时提示用户打开，"以后再说"后七天内不再提示；"去开启"打开本应用的通知设置。
 */
class NotificationPromptDialogComposable(priority: Int) : DialogPopupTask(priority) {

    companion object {
        /**
         * Holds System.currentTimeMillis() as a decimal string, since the value goes through
         * getString and saveString.
         */
        private const val LAST_PROMPT_KEY = "startup_notification_prompt_time"
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, computed as a Long.
         */
        private const val PROMPT_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000
    }

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        val context = LocalContext.current
        // Read once when Popup enters composition; recompositions do not re-read the setting or
        // the clock.
        var show by remember {
            // A missing or unparsable value counts as 0, so a first check passes whenever
            // notifications are off. Example: a prompt 3 days ago gives 259,200,000 < 604,800,000,
            // so it is hidden.
            val last = SharedPreferencesTools.getString(LAST_PROMPT_KEY, "0").toLongOrNull() ?: 0L
            mutableStateOf(
                !NotificationManagerCompat.from(context).areNotificationsEnabled()
                        && System.currentTimeMillis() - last >= PROMPT_INTERVAL_MS
            )
        }
        // In the background the dialog is hidden but show is kept, so it returns with the app.
        if (!show || !isForeground.value) return
        val close = {
            SharedPreferencesTools.saveString(LAST_PROMPT_KEY, System.currentTimeMillis().toString())
            show = false
        }
        // Dismiss, "later" and confirm all run close, so any answer waits seven days. Confirm then
        // opens the settings page for this package.
        AlertDialog(
            onDismissRequest = close,
            title = { VocText(stringResource(R.string.startup_notification_prompt_title)) },
            text = { VocText(stringResource(R.string.startup_notification_prompt_message)) },
            confirmButton = {
                TextButton(onClick = {
                    close()
                    context.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    )
                }) { VocText(stringResource(R.string.startup_notification_prompt_open)) }
            },
            dismissButton = {
                TextButton(onClick = close) { VocText(stringResource(R.string.startup_later)) }
            }
        )
    }
}
