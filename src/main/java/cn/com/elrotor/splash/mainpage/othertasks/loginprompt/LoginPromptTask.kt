/*
 * Decides once, when it enters composition, whether to show a bottom popup asking a logged-out
 * user to log in, and renders it. Popup checks the host activity, foreground state, restricted
 * mode and a per-day preference record before setting the local dialogState flag. A logged-in
 * LoginEvent on the bus can also close the popup. Both banner buttons store today's date through
 * saveTodaySignRecord, so the same-day check in Popup stops it from showing again that day.
 */
package cn.com.elrotor.splash.mainpage.othertasks.loginprompt

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.composables.PopupBottomWindow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.LocalMainPageLayoutInfo
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.basicdata.usergrow.views.TodaySignDialog
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.activity.R

class LoginPromptTask : DialogPopupTask() {

    companion object {
        /**
         * Preference key whose value is the date string of the last day the prompt was closed or
         * used to log in.
         */
        const val todayLoginPromptPref = "today_login_prompt_pref"
    }

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        val context: Context = LocalContext.current
        val activity: Activity? = context.findActivity()
        val layoutInfo = LocalMainPageLayoutInfo.current
        // The popup is composed only while this flag is true; the window's dismiss callback, both
        // banner buttons and a logged-in LoginEvent clear it.
        var dialogState by remember { mutableStateOf(false) }

        // Show the prompt at most once a day, and only while the user is not logged in
        LaunchedEffect(Unit) {
            // With Unit as key the effect runs once per entry into composition, so isForeground is
            // read only at that moment; if the app is in the background then, nothing shows until
            // Popup is composed again.
            if (activity != null && !activity.isFinishing && isForeground.value) {
                if (Tools.isRestrictedMode()) {
                    return@LaunchedEffect
                }
                val s = TodaySignDialog.getTodayDateString()
                // A match means the prompt was already closed or acted on today; a missing record
                // returns "", which is compared against today's string and does not match it.
                if (SharedPreferencesTools.getString(todayLoginPromptPref, "") == s) {
                    return@LaunchedEffect
                }
                if (!SharedPreferencesTools.isLogin()) {
                    dialogState = true
                }
            }
        }

        ObserveRxBusEvents {
            // Only a logged-in event closes the popup; a logged-out event leaves dialogState
            // unchanged and does not reopen it.
            on<LoginEvent> { event ->
                if (event.isLoggedIn) {
                    dialogState = false
                }
            }
        }

        if (dialogState) {
            PopupBottomWindow(
                false,
                layoutInfo.bottomBarHeight,
                { dialogState = false },
                false
            ) {
                LoginPromptContent(
                    onCloseClick = {
                        saveTodaySignRecord()
                        dialogState = false
                    },
                    onLoginClick = {
                        saveTodaySignRecord()
                        dialogState = false
                        SPIInstance.loginService.gotoLogin(context)
                    }
                )
            }
        }
    }

    @Composable
    fun LoginPromptContent(onCloseClick: () -> Unit, onLoginClick: () -> Unit) {
        // Every size goes through widthDpIntToPx, so the banner is sized by that width-based
        // helper rather than by fixed dp values.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(widthDpIntToPx(63))
                .padding(widthDpIntToPx(13))
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xDC330000),
                            Color(0xDC000000)
                        )
                    ),
                    RoundedCornerShape(widthDpIntToPx(3))
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacers sit inside the clickable Row, so the tap target spans them as well as
            // the 8-unit icon.
            Row(
                modifier = Modifier.clickable { onCloseClick() }
            ) {
                Spacer(Modifier.width(widthDpIntToPx(12)))
                VocAsyncImage(
                    R.mipmap.login_prompt_close,
                    modifier = Modifier
                        .width(widthDpIntToPx(8))
                        .height(widthDpIntToPx(8))
                )
                Spacer(Modifier.width(widthDpIntToPx(12)))
            }
            VocText(
                "登录晨光，领积分兑好礼",
                Modifier.weight(1f),
                Color.White,
                textSp(13)
            )
            VocText(
                "立即登录",
                Modifier
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0xFFFF583A),
                                Color(0xFFFF3028)
                            )
                        ),
                        RoundedCornerShape(widthDpIntToPx(3))
                    )
                    .clickable { onLoginClick() }
                    .padding(horizontal = widthDpIntToPx(6), vertical = widthDpIntToPx(4)),
                Color.White,
                textSp(13)
            )
            Spacer(Modifier.width(widthDpIntToPx(10)))
        }
    }

    fun saveTodaySignRecord() {
        // The value comes from the same helper that Popup compares against, so both sides share
        // one date format.
        SharedPreferencesTools.putString(
            todayLoginPromptPref,
            TodaySignDialog.getTodayDateString()
        )
    }

    private fun Context.findActivity(): Activity? {
        var currentContext = this

        // Walks the baseContext chain; for example, a wrapper around an activity yields the
        // activity after one step, while a chain that ends at a context that is not a
        // ContextWrapper returns null, and Popup then never shows the prompt.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }

        return null
    }
}
