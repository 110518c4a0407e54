/*
 * Declares QR scanning, result handling, QR generation and the AR launch; createQrCodeBitmap
 * forwards to createQrCode, so both return the same bitmap or null.
 */
package cn.com.elrotor.mobile.common.services.scan

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

/** QR code scan and generation, and the AR scan. */
interface IScanService {
    fun startScan(context: Context?, fromWeb: Boolean)
    fun handleResult(activity: Activity?, result: String?)
    fun createQrCode(content: String?): Bitmap?
    fun createQrCodeBitmap(content: String?): Bitmap? = createQrCode(content)
    fun launchAr(activity: Activity?)
}
