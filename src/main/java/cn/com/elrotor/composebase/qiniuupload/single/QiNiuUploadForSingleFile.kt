/*
 * Uploads one local file to Qiniu storage and reports progress, success, failure or cancellation
 * through callbacks. startUpload creates an UploadTask, makes it the current task and launches an
 * IO coroutine under the task's Job. That coroutine fetches an upload token, then compresses
 * images into a temp file or checks the size limit for other files, and hands the file to
 * tryToUpload. The Qiniu UploadManager uploads asynchronously: its completion handler resolves the
 * task, and its cancellation signal reads the task's cancelled flag. The finished flag lets only
 * the first of succeed, fail or cancel take effect.
 */
package cn.com.elrotor.composebase.qiniuupload.single

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.qiniuupload.api.QiniuConfigBean
import cn.com.elrotor.composebase.qiniuupload.api.UploadTokenApiInterface
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.getComposableFactory
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.composebase.utils.MD5Tools
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.FileRecorder
import com.qiniu.android.storage.KeyGenerator
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

object QiNiuUploadForSingleFile {

    private val tag = "qiniu_upload"

    /**
     * Holds the most recently started task. Starting a new upload overwrites it, so cancelUpload
     * can no longer reach an earlier task that is still running.
     */
    private val currentTask = AtomicReference<UploadTask?>(null)
    private val compressDir = ComposeBaseApplication.instance!!.filesDir.toString() + "/upload_compress/"

    /**
     * Initializers run in textual order, so compressDir must stay above this block. The block
     * wipes temp files left by earlier runs and recreates the directory.
     */
    init {
        File(compressDir).run {
            deleteRecursively(this)
            mkdirs()
        }
    }

    /**
     * Resume records are written under this directory, one FileRecorder per uploaded file name.
     */
    private val uploadDir = ComposeBaseApplication.instance!!.filesDir.toString() + "/xhnxw/uploads/"

    /**
     * Guards the lifecycle of a single upload. Once one of succeed, fail or cancel has run, the
     * others do nothing and progress reports are dropped.
     */
    class UploadTask(val callback: UploadCallbackForSingleFile?) {
        val finished = AtomicBoolean(false)
        @Volatile
        var cancelled = false
        // 把所有协程任务统一聚合到这个Job
        val job = Job()


        /**
         * The callback runs on whatever thread the Qiniu progress handler uses, so it may run off
         * the main thread.
         */
        fun reportProgress(progress: Double) {
            if(!finished.get()) {
                // 保证callback为子线程回调的情况下，不切主线程执行回调
                callback?.onProgress(progress)
            }
        }

        /**
         * Uses compareAndSet on currentTask so that a newer task stored there is not cleared.
         * complete() lets the Job finish once its launched coroutine ends.
         */
        fun succeed(url: String) {
            if (finished.compareAndSet(false, true)) {
                currentTask.compareAndSet(this, null)
                job.complete()
                callback?.onSuccess(url)
            }
        }

        fun fail(error: String?) {
            if (finished.compareAndSet(false, true)) {
                currentTask.compareAndSet(this, null)
                job.complete()
                callback?.onFailure(error)
            }
        }

        val isCancelled: Boolean
            get() = cancelled

        /**
         * Sets cancelled before cancelling the Job so the Qiniu cancellation signal sees it. If
         * the task has already finished, the callback is not called.
         */
        fun cancel(callback: UploadCancelCallback?) {
            if (finished.compareAndSet(false, true)) {
                cancelled = true
                currentTask.compareAndSet(this, null)
                // 取消协程
                job.cancel()
                callback?.onCancel()
            }
        }
    }

    /**
     * Does nothing, and never calls the callback, when no task is current.
     */
    fun cancelUpload(callback: UploadCancelCallback?) {
        currentTask.get()?.cancel(callback)
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory && file.listFiles() != null && file.listFiles().size > 0) {
            for (subFile in file.listFiles()) {
                deleteRecursively(subFile)
            }
        }
        file.delete()
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun sha1(`val`: String): ByteArray {
        return MessageDigest.getInstance("sha1").digest(`val`.toByteArray(charset("utf-8")))

    }

