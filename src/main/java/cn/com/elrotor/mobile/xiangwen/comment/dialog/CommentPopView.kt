/*
 * Bottom popup that collects a comment and hands it to an ICommentCallback. The popup library
 * inflates the layout named by getImplLayoutId and then calls onCreate, which tints views for dark
 * mode, wires the close and publish buttons and sets the input hint. The lazy view lookups read
 * popupContentView, so they only work after inflation. Publishing checks the text, passes it to
 * the callback, logs an analytics event and dismisses the popup.
 */
package cn.com.elrotor.mobile.xiangwen.comment.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.NoCopyCutShareEditText
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import cn.com.elrotor.mobile.xiangwen.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 评论底部view
 */
@SuppressLint("ViewConstructor")
class CommentPopView : BottomPopupView {

    var content = ""
    var hint = ""
    var callback: ICommentCallback? = null

    constructor(context: Context, listener: ICommentCallback) : super(context) {
        callback = listener
    }

    constructor(
        context: Context,
        listener: ICommentCallback,
        hintContent: String
    ) : super(context) {
        callback = listener
        hint = hintContent
    }

    /**
     * Resolved on first access from the inflated content, so it must not be touched before
     * onCreate runs.
     */
    private val btn_ok: Button by lazy {
        popupContentView.findViewById<View>(R.id.btn_ok) as Button
    }
    private val edit_content: NoCopyCutShareEditText by lazy {
        popupContentView.findViewById<View>(R.id.edit_content) as NoCopyCutShareEditText
    }
    private val iv_close: ImageView by lazy {
        popupContentView.findViewById<View>(R.id.iv_close) as ImageView
    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_xiangwen_comment_dialog
    }

    override fun onCreate() {
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.appearanceMode)) { //处理图标的nightmode
            iv_close.imageTintList = ColorStateList.valueOf(context.getColor(R.color.xhn_my_comment_icon))
            edit_content.setHintTextColor(context.getColor(R.color.xhn_xw_comment_dialog_secondary))
        }
        iv_close.setOnClickListener {
            SPIInstance.analyticsService().onEvent("comment_page_off")
            dismiss()
        }
        btn_ok.setOnClickListener {
            publish()
        }
        // An empty hint falls back to the default prompt, so the input never shows a blank hint.
        if (!TextUtils.isEmpty(hint)) {
            edit_content.hint = hint
        } else {
            edit_content.hint = "留下你的评论..."
        }
    }

    //发布评论
    private fun publish() {
        content = edit_content.text.toString()
        if (TextUtils.isEmpty(content)) {
            MyToast.show(context, "评论内容不能为空")
            return
        }
        // Length is counted in UTF-16 chars, so 500 Chinese characters pass and 501 are rejected.
        if (content.length > 500) {
            MyToast.show(context, "请输入500字以内的评论")
            return
        }
        Logcat.I("评论内容：$content")
        //回调
        callback?.let {
            it.onComment(if (hint.isNotEmpty()) "$hint$content" else content)
            SPIInstance.analyticsService().onEvent("comment_page_publish")
            dismiss()
        }
    }

}
