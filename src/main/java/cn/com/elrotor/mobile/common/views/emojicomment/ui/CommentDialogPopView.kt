/*
 * A bottom popup for writing a comment with optional built-in emoji and animated GIF stickers. The
 * constructor inflates the content, and onCreate then binds the views, sets up the emoji pager and
 * its tabs from EmojiConfigInstance, and restores any draft kept in
 * CommentDialogV2.commentContent. A TextWatcher keeps the send button's look in step with the text
 * and the GIF, and reverts a two-unit insertion that has no character in the accepted ranges. The
 * emoji button, the input field and the focus listener switch between the emoji panel and the soft
 * keyboard, and onDismiss saves the draft for the next open.
 */
package cn.com.elrotor.mobile.common.views.emojicomment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewFlipper

import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.utils.getNavigationBarHeight
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.EmojiCallBack
import cn.com.elrotor.mobile.common.views.GifClickCallBack
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.EmojiConfigInstance
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import cn.com.elrotor.mobile.common.views.emojicomment.adapter.EmojiPagerAdapter
import cn.com.elrotor.mobile.emojilibrary.emojiutils.EmojiConversionUtilsV2
import cn.com.elrotor.mobile.emojilibrary.emojiutils.EmojiEntry

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.lxj.xpopup.core.BottomPopupView

/**
 * 表情评论弹窗
 */
