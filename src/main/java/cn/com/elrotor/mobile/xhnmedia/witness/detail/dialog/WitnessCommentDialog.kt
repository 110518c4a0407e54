/*
 * Shows a bottom-anchored comment input dialog that opens the soft keyboard, checks the text
 * length and passes the comment to an ICommentCallback. A TextWatcher and the OK click handler
 * share lastInput and isSubmit so the same text cannot be sent twice: a submit sets the flag, and
 * any later edit that changes the text clears it. View lookups go through contentView, which
 * onCreateView assigns before onViewCreated calls initView. When the fragment is destroyed, the
 * callback's dismiss is called.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import cn.com.elrotor.mobile.base.R
import cn.com.elrotor.mobile.base.fragment.BaseDialogFragment
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast

/**
 * 评论dialog
 */
@SuppressLint("ValidFragment")
class WitnessCommentDialog : BaseDialogFragment, View.OnClickListener {
    /**
     * Holds the text seen before an edit, or the text just submitted. New text is compared against
     * it to decide whether another submit is allowed.
     */
    private var lastInput: String? = null
    private var isSubmit = false

    private var contentStr: String =""
    private var hint:String =""
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // While a submission is pending, lastInput stays frozen at the submitted text so that
            // onTextChanged compares against it.
            if (!isSubmit) {
                lastInput = s?.toString()
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Example: after submitting "ok", typing until the text reads "okk" makes it differ
            // from lastInput, so isSubmit becomes false and OK works again.
            if (s?.toString() != lastInput) {
                isSubmit = false
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
    private var mListener: ICommentCallback? = null
    /**
     * Each access looks the view up again in contentView, so these getters work only after
     * onCreateView has set it.
     */
    private val edit_content get() = contentView.findViewById<EditText>(R.id.edit_content)!!
    private val btn_ok get() = contentView.findViewById<View>(R.id.btn_ok)!!
    private val iv_close get() = contentView.findViewById<View>(R.id.iv_close)!!

    constructor(listener: ICommentCallback){
        this.mListener = listener
    }
    constructor(listener: ICommentCallback,hintContent:String){
        this.mListener = listener
        this.hint=hintContent
    }

    /**
     * 初始化view
     */
    private fun initView() {
        edit_content.isFocusable = true
        edit_content.requestFocus()
        edit_content.isFocusableInTouchMode = true
        btn_ok.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        edit_content.setOnClickListener(this)

        if (!TextUtils.isEmpty(hint)){
            edit_content.hint = hint
        }else{
            edit_content.hint = "留下你的评论..."
        }

        edit_content.addTextChangedListener(watcher)

        // 软键盘已打开时先关闭再唤起，否则切换显示软键盘
        Handler().postDelayed({
            // hideSoftInputFromWindow returns true only if a keyboard was actually hidden. In that
            // case the keyboard is shown again for edit_content; otherwise it is toggled on.
            val imm = edit_content.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.hideSoftInputFromWindow(edit_content.windowToken, 0)) {
                imm.showSoftInput(edit_content, 0);
            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn_ok) {     //完成编辑
            if (isSubmit) {
                return
            }
            contentStr = edit_content.text.toString()

            // The 500 limit counts only the typed text, in UTF-16 chars; the hint that is
            // prepended below is not counted.
            if (contentStr.length > 500) {
                MyToast.show(activity, "请输入500字以内的评论")
                return
            }

            Logcat.I("评论内容：" + contentStr)

            if (mListener != null) {
                // With a hint of "@a " and typed text "hi", the callback receives "@a hi". If
                // mListener is null, nothing is sent and isSubmit stays false.
                mListener!!.addComment(if (hint.isNotEmpty()) hint + contentStr else contentStr)
                lastInput = contentStr
                isSubmit = true
                Monitor.instance().onEvent("commentpage_publish")
            }
        } else if (view.id == R.id.iv_close) {    //放弃编辑
            Monitor.instance().onEvent("commentpage_off")
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置样式
        setStyle(STYLE_NO_FRAME,R.style.DialogFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The no-title feature has to be requested before the dialog receives its content view, so
        // it is done here before inflating.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        contentView = inflater.inflate(R.layout.dialog_comment, container)
        return contentView
    }

    override fun onDestroy() {
        //Fragment被销毁时调用
        mListener?.dismiss()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The window size is set here because the dialog window exists by onStart. Full width,
        // wrap-content height and bottom gravity make the dialog sit along the bottom of the
        // screen.
        val window = dialog.window!!
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM // dialog底部显示
        dialog.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(mListener: ICommentCallback): WitnessCommentDialog {
            return WitnessCommentDialog(mListener)
        }
        // 带提示语的评论
        fun newInstance(mListener: ICommentCallback,hintContent:String): WitnessCommentDialog {
            return WitnessCommentDialog(mListener,hintContent)
        }
    }

}
