/*
 * Wraps the Dexter library to request runtime permissions and report the outcome through an
 * overridable callback. checkPermissions cleans the requested list and asks Dexter for all of the
 * permissions at once; if every one is granted onGranted runs, otherwise onDenied receives whether
 * any was permanently denied. A null context, an empty cleaned list, a Dexter error or a thrown
 * exception each end in onFinished instead. The base onDenied forwards to onFinished, so a
 * subclass that overrides onDenied without calling super gets no onFinished on denial.
 * getPermissionLabel gives a display label for a permission.
 */
package cn.com.elrotor.mobile.common.utils

import android.Manifest
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.mobile.base.util.Logcat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

@StabilityInferred(parameters = 0)
object DexterExt {
    const val TAG = "DexterExt"

    // 默认请求位置权限
    val DEFAULT_PERMISSIONS = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    fun checkDefaultPermissions(context: Context?, callback: CheckPermissionCallback) {
        checkPermissions(context, DEFAULT_PERMISSIONS, callback)
    }

    fun checkPermission(context: Context?, permission: String?, callback: CheckPermissionCallback) {
        checkPermissions(context, listOf(permission), callback)
    }

    fun checkPermissions(context: Context?, permissions: Collection<String?>?, callback: CheckPermissionCallback) {
        // Drops nulls, blank strings and duplicates, e.g. [null, "", CAMERA, CAMERA] becomes
        // [CAMERA]; a null collection yields an empty list.
        val requests = permissions?.filterNotNull()?.filter { it.isNotBlank() }?.distinct().orEmpty()
        if (context == null || requests.isEmpty()) {
            callback.onFinished()
            return
        }
        try {
            Dexter.withContext(context)
                .withPermissions(requests)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken
                    ) {
                        // Continues the request straight away without showing any rationale of its
                        // own.
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            callback.onGranted()
                        } else {
                            // Check for permanent denial of any permission
                            val isPermanentlyDenied = report.isAnyPermissionPermanentlyDenied
                            callback.onDenied(isPermanentlyDenied)
                        }
                    }

                })
                .withErrorListener {
                    handleError(callback, it)
                }
                .check()
        } catch (e: Exception) {
            // Any exception while building or starting the request is logged and reported as
            // onFinished, so the caller still receives a callback.
            Logcat.E("DexterExt check permissions error: ${e.message}")
            callback.onFinished()
        }
    }

    /**
     * Unknown permissions map to an empty string; fine and coarse location share one label, as do
     * read and write external storage.
     */
    fun getPermissionLabel(permission: String): String {
        return when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "位置信息"
            Manifest.permission.CAMERA -> "相机"
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储"
            Manifest.permission.READ_MEDIA_IMAGES -> "照片存储"
            Manifest.permission.READ_MEDIA_AUDIO -> "音频存储"
            Manifest.permission.READ_MEDIA_VIDEO -> "视频存储"
            Manifest.permission.POST_NOTIFICATIONS -> "通知"
            Manifest.permission.READ_PHONE_STATE -> "电话(读取设备号)"
            Manifest.permission.RECORD_AUDIO -> "麦克风"
            Manifest.permission.READ_CALENDAR -> "读取日历"
            Manifest.permission.WRITE_CALENDAR -> "添加日历"
            else -> ""
        }
    }

    private fun handleError(callback: CheckPermissionCallback, e: DexterError) {
        Logcat.E("DexterExt error: $e")
        callback.onFinished()
    }

    @StabilityInferred(parameters = 1)
    open class CheckPermissionCallback {
        open fun onGranted() {}
        open fun onDenied(permanentlyDenied: Boolean) {
            onFinished()
        }

        open fun onFinished() {}
    }
}