@SuppressLint("ViewConstructor")
class CommentDialogPopView(
    context: Context,
    listener: IEmojiCommentCallback,
    private val hintContent: String,
    private val showEmojiPanel: Boolean,
    private val emojiEnabled: Boolean,
) : BottomPopupView(context), View.OnClickListener, GifClickCallBack, EmojiCallBack {
    
    /**
     * These views are bound only in initViews, which runs from onCreate, so the callbacks and
     * listeners that use them must not run before that.
     */
    private lateinit var sendButton: Button
    private lateinit var editLayout: LinearLayout
    private lateinit var editContent: EditText
    private lateinit var gifCloseButton: ImageView
    private lateinit var emojiButton: ViewFlipper
    private lateinit var backspaceButton: ImageView
    private lateinit var emojiLayout: LinearLayout
    private lateinit var emojiPager: ViewPager
    private lateinit var gifFrame: FrameLayout
    private lateinit var gifImage: ImageView
    private lateinit var tabLayout: DslTabLayout
    /**
     * Assigned only when the navigation bar height is above zero; no other code reads it.
     */
    private lateinit var bottomLayout: FrameLayout
    
    /**
     * Set just before the watcher itself calls setText, so the watcher skips the change that call
     * causes.
     */
    private var ignoreTextChange = false
    /**
     * The text before the latest edit, stored as a plain String, which a rejected insertion is
     * restored to.
     */
    private var savedText = ""
    /**
     * The chosen GIF, or empty if there is none; together with the text it decides whether sending
     * is allowed.
     */
    private var gifUrl = ""
    private var callback: IEmojiCommentCallback? = null
    
    init {
        callback = listener
        // The layout is inflated here, but views are looked up later in onCreate.
        addInnerContent()
    }
    
    override fun onCreate() {
        initViews()
    }
    
    override fun getImplLayoutId(): Int = R.layout.dialog_comment_v2
    
    override fun onDismiss() {
        // A non-empty draft is kept in CommentDialogV2.commentContent and restored at the end of
        // initViews on the next open. Empty text clears any earlier draft.
        if (!TextUtils.isEmpty(editContent.text.toString())) {
            CommentDialogV2.commentContent = editContent.text.toString()
        } else {
            CommentDialogV2.commentContent = ""
        }
        callback?.dismiss()
    }
    
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_ok -> {
                // Sending needs either some text or a GIF, the same rule updateSendButton uses to
                // show the button as active.
                if (editContent.text.toString().isNotEmpty() || !TextUtils.isEmpty(gifUrl)) {
                    if (TextUtils.isEmpty(hintContent)) {
                        callback?.onSend(editContent.text.toString(), gifUrl)
                    } else {
                        // A non-empty hint is put in front of the typed text, so hint "Reply A: "
                        // and text "hi" are sent as "Reply A: hi".
                        callback?.onSend("${hintContent}${editContent.text}", gifUrl)
                    }
                    editContent.setText("")
                    CommentDialogV2.commentContent = ""
                    // The text is cleared and the draft reset before dismiss(), so onDismiss() sees
                    // empty text and stores no draft of a comment that was already sent.
                    dismiss()
                }
            }
            R.id.btnBackspace -> {
                // A synthetic DEL key down and up pair goes through the EditText's own key
                // handling, so it deletes just as the keyboard's delete key would.
                val keyDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                val keyUpEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                editContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyDownEvent)
                editContent.onKeyUp(KeyEvent.KEYCODE_DEL, keyUpEvent)
            }
            // Tapping the field or its container closes the emoji panel and brings the keyboard
            // back, because hideKeyboard made the field non-focusable.
            R.id.edit_content, R.id.edit_ll -> {
                toggleEmojiPanel(false)
            }
            R.id.btnEmoji -> {
                if (emojiLayout.visibility == View.GONE) {
                    toggleEmojiPanel(true)
                } else {
                    toggleEmojiPanel(false)
                }
            }
            R.id.btnGifClose -> {
                gifFrame.visibility = View.GONE
                // Clearing gifUrl means a send with empty text is ignored again.
                gifUrl = ""
                updateSendButton()
            }
        }
    }
    
    private fun initViews() {
        // 调整高度
        val bottomHeight = activity?.let { getNavigationBarHeight(it) } ?: 0
        if (bottomHeight > 0) {
            bottomLayout = requireViewById(R.id.bottom_layout)
            bottomLayout.visibility = View.VISIBLE
            val layoutParams = bottomLayout.layoutParams
            layoutParams.height = bottomHeight
            bottomLayout.layoutParams = layoutParams
        }
        
        sendButton = requireViewById(R.id.btn_ok)
        editLayout = requireViewById(R.id.edit_ll)
        gifCloseButton = requireViewById(R.id.btnGifClose)
        editContent = requireViewById(R.id.edit_content)
        emojiButton = requireViewById(R.id.btnEmoji)
        backspaceButton = requireViewById(R.id.btnBackspace)
        emojiLayout = requireViewById(R.id.ll_emoji)
        emojiPager = requireViewById(R.id.mViewPager)
        gifFrame = requireViewById(R.id.gif_fl)
        gifImage = requireViewById(R.id.iv_gif)
        tabLayout = requireViewById(R.id.tabLayout)
        if (XhnAppearance.isDarkMode (context, ComposeBaseApplication.appearanceMode)) {
            backspaceButton.setImageResource(R.drawable.ic_comment_backspace_dark)
        }
        
        // 设置点击事件
        sendButton.setOnClickListener(this)
        editLayout.setOnClickListener(this)
        editContent.setOnClickListener(this)
        gifCloseButton.setOnClickListener(this)
        emojiButton.setOnClickListener(this)
        backspaceButton.setOnClickListener(this)
        
        // 监听EditText焦点变化，当获取焦点时主动关闭表情面板
        editContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // EditText获取焦点时，如果表情面板是打开的，则关闭它
                if (emojiLayout.visibility == View.VISIBLE) {
                    emojiLayout.visibility = View.GONE
                }
            }
        }
        
        // 设置提示文本
        if (!TextUtils.isEmpty(hintContent)) {
            editContent.hint = hintContent
        } else {
            editContent.hint = context.resources.getString(R.string.comment_sub_hint)
        }
        
        // 检查表情包配置
        if (emojiEnabled) {
            val config = EmojiConfigInstance.getConfig()
            val data = config?.data?.takeIf {
                // Emoji are offered only when the config has the built-in set (has_emoji == 1) or
                // at least one animoji group.
                it.has_emoji == 1 || !it.animoji.isNullOrEmpty()
            }
            
            if (data != null) {
                emojiButton.visibility = View.VISIBLE
                if (showEmojiPanel) {
                    emojiLayout.visibility = View.VISIBLE
                }
                
                // 包含默认表情时显示退格按钮
                if (data.has_emoji == 1) {
                    backspaceButton.visibility = View.VISIBLE
                }
                
                setupEmojiPager()
                setupEmojiTabs(data)
            }
        } else {
            emojiButton.visibility = View.GONE
        }
        
        // 设置文本变化监听
        editContent.addTextChangedListener(textWatcher)
        
        // 恢复保存的评论内容
        if (!TextUtils.isEmpty(CommentDialogV2.commentContent)) {
            // The saved draft is a plain string, so it is turned back into emoji spans before it
            // is put into the field.
            editContent.append(EmojiConversionUtilsV2.convertToSpannableBuilder(context, CommentDialogV2.commentContent))
        }
    }
    
    private fun setupEmojiPager() {
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        emojiPager.offscreenPageLimit = 3
        emojiPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }
            
            // Backspace shows only on page 0 when the built-in set exists, since that set is given
            // the first tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    EmojiConfigInstance.getConfig()?.data?.let { data ->
                        if (data.has_emoji == 1) {
                            backspaceButton.visibility = View.VISIBLE
                            // The return leaves onPageSelected (the let lambda is inline), so the
                            // line that hides the button is skipped.
                            return
                        }
                    }
                }
                backspaceButton.visibility = View.GONE
            }
            
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        
        // This view is passed in both as the emoji callback and as the GIF callback, so the pages
        // can call appendEmoji and onGifSelected.
        val emojiPagerAdapter = EmojiPagerAdapter(context, this, this)
        emojiPager.adapter = emojiPagerAdapter
    }
    
    private fun setupEmojiTabs(data: EmojiConfigBean.DataBean) {
        // Clears any earlier tabs so that calling this again does not duplicate them.
        tabLayout.removeAllViews()
        
        // The built-in emoji tab comes first and the animoji tabs follow in config order, so tab
        // indexes match the pages that onPageSelected expects.
        if (data.has_emoji == 1) {
            val tabView =
                View.inflate(context, R.layout.item_emoji_tablayout, null)
            tabView.requireViewById<ImageView>(R.id.iv_cover)
                .setImageResource(R.mipmap.icon_emoji)
            tabLayout.addView(tabView)
        }
        
        data.animoji.forEach { item ->
            val tabView =
                View.inflate(context, R.layout.item_emoji_tablayout, null)
            CommonTools.loadImage(
                context,
                item.icon,
                tabView.findViewById(R.id.iv_cover)
            )
            tabLayout.addView(tabView)
        }
        
        // Links the tab layout and the pager, so a tab tap changes the page and a swipe moves the
        // selected tab.
        ViewPager1Delegate.install(emojiPager, tabLayout)
    }
    
    private fun toggleEmojiPanel(show: Boolean) {
        if (show) {
            emojiLayout.visibility = View.VISIBLE
            // Child 1 of the flipper is the icon shown while the emoji panel is open, and child 0
            // is shown while the keyboard is up.
            emojiButton.displayedChild = 1
            hideKeyboard()
        } else {
            emojiLayout.visibility = View.GONE
            // Closing the panel resets it to the first page, so the next open starts on the
            // built-in emoji.
            emojiPager.setCurrentItem(0)
            emojiButton.displayedChild = 0
            showKeyboard()
        }
    }
    
    private fun hideKeyboard() {
        // With focus turned off, a tap on the field reaches onClick and does not start editing, so
        // the keyboard stays hidden.
        editContent.isFocusable = false
        editContent.isFocusableInTouchMode = false
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editContent.windowToken, 0)
    }
    
    private fun showKeyboard() {
        // Focusability must be restored before requestFocus, or the request does nothing and the
        // keyboard has no target.
        editContent.isFocusable = true
        editContent.isFocusableInTouchMode = true
        editContent.requestFocus()
        editContent.requestFocusFromTouch()
        val inputMethodManager =
            this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editContent, InputMethodManager.SHOW_IMPLICIT)
    }
    
    /**
     * The button looks active when a GIF is set or the text is non-empty, and disabled otherwise,
     * using the same rule as the send check in onClick.
     */
    private fun updateSendButton() {
        context?.let {
            if (TextUtils.isEmpty(gifUrl)) {
                if (editContent.text.isNotEmpty()) {
                    sendButton.setTextColor(Color.parseColor("#FFFFFF"))
                    sendButton.setBackgroundResource(R.drawable.emoji_comment_submit_bg_on)
                } else {
                    sendButton.setTextColor(it.getColor(R.color.xhn_comment_dialog_disabled_text))
                    sendButton.setBackgroundResource(R.drawable.emoji_comment_submit_bg)
                }
            } else {
                sendButton.setTextColor(Color.parseColor("#FFFFFF"))
                sendButton.setBackgroundResource(R.drawable.emoji_comment_submit_bg_on)
            }
        }
    }
    
    /**
     * 在输入框末尾追加表情
     */
    override fun appendEmoji(emojiEntry: EmojiEntry) {
        // Entries with empty text are skipped, and the span is always added at the end of the
        // text, not at the cursor.
        if (!TextUtils.isEmpty(emojiEntry.text)) {
            val spannable = EmojiConversionUtilsV2.buildEmojiSpan(getContext(), emojiEntry.image, emojiEntry.text)
            editContent.append(spannable)
        }
    }
    
    /**
     * 选中GIF图片时的回调
     */
    override fun onGifSelected(pic: String, gif: String) {
        // Only the last chosen GIF is kept; choosing another one replaces gifUrl and the preview.
        gifUrl = gif
        gifFrame.visibility = View.VISIBLE
        CommonTools.loadImage(context, gif, gifImage)
        updateSendButton()
    }
    
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // savedText is not updated during the watcher's own revert, so it still holds the text
            // from before the rejected insertion.
            if (!ignoreTextChange) {
                savedText = s.toString()
            }
        }
        
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // This is the change caused by the revert's setText, so the flag is cleared and the
            // check is skipped.
            if (ignoreTextChange) {
                ignoreTextChange = false
                return
            }
            
            // Only an insertion of exactly two code units is checked. A character sent as a
            // surrogate pair falls outside every accepted range and is rejected, while "ab" passes
            // because 'a' (0x61) is in range.
            if (count == 2 && !hasSupportedChar(
                    s.toString().substring(start, start + 2)
                )
            ) {
                ignoreTextChange = true
                // Putting back the saved text also triggers afterTextChanged, which refreshes the
                // send button.
                editContent.setText(savedText)
                editContent.invalidate()
                if (editContent.text.length > 0) {
                    // After setText the cursor is moved to the end of the text.
                    Selection.setSelection(editContent.text, editContent.text.length)
                }
                MyToast.show("不支持其他表情输入")
            }
        }
        
        override fun afterTextChanged(s: Editable) {
            updateSendButton()
        }
    }
    
    /**
     * Returns true as soon as one code unit is in an accepted range, and false for an empty
     * string.
     */
    private fun hasSupportedChar(source: String): Boolean {
        if (source == "") return false
        
        val length = source.length
        for (i in 0 until length) {
            val codeUnit = source[i]
            if (isValidXmlChar(codeUnit)) {
                return true
            }
        }
        return false
    }
    
    /**
     * Surrogate units (0xD800 to 0xDFFF) and the values 0xFFFE and 0xFFFF are outside the listed
     * ranges.
     */
    private fun isValidXmlChar(c: Char): Boolean {
        return c == 0x0.toChar() || c == 0x9.toChar() || c == 0xA.toChar() || c == 0xD.toChar() ||
                (c >= 0x20.toChar() && c <= 0xD7FF.toChar()) ||
                (c >= 0xE000.toChar() && c <= 0xFFFD.toChar()) ||
                (c.code >= 0x10000 && c.code <= 0x10FFFF)
    }
}
