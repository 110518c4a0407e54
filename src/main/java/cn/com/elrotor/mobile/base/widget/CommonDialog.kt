/*
 * Builds and shows XPopup dialogs for loading states, bottom menus and confirmations, all as
 * static-style helpers on a companion object. Every builder first calls isXhnDarkTheme to choose
 * dark styling. Loading views are returned unshown for the caller to show and dismiss, while menus
 * and confirm dialogs are shown at once. The shorter overloads fill in defaults and delegate to
 * the fullest form.
 */
package cn.com.elrotor.mobile.base.widget

import android.content.Context
import android.content.res.Configuration

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.R

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupCallback

class CommonDialog {
    companion object {
        // Dark dialogs only for the Xhn app while the system is in night mode
        private fun isXhnDarkTheme(context: Context): Boolean {
            // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so other uiMode
            // bits such as the device type do not affect the comparison.
            return ComposeBaseApplication.isXhnApp && ((context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        }

        /**
         * Resolves the resource id to text with the given context, then hands off to the
         * three-argument createLoadingView.
         */
        fun createLoading(context: Context, stringId: Int, persistent: Boolean): LoadingPopupView {
            val title = context.getString(stringId)
            return createLoadingView(context, title, persistent)
        }

        fun createLoadingView(context: Context): LoadingPopupView {
            // The default text comes from the application context rather than the passed one, and
            // the !! throws if appContext is still null.
            return createLoadingView(context, ComposeBaseApplication.appContext!!.getString(R.string.loading), true)
        }

        fun createLoadingView(context: Context, content: String, persistent: Boolean): LoadingPopupView {
            return XPopup.Builder(context).apply {
                isDarkTheme(isXhnDarkTheme(context))
                // The flag goes straight into both dismiss settings, so true lets touch outside
                // and back dismiss the view and false blocks both.
                dismissOnTouchOutside(persistent)
                dismissOnBackPressed(persistent)
                hasShadowBg(false)
            }.asLoading(content)
        }

        fun showBottomMenuDialog(context: Context, list: Array<String>, onSelectListener: OnSelectListener) {
            // Delegates with a null popup callback, so no lifecycle events are reported.
            showBottomMenuDialog(context, list, onSelectListener, null)
        }

        fun showBottomMenuDialog(
            context: Context,
            list: Array<String>,
            onSelectListener: OnSelectListener,
            xpopupCallback: XPopupCallback?
        ) {
            // Read once so the theme and the navigation bar colouring below always agree.
            var isDark = isXhnDarkTheme(context)
            XPopup.Builder(context).apply {
                isDarkTheme(isDark)
                if (isDark) {
                    // Matches the navigation bar to XPopup's own dark colour and turns off light
                    // navigation-bar icons.
                    navigationBarColor(context.getColor(com.lxj.xpopup.R.color._xpopup_dark_color))
                    isLightNavigationBar(false)
                }
                setPopupCallback(xpopupCallback)
            }.asBottomList(
                "", list, null, -1, onSelectListener, 0, 0
            ).show()
        }

        fun showConfirmDialog(context: Context, content: String, confirmCallBack: OnConfirmListener) {
            // Supplies fixed title and button labels and delegates to the six-argument form.
            showConfirmDialog(context, "提示", content, "取消", "确认", confirmCallBack)
        }

        fun showConfirmDialog(
            context: Context, content: String, textCancel: String, textConfirm: String,
            confirmCallBack: OnConfirmListener
        ) {
            showConfirmDialog(context, "提示", content, textCancel, textConfirm, confirmCallBack)
        }

        fun showConfirmDialog(
            context: Context, title: String, content: String, textCancel: String,
            textConfirm: String, confirmCallBack: OnConfirmListener
        ) {
            XPopup.Builder(context).apply {
                isDarkTheme(isXhnDarkTheme(context))
                // Destroyed on dismiss and immune to outside touches and back presses, so only its
                // buttons close it.
                isDestroyOnDismiss(true)
                dismissOnTouchOutside(false)
                dismissOnBackPressed(false)
            }.asConfirm(
                title,
                content,
                textCancel,
                textConfirm,
                confirmCallBack,
                null,
                false,
                0
            ).show()
        }

        /**
         * Same setup as the six-argument form, but also passes a cancel listener where that form
         * passes null.
         */
        fun showConfirmDialog(
            context: Context, title: String, content: String, textCancel: String,
            textConfirm: String, confirmCallBack: OnConfirmListener,
            cancelCallBack: OnCancelListener
        ) {
            XPopup.Builder(context).apply {
                isDarkTheme(isXhnDarkTheme(context))
                isDestroyOnDismiss(true)
                dismissOnTouchOutside(false)
                dismissOnBackPressed(false)
            }.asConfirm(
                title,
                content,
                textCancel,
                textConfirm,
                confirmCallBack,
                cancelCallBack,
                false,
                0
            ).show()
        }
    }
}
