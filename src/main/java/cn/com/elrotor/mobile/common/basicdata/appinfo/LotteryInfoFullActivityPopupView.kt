package cn.com.elrotor.mobile.common.basicdata.appinfo

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BasePopupView

/**
 * The prize notice over the whole page: its picture (a tap opens the prize page and closes the
 * notice) and a close button. [onCloseClicked] is the host's step after the notice was closed by its button.
 */
abstract class LotteryInfoFullActivityPopupView(
    context: Context,
    private val lotteryPopInfo: AppInfoBean.LotteryPopInfo?
) : BasePopupView(context) {

    override fun getContentLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    override fun onCreate() {
        val picture = ImageView(context)
        picture.scaleType = ImageView.ScaleType.FIT_CENTER
        picture.contentDescription = "抽奖"
        Glide.with(context).load(lotteryPopInfo?.popPic).into(picture)
        picture.setOnClickListener {
            val url = lotteryPopInfo?.url
            if (!url.isNullOrEmpty()) {
                SPIInstance.webService.openUrl(context, url)
            }
            dismiss()
        }
        popupContentView.addView(
            picture,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        val close = TextView(context)
        close.text = "关闭"
        close.setTextColor(Color.WHITE)
        close.setPadding(32, 32, 32, 32)
        close.setOnClickListener {
            dismiss()
            onCloseClicked()
        }
        popupContentView.addView(
            close,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END)
        )
    }

    abstract fun onCloseClicked()
}
