package cn.com.elrotor.mobile.common.views

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * A link in a text (用户协议, 隐私政策 ...): drawn in the given colour without underline; a tap opens
 * the url in the web page under the given title.
 */
class MyClickableSpan(
    private val title: String?,
    private val url: String?,
    private val color: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        SPIInstance.webService.openUrl(widget.context, url, title)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
