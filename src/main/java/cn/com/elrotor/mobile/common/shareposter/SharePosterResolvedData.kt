/*
 * Pairs poster data with a blurred cover bitmap that may be null.
 */
package cn.com.elrotor.mobile.common.shareposter

import android.graphics.Bitmap

internal data class SharePosterResolvedData(
    val data: SharePosterData,
    val blurredCoverBitmap: Bitmap?
)
