/*
 * Glide target that, once a bitmap loads, fills a share card view with the current news's title,
 * category, publish time and an app-name caption, sets a QR code built from the news URL, then
 * passes the view, bitmap, URL and activity title to the share service.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnnews.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class QrCodeTarget(private val view:View,private val activity: NewsDetailActivity):
        SimpleTarget<Bitmap>(){
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val news = activity.newsDetail
        var tv_title = view.findViewById<TextView>(R.id.tv_title)
        // The !! throws NullPointerException if no detail has been loaded, so this target must
        // only run after NewsDetailCallBack has set newsDetail.
        tv_title.text = news!!.title
        val tv_type = view.findViewById<TextView>(R.id.tv_type)
        tv_type.text = news.ClassCn
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        tv_time.text = DateUtil.formatTime(news.PublishTime, "yyyy-MM-dd HH:mm")
        val tvQrcode = view.findViewById<TextView>(R.id.tv_qrcode)
        // The application name comes from a string resource; ComposeBaseApplication.context must
        // already be set or the !! throws.
        tvQrcode.text = "分享自@" + ComposeBaseApplication.context!!.resources.getString(R.string.application_name) + "客户端"
        val imQrcode = view.findViewById<ImageView>(R.id.im_qrcode)
        imQrcode.setImageBitmap(SPIInstance.scanService.createQrCode(news.Url))
        SPIInstance.shareService.shareImage(activity, view, resource, news.Url, activity.newsTitle)
    }

}
