package cn.com.elrotor.mobile.scanlibrary

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.ScreenText
import testsupport.SentPage
import testsupport.Wait
import java.io.File

/**
 * The scan page as the My tab's scan button opens it (the camera is a stand-in that sees nothing):
 * a QR code in a picked photo is read, and the web address it holds opens in the app's web page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPhotoTest {
    @get:Rule
    val page = SentPage()

    @Test
    fun aQrCodeInAPickedPhotoOpensItsAddress() {
        val scan = openScanAndPick(page, false, "https://example.org/vote?id=7")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Wait.until { app.peekNextStartedActivity() != null }
        val web = app.nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.org/vote?id=7", web.getStringExtra("url"))
        assertTrue(scan.isFinishing)
    }
}

/**
 * Opens the scan page as the app does (IScanService.startScan), taps its photo button and hands
 * back, as the picked image, a photo of [text] as a QR code drawn with zxing's encoder.
 */
internal fun openScanAndPick(page: SentPage, fromWeb: Boolean, text: String): Activity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    SPIInstance.scanService.startScan(app, fromWeb)
    val scan = page.open()
    assertTrue(ScreenText.of(scan).toString(), ScreenText.of(scan).contains("扫一扫"))
    scan.requireViewById<View>(R.id.ivPhoto).performClick()
    val pick = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_PICK, pick.action)

    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    }
    val photo = File(app.cacheDir, "qr.png")
    photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    return scan
}
