/*
 * A bottom popup that keeps the constructor's title and content in mutable fields and writes them
 * into the layout's two text views in S().
 */
package com.evnedor.wxhn.newslist.home.views.video

import android.content.Context
import cn.com.elrotor.mobile.base.widget.VocTextView
import com.evnedor.wxhn.newslist.R
import com.lxj.xpopup.core.BottomPopupView

class BenVideoContentPopupView(
    context: Context,
    title: String,
    content: String,
) : BottomPopupView(context) {

    var title = ""
    var content = ""
    override fun getImplLayoutId(): Int = R.layout.dialog_ben_video_content_layout

    override fun S() {
        findViewById<VocTextView>(R.id.tv_title).setText(title)
        findViewById<VocTextView>(R.id.tv_content).setText(content)
    }

    /**
     * Declared after the empty-string properties, so it runs after their initializers and the
     * constructor values replace those defaults.
     */
    init {
        this.title = title
        this.content = content
    }
}