    /**
     * Returns false if the task was cancelled before starting or if building the configuration
     * failed. Only the second case calls fail. Returning true means the put was issued, not that
     * the upload succeeded.
     */
    private fun tryToUpload(
            folder: String,
            bean: QiniuConfigBean,
            task: UploadTask,
            deleteFile: Boolean = false
    ): Boolean {
        if (task.cancelled)
            return false
        GsonUtils.toJson(folder)
        val paramsMap = HashMap<String, String>()
        val file = File(folder)
        var config: Configuration? = null
        try {
            config = Configuration.Builder()
                    .connectTimeout(90)           // 链接超时
                    .useHttps(true)               // 是否使用https上传域名
                    .useConcurrentResumeUpload(true) // 使用并发上传
                    .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V1)
                    .concurrentTaskCount(3) // 并发上传线程数量为3
                    .responseTimeout(90)          // 服务器响应超时
                    .recorder(FileRecorder(uploadDir + file.name), object : KeyGenerator {
                        override fun gen(key: String?, file: File?): String {
                            val path = file?.absolutePath ?: ""
                            return key + "_._" + StringBuffer(path).reverse()
                        }

                        override fun gen(key: String?, sourceId: String?): String {
                            return key + "_._" + StringBuffer(sourceId ?: "").reverse()
                        }
                    }) // 断点续传记录，记录名由上传key与反转后的文件路径组成
                    .zone(
                            FixedZone(arrayOf(bean.data.zone))
                    ) // 设置区域
                    .build()
        } catch (e: IOException) {
            e.printStackTrace()
            e.message
            task.fail(e.message)
            return false
        }

        // A new UploadManager is built for each call, using this call's zone and recorder.
        val uploadManager = UploadManager(config)

