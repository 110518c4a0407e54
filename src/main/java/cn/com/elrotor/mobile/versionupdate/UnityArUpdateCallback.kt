/*
 * Downloads an AR resource package through the update library. parseJson turns the server's JSON
 * into an update bean, and hasNewApp asks the user to confirm. Confirming starts a download that
 * reports to the inner callback. That callback owns one ProgressDialog: it is created in onStart,
 * updated in onProgress, and cancelled on finish or error. Those later callbacks dereference the
 * dialog with !!, so onStart must run first.
 */
package cn.com.elrotor.mobile.versionupdate

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.TextUtils
import android.widget.Toast
import cn.com.elrotor.mobile.base.widget.CommonDialog
import cn.com.elrotor.mobile.base.widget.SafeDialogOper
import com.quick.qt.analytics.autotrack.ClickTracker
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback
import com.vector.update_app.service.DownloadService
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class UnityArUpdateCallback(val activity: Activity?) : UpdateCallback() {

    //下载配置
    @Throws(JSONException::class)
    override fun parseJson(json: String): UpdateAppBean {
        // If json is empty, this bean is returned with none of its fields set.
        val updateApp = UpdateAppBean()
        try {
            if (!TextUtils.isEmpty(json)) {
                // A missing "download_url" key throws JSONException. The catch below only handles
                // NameNotFoundException, so that exception reaches the caller, as the @Throws
                // annotation declares.
                val url = JSONObject(json).getString("download_url")
                updateApp.setUpdate("Yes") //更新开关
                // The version is a fixed string and is not read from the JSON.
                updateApp.setNewVersion("1.0.0") // 最新版本
                updateApp.setApkFileUrl(url) //新版本下载地址
                updateApp.setApkName("UnityAr") //下载新版本的ApkName

                updateApp.setConstraint(true)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return updateApp
    }

    override fun onAfter() {
    }

    override fun noNewApp(error: String) {
        //获取更新数据错误
    }

    override fun onBefore() {
    }

    override fun hasNewApp(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
        //自定义对话框
        if (activity == null || activity!!.isFinishing) {
            return
        }
        updateAppManager.getUpdateAppBean()
        CommonDialog.showConfirmDialog(activity, "需要下载AR资源包", "取消", "下载") {
            // The activity passed here is non-null because of the check above.
            updateAppManager.download(UnityArDownloadCallback(activity))
        }
    }


    inner class UnityArDownloadCallback(var activity: Activity) : DownloadService.DownloadCallback {
        var progressDialog: ProgressDialog? = null
        /**
         * 下载进度
         *
         * @param progress  当前进度 0.0-1.0
         * @param totalSize 文件大小
         */
        override fun onProgress(progress: Float, totalSize: Long) {
            // For example, progress 0.374 becomes 37.4 and then 37, which fits the max of 100 set
            // in showProgressDialog.
            val p = Math.round(progress * 100)
            progressDialog!!.progress = p
        }

        /**
         * 下载完成
         *
         * @param file 下载的文件
         */
        override fun onFinish(file: File): Boolean {
            progressDialog!!.cancel()
            return true
        }

        /**
         * The size is ignored because progress is shown as a percentage.
         */
        override fun setMax(size: Long) {}

        /**
         * 下载出现异常，会回调这个方法
         *
         * @param msg 错误信息
         */
        override fun onError(msg: String) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            progressDialog!!.cancel()
        }

        /**
         * 下载开始的回调
         */
        override fun onStart() {
            //开始下载的回调
            showProgressDialog(activity)
        }

        override fun onInstallAppAndAppOnForeground(file: File): Boolean {
            return false
        }

        fun showProgressDialog(context: Context?) {
            // The dialog is reused on a repeated onStart, and every setting, including progress 0,
            // is applied again.
            if (progressDialog == null) {
                progressDialog = ProgressDialog(context)
            }
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog!!.setTitle("正在下载")
            progressDialog!!.max = 100
            progressDialog!!.progress = 0
            // Back and outside touches cannot close the dialog, so only the button below dismisses
            // it.
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", DialogInterface.OnClickListener { dialog, which ->
                SafeDialogOper.safeDismissDialog(dialog as Dialog)
                ClickTracker.trackDialog(dialog, which)
            })
            SafeDialogOper.safeShowDialog(progressDialog)
        }

    }
}
