package cn.com.elrotor.mobile.scanlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.scan.IScanService
import com.google.auto.service.AutoService
import com.king.zxing.util.CodeUtils

/**
 * QR scanning: opens the scanner, and opens what a scanned code holds — a web address in the
 * in-app browser, any other text on the scan result page.
 */
@AutoService(IScanService::class)
class ScanService : IScanService {
    override fun startScan(context: Context?, fromWeb: Boolean) {
        val from = context ?: ComposeBaseApplication.appContext!!
        val intent = Intent(from, ScanActivity::class.java).putExtra("isJS", fromWeb)
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }

    override fun handleResult(activity: Activity?, result: String?) {
        handleResult(activity, result) {}
    }

    fun handleResult(activity: Activity?, result: String?, finish: () -> Unit) {
        val from = activity ?: return
        val text = result?.trim().orEmpty()
        if (text.startsWith("http://", true) || text.startsWith("https://", true)) {
            SPIInstance.webService.openUrl(from, text)
        } else {
            from.startActivity(Intent(from, ScanResultActivity::class.java).putExtra("result", text))
        }
        finish()
    }

    override fun createQrCode(content: String?): Bitmap? {
        return CodeUtils.createQRCode(content ?: return null, QR_SIZE)
    }

    /**
     * The AR engine is not part of this build: the user is told so.
     */
    override fun launchAr(activity: Activity?) {
        Toast.makeText(activity ?: ComposeBaseApplication.appContext, "AR功能暂不可用", Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val QR_SIZE = 600
    }
}