        uploadManager.put(
                File(folder), bean.data.key, bean.data.token,
                { key, info, response ->
                    onUploadComplete(bean, task, deleteFile, file, key, info, response)
                },
                UploadOptions(paramsMap, null, true,
                        object : UpProgressHandler {
                            // Progress is reported only when the two-decimal text changes. For
                            // example, 0.5 gives "50.00%" and 0.50001 also gives "50.00%", so the
                            // second value is skipped.
                            var lastProgress: String? = null

                            override fun progress(key: String, percent: Double) {
                                val progress = String.format("%.2f", percent * 100) + "%"
                                if (!progress.equals(lastProgress, ignoreCase = true)) {
                                    task.reportProgress(percent * 100)
                                    lastProgress = progress
                                }
                            }
                        },
                        { isTaskCancelled(task) }
                )
        )
        return true
    }

    /**
     * Builds the result URL by concatenating the domain with the "key" field of the response. For
     * example, domain "d/" and key "k" give "d/k".
     */
    private fun onUploadComplete(
            bean: QiniuConfigBean,
            task: UploadTask,
            deleteFile: Boolean,
            file: File,
            key: String?,
            info: ResponseInfo,
            response: JSONObject?
    ) {
        try {
            if (info.isOK) {
                val token = bean.data.token
                if (response != null) {
                    try {
                        task.succeed(bean.data.domain + response.getString("key"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        task.fail(e.message)
                    }
                } else {
                    task.fail("上传失败，未返回文件地址")
                }
            } else {
                task.fail(info.error)
            }
        } finally {
            // Runs whatever the outcome, so a compressed temp file is removed after success,
            // failure or a JSON error.
            if (deleteFile) {
                // 删除压缩文件
                file.delete()
            }
        }
    }

    fun isTaskCancelled(task: UploadTask): Boolean {
        return task.isCancelled
    }

    /**
     * Reads the same flag as isTaskCancelled.
     */
    fun isTaskStopped(task: UploadTask): Boolean {
        return task.isCancelled
    }


    /**
     * Synchronized so that concurrent starts do not interleave the swap of currentTask. The method
     * returns at once and the work runs in the coroutine.
     */
    @Synchronized
    fun startUpload(
        filePath: String,
        fileType: String,
        scene: String = "xiangying",
        callback: UploadCallbackForSingleFile?,
    ): UploadTask {

        // The size is measured before the token request because it is sent as a parameter of that
        // request.
        val totalSize = FileSizeUtil.getFileSize(filePath)
        val task = UploadTask(callback)
        // Replaces any previous task without cancelling it.
        currentTask.set(task)
        // The task's Job is the parent of this scope, so task.cancel also cancels the token
        // request and compression.
        val coroutineScope = CoroutineScope(Dispatchers.IO + task.job)
        coroutineScope.launch{
            try {
                val time = System.currentTimeMillis().toString()
                // The signature is the MD5 of the fixed prefix, appId, fileType, scene, ":" and
                // the millisecond timestamp. The same timestamp is sent alongside it.
                val sign =
                    MD5Tools.md5("UGC_Upload_Token." + ComposeBaseApplication.instance!!.appId() + fileType + scene + ":" + time)
                val result = if (ComposeBaseApplication.useUploadTokenV2) {
                    getComposableFactory()!!.getNetworkApi().create(UploadTokenApiInterface::class.java)
                        .uploadTokenV2(
                            ComposeBaseApplication.instance!!.appId(),
                            fileType,
                            time,
                            sign,
                            scene,
                            "app",
                            totalSize
                        )
                } else {
                    getComposableFactory()!!.getNetworkApi().create(UploadTokenApiInterface::class.java)
                        .uploadToken(
                            ComposeBaseApplication.instance!!.appId(),
                            fileType,
                            time,
                            sign,
                            scene,
                            "app",
                            totalSize,
                        )
                }
                when (result) {
                    is NetworkResponse.Success -> {
                        // Throws CancellationException if the task was cancelled while the token
                        // request was running.
                        ensureActive()
                        GsonUtils.toJson(result.body)
                        val bean: QiniuConfigBean = result.body
                        if (fileType == "image") {
                            // 图片压缩上传
                            val compressFile = File.createTempFile("upload_", ".jpg", File(compressDir))
                            // Records whether tryToUpload took ownership of the temp file. When it
                            // returns true, onUploadComplete deletes the file. When it returns
                            // false, the file is deleted here.
                            var upToQiNiu: Boolean = false
                            try {
                                ensureActive()
                                // A missing limit becomes the type's maximum value, so it does not
                                // constrain compression.
                                ImageCompressor.compress(filePath,
                                        bean.data.maxImageSide ?: Int.MAX_VALUE,
                                        bean.data.maxFileSize ?: Long.MAX_VALUE,
                                        compressFile.absolutePath)
                                ensureActive()
                                // 上传七牛云
                                upToQiNiu = tryToUpload(compressFile.absolutePath,
                                        result.value, task, true)
                            } catch (ex: Throwable) {
                                // Removes the temp file before rethrowing. A cancellation is then
                                // rethrown again by the outer catch.
                                compressFile.delete()
                                throw ex
                            }
                            if(!upToQiNiu) {
                                compressFile.delete()
                            }
                        } else {
                            // 文件上传
                            if (bean.data.maxFileSize != null && (File(filePath).length() > bean.data.maxFileSize!!)) {
                                task.fail("上传失败，文件不能大于${FileSizeUtil.formatSize(bean.data.maxFileSize!!)}!")
                            } else {
                                ensureActive()
                                tryToUpload(filePath, bean, task, false)
                            }
                        }
                    }

                    is NetworkResponse.ApiError -> {
                        GsonUtils.toJson(result.body)
                        task.fail(result.value.toString())
                    }

                    is NetworkResponse.NetworkError -> {
                        GsonUtils.toJson(result.body)
                        task.fail(result.value.message)
                    }

                    is NetworkResponse.UnknownError -> {
                        GsonUtils.toJson(result.body)
                        task.fail(result.value?.message)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception becomes a failure. The call is ignored if the task has
                // already finished.
                task.fail(e.message)
            }
        }
        return task
    }

}
