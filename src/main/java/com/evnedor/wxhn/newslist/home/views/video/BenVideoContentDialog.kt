/*
 * Shows a bottom popup with a title and body text through XPopup, with no shadow background, and
 * destroys the popup once it is dismissed.
 */
package com.evnedor.wxhn.newslist.home.views.video

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.XPopup

@SuppressLint("ValidFragment")
class BenVideoContentDialog {

    companion object {

        fun show(context: Context, title: String, content: String) {
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(
                    BenVideoContentPopupView(context, title, content)
                ).show()
        }
    }

}
