/*
 * Holds the title, publish time, images and text a share poster needs, with defaults for the logo,
 * fallback QR image, slogan and QR tip.
 */
package cn.com.elrotor.mobile.common.shareposter

import android.graphics.Bitmap

import cn.com.elrotor.mobile.common.R

/**
 * When logoUrl or slogan is omitted, its getter is called again on each construction.
 */
data class SharePosterData(
    val title: String,
    val publishTime: String,
    val coverBitmap: Bitmap?,
    val qrBitmap: Bitmap?,
    val waveResId: Int = 0,
    val logoResId: Int = R.drawable.wxhn_logo,
    val logoBitmap: Bitmap? = null,
    val logoUrl: String = getPosterLogoUrl(),
    val fallbackQrResId: Int = R.mipmap.xhn_qr_code,
    val qrLogoResId: Int = R.drawable.wxhn_logo,
    val slogan: String = getPosterSlogan(),
    val qrTip: String = "长按识别\n查看原文"
)
