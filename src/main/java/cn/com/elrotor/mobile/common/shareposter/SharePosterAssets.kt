/*
 * Groups a poster's optional cover and logo bitmaps with its logo URL.
 */
package cn.com.elrotor.mobile.common.shareposter

import android.graphics.Bitmap

internal data class SharePosterAssets(
    val coverBitmap: Bitmap?,
    val logoBitmap: Bitmap?,
    val logoUrl: String
)
