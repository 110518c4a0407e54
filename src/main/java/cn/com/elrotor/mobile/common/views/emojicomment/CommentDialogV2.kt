/*
 * Opens the comment input popup through the XPopup library and tracks whether it is open in the
 * shared showing flag. show does nothing for a null context. Otherwise it configures a
 * non-draggable, shadowed popup that opens the keyboard and focuses the input, and recolours the
 * navigation bar in dark mode. It wraps the caller's callback so that both send and dismiss clear
 * showing before the event is forwarded.
 */
package cn.com.elrotor.mobile.common.views.emojicomment

import android.annotation.SuppressLint
import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.views.emojicomment.ui.CommentDialogPopView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ValidFragment")
class CommentDialogV2 {
    companion object {
        @JvmStatic
        var commentContent: String = ""

        @JvmStatic
        var showing: Boolean = false

        fun show(
            context: Context?,
            hintContent: String = "",
            showEmojiPanel: Boolean = true,
            disableOutsideTouch: Boolean = false,
            callback: IEmojiCommentCallback
        ) {
            // A null context skips everything, leaving showing unchanged and never calling the
            // callback.
            context?.let {
                val builder = XPopup.Builder(context)
                builder.popupInfo.enableDrag = false
                builder.popupInfo.hasShadowBg = true
                // The flag drives dismissal on outside touch; keyboard auto-open and edit-text
                // focus stay on.
                val outsideTouchEnabled = !disableOutsideTouch
                builder.popupInfo.isDismissOnTouchOutside = outsideTouchEnabled
                builder.popupInfo.autoOpenSoftInput = true
                builder.popupInfo.autoFocusEditText = true
                // Only in dark mode is the navigation bar recoloured to the dialog background with
                // its light-bar styling turned off; light mode keeps the defaults.
                if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.appearanceMode)) {
                    builder.popupInfo.navigationBarColor = context.getColor(R.color.xhn_comment_dialog_background)
                    builder.isLightNavigationBar(false)
                }
                val popupView: BasePopupView = CommentDialogPopView(
                    context,
                    listener = object : IEmojiCommentCallback {
                        override fun onSend(
                            content: String,
                            gif: String
                        ) {
                            showing = false
                            callback.onSend(content, gif)
                            // This resolves to the wrapper's own dismiss below, so after a send
                            // the caller receives onSend followed by dismiss.
                            dismiss()
                        }

                        override fun dismiss() {
                            showing = false
                            callback.dismiss()
                        }
                    },
                    hintContent = hintContent,
                    showEmojiPanel = showEmojiPanel,
                    emojiEnabled = true
                )
                // The builder only collects settings; handing its popupInfo to the view before
                // show is what applies them.
                popupView.popupInfo = builder.popupInfo
                popupView.show()
                // This is set only after show() has been called on the popup. Both send and dismiss
                // reset it to false.
                showing = true
            }

        }
    }

}
