/*
 * Runs a camera QR scanner on top of BarcodeCameraScanActivity and adds a back button, an AR
 * launcher and a pick-from-gallery path. Camera frames flow through the analyzer built in
 * createAnalyzer into onScanResultCallback, while a picked image is decoded on a separate thread
 * and handed back to the UI thread, so both routes end in handleScanResult. That method either
 * posts a ScanEvent on RxBus when the intent carried "isJS", or passes the text to the scan
 * service, then tracks the result. fromJs is only set in initUI, so results arriving before that
 * take the scan service path.
 */
package cn.com.elrotor.mobile.scanlibrary

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.view.WindowCompat

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.rxbusevent.ScanEvent
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.MonitorService
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools

import com.google.zxing.Result
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils

/**
 * 扫码Activity,识别功能由 BarcodeCameraScanActivity 提供，本类只提供一些拓展交互
 */
class ScanActivity: BarcodeCameraScanActivity() {

    val tag: String = "ScanActivity"
    /**
     * Chooses whether handleScanResult replies over RxBus or through the scan service.
     */
    private var fromJs: Boolean = false
    companion object {
        /**
         * Request code matched in onActivityResult to route a gallery pick to handleImageIntent.
         */
        const val REQUEST_PICK_IMAGE = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_v2
    }

    override fun createAnalyzer(): Analyzer<Result> {
        //配置识别结果处理器的配置
        val decodeConfig = DecodeConfig()
        // Camera frames decode only QR formats, while decodeQrFromImage uses ALL_HINTS, so a photo
        // may yield other barcode types.
        decodeConfig.hints = DecodeFormatManager.QR_CODE_HINTS
        decodeConfig.isFullAreaScan = false
        // With full-area scan off, only a centered area sized by the 0.8 ratio is analyzed; zero
        // offsets keep it centered.
        decodeConfig.areaRectRatio = 0.8f
        decodeConfig.areaRectVerticalOffset = 0
        decodeConfig.areaRectHorizontalOffset = 0
        return MultiFormatAnalyzer(decodeConfig)
    }

    /**
     * 配置CameraScan
     *
     * @param cameraScan For convenient access to CameraScan
     */
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
        cameraScan.setVibrate(true)

    }

    override fun initUI() {
        super.initUI()
        // Lets content draw behind the system bars; the status bar helper then adjusts top_bar for
        // that.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, false, true, findViewById(R.id.top_bar));
        requireViewById<View>(R.id.ivLeft).setOnClickListener(this::onBackClick)
        requireViewById<View>(R.id.btnAr).setOnClickListener(this::onArButtonClick)
        requireViewById<View>(R.id.ivPhoto).setOnClickListener(this::onPhotoButtonClick)
        fromJs = intent.getBooleanExtra("isJS", false)
        SPIInstance.monitorService().onEvent("scan_click")
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        val text: String = result.result.text
        handleScanResult(text ,false)
    }

    fun runInBackground(runnable: Runnable) {
        Thread(runnable).start()
    }

    /**
     * Empty text, such as a photo with no readable code, shows a toast. Non-empty text is
     * delivered and tracked as "scan_succeed" with the text under "scan_result". In every case
     * analysis is switched back on after 3000 ms on the main looper, so the camera scans again if
     * the activity is still open.
     */
    fun handleScanResult(qrResult: String ,isFromPhoto: Boolean) {
        if (!TextUtils.isEmpty(qrResult)) {
            if(this.fromJs) {
                RxBus.getInstance()
                    .post(ScanEvent(qrResult))
                finish()
            }else {
                SPIInstance.scanService.handleResult(this ,qrResult)
                this.finishCallback()
            }
            val monitorService: MonitorService = SPIInstance.monitorService()
            val params = MonitorParams.create()
            params.put("scan_result" ,qrResult)
            monitorService.trackEvent("scan_succeed" ,params)
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show()
        }
        // 使用Handler来延时
        Handler(Looper.getMainLooper()).postDelayed({
            cameraScan.setAnalyzeImage(true)
        }, 3000)
    }

    /**
     * 处理选择图片的逻辑
     */
    fun handleImageIntent(data: Intent) {
        // A null or empty path returns silently, with no decode and no toast.
        val path: String? = UriUtils.getPath(this@ScanActivity ,data!!)
        if (TextUtils.isEmpty(path)) { //空值判断
            return
        }
        // Image decoding runs on a new raw Thread for each pick, keeping it off the main thread.
        runInBackground {
            decodeQrFromImage(path ,this@ScanActivity);
        }
    }

    /**
     * 在后台线程解析图片中的二维码，结果交回主线程处理
     */
    private fun decodeQrFromImage(path: String? ,activity: ScanActivity) {
        val code: String? = CodeUtils.parseCode(path!!, DecodeFormatManager.ALL_HINTS)
        // A failed decode becomes an empty string, which makes handleScanResult show the no-code
        // toast.
        val qrResult: String = code ?: ""
        // handleScanResult shows toasts and touches cameraScan, so it is run back on the UI
        // thread.
        activity.runOnUiThread {
            activity.handleScanResult(qrResult ,true)
        }
    }

    /**
     * Always returns exactly one permission: READ_MEDIA_IMAGES on API 33 and above,
     * WRITE_EXTERNAL_STORAGE below.
     */
    fun getStoragePermissions(): List<String> {
        //Android13 及以上使用细分的图片读取权限，低版本依然用旧的存储权限
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                handleImageIntent(data)
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }
    private fun onArButtonClick(view: View) {
        // Does nothing unless AR is enabled and Tools.isFastClick does not flag the click as a
        // rapid repeat.
        if (ComposeBaseApplication.isArEnabled && !Tools.isFastClick()) {
            try {
                val intent = Intent(Intent.ACTION_MAIN)
                // Targets an external AR activity by explicit class name. NEW_TASK is needed
                // because it is started from the application context. If starting it throws,
                // arService.launchAr is used with this activity instead.
                intent.setClassName("com.unity.ar" ,"com.unity.ar.UnityArInitActivity")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ComposeBaseApplication.appContext!!.startActivity(intent)
            } catch (e: Exception) {
                SPIInstance.arService.launchAr(this)
            }
        }
    }

    private fun onPhotoButtonClick(view: View) {
        // The picker opens only from onGranted, but the "scan_photo" event is logged on every
        // click whatever the permission outcome.
        DeclarationPermissionManager.requestPermission("scan_photo" ,getStoragePermissions(),object : DeclarationPermissionManager.PermissionClickCallBack() { override fun onGranted() = initUiPhotoCallback() } , true)
        SPIInstance.monitorService().onEvent("scan_photo")
    }

    private fun initUiPhotoCallback(){
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE)
    }

    private fun finishCallback(){
        this.finish()
    }
}
