/*
 * Shows a centered dialog with a title, a message, a percentage and a progress bar while files
 * upload. Each setter stores its value in a field and also writes it to the binding when the
 * binding exists. Values set before onCreate are therefore kept and applied once the layout is
 * inflated. The cancel button and the back key both go through cancel(), which calls
 * cancelCallback. Dark colors are used only when the app-level flag and the system night mode are
 * both on.
 */
package cn.com.elrotor.composebase.qiniuupload

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.databinding.MultipleFilesUploadLoadingBinding

class UploadProgressDialog(
    context: Context,
    private val cancelCallback: () -> Unit,
) : Dialog(context, R.style.TransparentDialog) {
    /**
     * Null until onCreate inflates the layout, which is why the setters use safe calls.
     */
    private var binding: MultipleFilesUploadLoadingBinding? = null
    private var progress: Int = 0
    private var title: CharSequence? = "正在上传"
    private var message: CharSequence? = "准备上传..."

    @SuppressLint("SetTextI18n")
    fun showProgressText(index: Int, total: Int) {
        setMessageText(
            if (total > 1) {
                "正在上传第 $index/$total 个文件"
            } else {
                "正在上传文件..."
            },
        )
    }

    fun setMessageText(value: CharSequence?) {
        message = value
        binding?.messageText?.text = value
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(value: Int) {
        // Clamped so the bar and the text stay in range: 130 becomes 100 and -5 becomes 0.
        progress = value.coerceIn(0, 100)
        binding?.apply {
            loadProgressBar.progress = progress
            percentText.text = "$progress%"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate<MultipleFilesUploadLoadingBinding>(
            layoutInflater,
            R.layout.multiple_files_upload_loading,
            null,
            false,
        )
        setContentView(binding!!.root)

        /**
         * 暗黑模式使用其他颜色
         */
        if (ComposeBaseApplication.isDarkModeEnabled) {
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                // mutate() stops the tint from changing the shared drawable state of other views
                // that use the same background resource.
                binding!!.root.background.mutate().setTint(0xFF1D1D1D.toInt())
                binding!!.titleText.setTextColor(0xFFE6E6E6.toInt())
                binding!!.messageText.setTextColor(0xFF8C8C8C.toInt())

                binding!!.cancelButton.setTextColor(0XFFE6E6E6.toInt())
                // The states are checked in order: pressed first, then the empty set, which
                // matches every other state as the fallback.
                binding!!.cancelButton.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(),
                    ),
                    intArrayOf(
                        0xFF3A3A3A.toInt(),
                        0xFF2A2A2A.toInt(),
                    ),
                )
                binding!!.percentText.setTextColor(0XFFCE93D8.toInt())

                binding!!.uploadIconView.setImageResource(R.drawable.ic_upload_dark)

                // This assumes the bar's progress drawable is a LayerDrawable with background and
                // progress layers, and tints each layer separately.
                val drawable = binding!!.loadProgressBar.progressDrawable.mutate() as LayerDrawable
                drawable.findDrawableByLayerId(android.R.id.background).setTint(0XFF2A2A2A.toInt()) // 背景轨道
                drawable.findDrawableByLayerId(android.R.id.progress).setTint(0XFFCE93D8.toInt()) // 进度条
            }
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // The width is 85% of the screen width, so a 1080 px screen gives 918 px.
            setLayout((context.resources.displayMetrics.widthPixels * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setCanceledOnTouchOutside(false)
        }

        // The cancel button calls cancel(), which fires this listener. The button and the back key
        // therefore both reach cancelCallback.
        setOnCancelListener { cancelCallback() }
        binding!!.cancelButton.setOnClickListener {
            cancel()
        }

        // Applies the values stored before the views existed.
        setTitle(title)
        setMessageText(message)
        setProgress(progress)
    }

    /**
     * Overridden so the title is kept in a field and shown in the layout's own title view.
     */
    override fun setTitle(value: CharSequence?) {
        title = value
        binding?.titleText?.text = value
    }
}
