/*
 * Shows a centered popup that asks the user to accept the user agreement and privacy policy before
 * logging in. showReminder builds the popup on the current foreground activity and wraps the
 * caller's Runnable as the confirm listener. onCreate wires the close, confirm and disagree
 * buttons: each one dismisses the popup and records the click, and only confirm runs the listener.
 * setupAgreementText turns the two policy titles inside the description into tappable links that
 * open the matching web page.
 */
package cn.com.elrotor.loginutil.dialogs

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.quick.qt.analytics.autotrack.ClickTracker

/***
 * 登录前提示弹窗
 *
 */
@StabilityInferred(parameters = 0)
class LoginReminderDialog(context: Context, confirmListener: OnConfirmListener) :
    CenterPopupView(context) {
    /**
     * Held as a nullable var, so it can be replaced or cleared after construction; the confirm
     * button reads it at click time.
     */
    var confirmListener: OnConfirmListener? = confirmListener

    override fun onCreate() {
        //白天模式和黑夜模式显示稍微有点差异
        if (XhnAppearance.isDarkMode(
                context,
                ComposeBaseApplication.isXhnCloud
            )
        ) {
            // In dark mode the close icon is tinted with a theme color; in light mode it keeps the
            // drawable's own colors.
            popupContentView.requireViewById<ImageView>(R.id.iv_close).setColorFilter(resources.getColor(R.color.xhn_login_icon))
        }
        // 点击取消按钮
        popupContentView.requireViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        setupAgreementText()
        // 点击确定按钮
        popupContentView.requireViewById<View>(R.id.ok_btn).setOnClickListener {
            dismiss()
            // The popup is dismissed before the listener runs, while the close and disagree
            // buttons dismiss it without calling the listener.
            confirmListener?.onConfirm()
            ClickTracker.trackViewOnClick(it)
        }
        popupContentView.requireViewById<View>(R.id.btn_disagree).setOnClickListener {
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.login_reminder_dialog_layout
    }

    private fun setupAgreementText() {
        val tvDescription = popupContentView.requireViewById<TextView>(R.id.tv_description)
        val content = "为保障您的合法权益，请您先阅读并同意用户协议、隐私政策。"
        val spannableString = SpannableString(content)
        // Span offsets come from searching the fixed sentence, so both titles must stay in it; a
        // missing title gives -1 and an invalid span range.
        val agreementStart = content.indexOf("用户协议")
        // 用户协议
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The link address is the agreement string resource with the app id string
                // appended.
                SPIInstance.umengService.openWebPage(
                    ComposeBaseApplication.appContext!!,
                    ComposeBaseApplication.appContext!!.resources.getString(R.string.xhncloud_user_agreement) + resources.getString(
                        R.string.appid
                    ),
                    "用户协议"
                )
                ClickTracker.trackViewOnClick(widget)
            }

            // Replaces the default link look with a fixed color and no underline; the privacy link
            // below uses the same style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00A0E9")
                ds.isUnderlineText = false
            }
        }, agreementStart, agreementStart + "用户协议".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val policyStart = content.indexOf("隐私政策")
        // 隐私政策
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The privacy address depends on the isXhnCloud flag, which picks one of two
                // string resources, again followed by the app id.
                var privacyPolicy = if (ComposeBaseApplication.isXhnCloud) {
                    "${ComposeBaseApplication.appContext!!.resources.getString(R.string.xhncloud_privacy_policy)}${
                        resources.getString(
                            R.string.appid
                        )
                    }"
                } else {
                    "${ComposeBaseApplication.appContext!!.resources.getString(R.string.xhn_privacy_policy)}${
                        resources.getString(
                            R.string.appid
                        )
                    }"
                }
                SPIInstance.umengService.openWebPage(
                    ComposeBaseApplication.appContext,
                    privacyPolicy, "隐私政策"
                )
                ClickTracker.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#00A0E9")
                ds.isUnderlineText = false
            }
        }, policyStart, policyStart + "隐私政策".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvDescription.text = spannableString
        // The movement method lets the clickable spans receive taps, and the transparent highlight
        // hides the pressed background.
        tvDescription.movementMethod = LinkMovementMethod.getInstance()
        tvDescription.highlightColor = Color.TRANSPARENT
    }

    companion object {
        @JvmStatic
        fun showReminder(onConfirm: Runnable) {
            // With no foreground activity the reminder is skipped and onConfirm never runs.
            var activity = ForegroundManager.getCurrentActivity() ?: return
            val builder = XPopup.Builder(activity)
            val popupInfo = builder.popupInfo
            // The popup is destroyed when dismissed, and tapping outside does not close it.
            popupInfo.isDestroyOnDismiss = true
            popupInfo.isMoveUpToKeyboard = true
            popupInfo.isDismissOnTouchOutside = false
            popupInfo.hasShadowBg = true

            val dialog = LoginReminderDialog(activity, OnConfirmListener {
                onConfirm.run()
            })
            // The builder's settings reach the popup only through this assignment, which happens
            // before show.
            dialog.popupInfo = builder.popupInfo
            dialog.show()
        }
    }
}
