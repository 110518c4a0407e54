package cn.com.elrotor.mobile.common.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.utils.DexterExt

/**
 * Asks for runtime permissions on behalf of a feature (named by a key such as "js_location"): a
 * callback hears onGranted (which calls confirm) or onDenied with the permissions asked for.
 */
object DeclarationPermissionManager {
    private var context: Context? = null

    /** Keeps the context used to ask when no activity is in front. */
    @JvmStatic
    fun init(context: Context, scene: String) {
        this.context = context
    }

    @JvmStatic
    fun buildPermissions(vararg permissions: String): List<String> = permissions.toList()

    @JvmStatic
    fun getStoragePermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_IMAGES)
        else listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun getFilePickPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else getStoragePermissions()

    @JvmStatic
    @JvmOverloads
    fun requestPermission(key: String, permissions: List<String>, callback: PermissionClickCallBack, showDeclaration: Boolean = true) {
        val asker = ForegroundManager.getTopActivity() ?: context
        if (asker != null && permissions.all { ContextCompat.checkSelfPermission(asker, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        DexterExt.checkPermissions(asker, permissions, object : DexterExt.CheckPermissionCallback() {
            override fun onGranted() {
                callback.onGranted()
            }

            override fun onDenied(permanentlyDenied: Boolean) {
                callback.onDenied(asker, permissions)
            }
        })
    }

    @JvmStatic
    @JvmOverloads
    fun checkPermission(key: String, permissions: List<String>, callback: PermissionClickCallBack, showDeclaration: Boolean = true) =
        requestPermission(key, permissions, callback, showDeclaration)

    @JvmStatic
    @JvmOverloads
    fun checkAndRequestPermission(key: String, permissions: List<String>, callback: PermissionClickCallBack, showDeclaration: Boolean = true) =
        requestPermission(key, permissions, callback, showDeclaration)

    /** What a feature does once its permissions are granted (onGranted, or confirm) or denied. */
    abstract class PermissionClickCallBack {
        open fun onGranted() {
            confirm()
        }

        open fun confirm() {}

        open fun onDenied(context: Context?, permissionList: List<String>) {}
    }
}
