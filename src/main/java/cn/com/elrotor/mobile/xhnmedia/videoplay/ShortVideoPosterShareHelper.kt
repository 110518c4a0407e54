/*
 * Builds a share poster for a short video and passes it to the share service. shareVideoPoster
 * picks a background image URL and starts loading the poster assets; when they arrive,
 * generateAndShare is called back with them. It combines the title, the formatted publish time, a
 * QR bitmap of the video URL and the loaded assets into SharePosterData, renders a view and shares
 * it. Any exception during that step is printed and shown in a toast.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import android.app.Activity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.shareposter.SharePosterAssets
import cn.com.elrotor.mobile.common.shareposter.SharePosterData
import cn.com.elrotor.mobile.common.shareposter.createSharePosterView
import cn.com.elrotor.mobile.common.shareposter.loadPosterAssets
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

fun shareVideoPoster(activity: Activity, video: VideoViewModel, coverUrl: String? = null) {
    MyToast.show("正在生成海报...")

    // 优先使用传入的真实封面 URL；为空时退回到 model 自身字段
    val candidateUrl = coverUrl?.takeIf { it.isNotBlank() } ?: video.videoPackage?.cover
    // If the passed coverUrl and videoPackage.cover are both null or blank (e.g. coverUrl "  ",
    // cover null), pic is used, or "" when pic is null.
    val bgUrl = candidateUrl?.takeIf { it.isNotBlank() } ?: video.pic.orEmpty()
    loadPosterAssets(activity, bgUrl) { assets ->
        generateAndShare(activity, video, assets)
    }
}

/**
 * Returns the first non-blank of model.url and the package video URL, else "". The result is
 * encoded in the QR code and sent as the share link.
 */
private fun videoUrlOf(model: VideoViewModel): String =
    model.url?.takeIf { it.isNotBlank() }
        ?: model.videoPackage?.video?.url?.takeIf { it.isNotBlank() }
        ?: ""

private fun generateAndShare(activity: Activity, model: VideoViewModel, assets: SharePosterAssets) {
    // Asset loading calls back later, so the activity may already be gone; nothing is built or
    // shared then.
    if (activity.isDestroyed || activity.isFinishing) return
    try {
        val videoUrl = videoUrlOf(model)
        val videoTitle = model.title?.toString().orEmpty()
        // A positive PublishTime wins; zero or negative falls back to publish_time.
        val publishTime = if (model.PublishTime > 0) model.PublishTime else model.publish_time
        val formattedTime = DateUtil.getStrTime(publishTime, "yyyy-MM-dd HH:mm")
        val qrBitmap = SPIInstance.qrCodeService.createQrCodeBitmap(videoUrl)

        // getIdentifier yields 0 when no such mipmap exists in this package.
        val resId = activity.resources.getIdentifier("ic_share_wave", "mipmap", activity.packageName)
        val spec = SharePosterData(
            title = videoTitle,
            publishTime = formattedTime,
            coverBitmap = assets.coverBitmap,
            qrBitmap = qrBitmap,
            waveResId = resId,
            logoBitmap = assets.logoBitmap,
            logoUrl = assets.logoUrl
        )

        val view = createSharePosterView(activity, spec)
        SPIInstance.shareService.shareImage(activity, view, null, videoUrl, videoTitle)
    } catch (e: Exception) {
        e.printStackTrace()
        MyToast.show("海报生成出错: ${e.message}")
    }
}
