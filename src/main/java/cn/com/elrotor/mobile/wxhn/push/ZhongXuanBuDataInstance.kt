/*
 * Keeps a queue of entry and exit log records as a JSON array in shared preferences and uploads it
 * in batches. onTimerTick is called on a schedule and reads the foreground and playback state. It
 * may stage an audio/video record, move that record into the queue, or add records around midnight
 * or after five minutes without a submit. addLogEntry, loadPendingLogs and removeSubmittedLogs
 * each read and rewrite the stored array under one lock. startSubmit lets at most one upload
 * coroutine run at a time; that coroutine SM2-encrypts up to 50 records, sends them as hex text,
 * and removes them from the queue only when the server reports success.
 */
package cn.com.elrotor.mobile.wxhn.push

import android.text.TextUtils
import android.util.Log
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.jni.Jni
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import cn.com.elrotor.mobile.wxhn.push.api.PushApiInterface
import cn.com.elrotor.mobile.wxhn.push.api.PushDataBean
import cn.hutool.crypto.SmUtil
import cn.hutool.crypto.asymmetric.KeyType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.util.encoders.Hex

object ZhongXuanBuDataInstance {

    /**
     * Set while an upload coroutine is running; startSubmit claims it with compareAndSet and the
     * coroutine clears it in its finally block.
     */
    private val submitting = AtomicBoolean(false)

    val logTag = "ZhongXuanBu"

    val audioVideoLogKey = "app_entry_and_exit_audio_and_video_log"

    val pendingLogsKey = "app_entry_and_exit_log_v2"

    /**
     * Upper limit, in characters, on the stored JSON array; data over this limit, whether read or
     * written, resets the queue to "[]".
     */
    private const val MAX_LOG_LENGTH = 4 * 1024 * 1024

    /**
     * Guards every read-modify-write of the pending queue in shared preferences.
     */
    private val lock = Any()

    /**
     * Maximum number of records sent per upload; any records beyond it wait for a later
     * startSubmit call.
     */
    private const val MAX_BATCH_SIZE = 50

    /**
     * Set on every startSubmit call, including calls that launch nothing, and starts at the time
     * the object is created.
     */
    @Volatile
    private var lastSubmitMillis: Long = System.currentTimeMillis()

    /**
     * After this long without a startSubmit call, a foreground tick outside the midnight windows
     * queues a 1 then 0 pair and submits.
     */
    private const val TIMEOUT_MILLIS = 5 * 60 * 1000L

    /**
     * With endOfDayQueued, this keeps each midnight record from being queued twice within its
     * seconds-long window; both are cleared on any foreground pass outside the windows.
     */
    private var startOfDayQueued = false

    private var endOfDayQueued = false

    private var lastCheckMillis: Long = 0

    /**
     * 定时调用
     */
    fun onTimerTick() {
        // Counts as background only when the app is not in the foreground and neither player is
        // playing; a null audio service counts as not playing.
        val isInBackground =
            !ForegroundManager.isForeground() && !(SPIInstance.xhnVideoService.isPlaying() ||
                    (SPIInstance.audioPlayerService?.isPlaying() == true))
        if (isInBackground) {
            val logStr = readAudioVideoLog()
            if (TextUtils.isEmpty(logStr)) {
                // 检查是否超时
                if (isStale()) {

                }
            } else {
                // 后台且无播放时，提交暂存的音视频日志
                addLogEntry(-1)
                startSubmit()
            }
        } else {
            // Limits foreground work to one pass every two seconds, measured from the start of the
            // previous foreground pass.
            if (System.currentTimeMillis() - lastCheckMillis < 2 * 1000) {
                return
            }
            lastCheckMillis = System.currentTimeMillis()
            // Overwrites the staged audio/video record on every foreground pass, so a later
            // background tick has one to queue.
            recordAudioVideoEntry()
            val cal = Calendar.getInstance()
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)
            val second = cal.get(Calendar.SECOND)
            val currentTimeMillis = System.currentTimeMillis()
            // Between 23:59:55 and 23:59:59 one 1 record is queued without submitting; the
            // 00:00:00 to 00:00:05 window then adds a 0 and submits both.
            if (hour == 23 && minute == 59 && second >= 55) {
                if (!endOfDayQueued) {
                    addLogEntry(1)
                    endOfDayQueued = true
                }
            } else if (hour == 0 && minute == 0 && second <= 5) {
                if (!startOfDayQueued) {
                    addLogEntry(0)
                    startOfDayQueued = true
                    startSubmit()
                }
            } else {
                // For example, if the last submit was at 10:00:00 and a tick comes at 10:05:01, a
                // 1 then 0 pair is queued and submitted, and startSubmit resets the clock.
                if (currentTimeMillis - lastSubmitMillis >= TIMEOUT_MILLIS) {
                    endOfDayQueued = false
                    startOfDayQueued = false
                    addLogEntry(1)
                    addLogEntry(0)
                    startSubmit()
                } else {
                    endOfDayQueued = false
                    startOfDayQueued = false
                }
            }
        }
    }

    private fun isStale(): Boolean {
        return System.currentTimeMillis() - lastSubmitMillis >= TIMEOUT_MILLIS
    }

    /**
     * 保存音视频入出日志
     */
    fun recordAudioVideoEntry() {
        if (isStale()) {
        }
        val pushDataBean = PushDataBean(PushDeviceTokenUtil.getDeviceToken())
        pushDataBean.call_type = "1"
        SharedPreferencesTools.setCommonDataString(audioVideoLogKey, GsonUtils.toJson(pushDataBean))
    }

    /**
     * Returns "" when no record is staged.
     */
    private fun readAudioVideoLog(): String {
        return SharedPreferencesTools.getCommonDataString(audioVideoLogKey, "")
    }

    fun clearAudioVideoLog() {
        SharedPreferencesTools.setCommonDataString(audioVideoLogKey, "")
    }

    private fun readPendingLogs(): ArrayList<PushDataBean> {
        val raw = SharedPreferencesTools.getCommonDataString(pendingLogsKey, "[]")
        return parseLogs(raw)
    }

    /**
     * Returns an empty list for blank, "[]" or oversized input. Oversized input, or input that
     * parses to null, also overwrites the stored queue with "[]" so it is not parsed again.
     */
    private fun parseLogs(raw: String): ArrayList<PushDataBean> {
        // 限制日志总长度
        if (raw.length > MAX_LOG_LENGTH) {
            SharedPreferencesTools.setCommonDataString(pendingLogsKey, "[]")
            return ArrayList()
        }
        return if (raw.isBlank() || raw.equals("[]", ignoreCase = true)) {
            ArrayList()
        } else {
            GsonUtils.gson.fromJson<ArrayList<PushDataBean>>(
                raw,
                object : TypeToken<ArrayList<PushDataBean>>() {}.type
            ) ?: run {
                SharedPreferencesTools.setCommonDataString(pendingLogsKey, "[]")
                ArrayList()
            }
        }
    }

    /**
     * Skips the append when the last queued record already has the same call type, so two 1s or
     * two 0s in a row collapse into one. With -1 it moves the staged audio/video record (type "1")
     * into the queue and clears the stage; if nothing is staged, nothing is added.
     */
    fun addLogEntry(call_type: Int) {
        synchronized(lock) {
            val pendingLogs = readPendingLogs()
            if (pendingLogs.isNotEmpty()) {
                val lastCallType = pendingLogs.last().call_type
                if (lastCallType == call_type.toString()) {
                    return
                }
            }
            if (call_type == -1) {
                val videoLog = readAudioVideoLog()
                if (!TextUtils.isEmpty(videoLog)) {
                    Gson().fromJson(videoLog, PushDataBean::class.java)?.let { pendingLogs.add(it) }
                    clearAudioVideoLog()
                }
            } else {
                val pushDataBean =
                    PushDataBean(PushDeviceTokenUtil.getDeviceToken())
                pushDataBean.call_type = call_type.toString()
                pendingLogs.add(pushDataBean)
            }
            savePendingLogs(pendingLogs)
        }
    }

    /**
     * Copies at most the first 50 records, so the upload works on a snapshot while new records
     * keep being appended behind it.
     */
    private fun loadPendingLogs(): ArrayList<PushDataBean> {
        synchronized(lock) {
            val pendingLogs = readPendingLogs()
            return ArrayList(pendingLogs.take(MAX_BATCH_SIZE))
        }
    }

    /**
     * Drops the sent prefix only if the queue still starts with the same records, matched by
     * request_time and call_type; otherwise the queue is left unchanged and those records stay for
     * a later submit.
     */
    private fun removeSubmittedLogs(submitted: List<PushDataBean>) {
        synchronized(lock) {
            val pendingLogs = readPendingLogs()
            if (pendingLogs.isEmpty()) {
                return
            }
            if (pendingLogs.size < submitted.size) {
                return
            }
            for (i in submitted.indices) {
                val current = pendingLogs[i]
                val submittedItem = submitted[i]
                if (current.request_time != submittedItem.request_time ||
                    current.call_type != submittedItem.call_type
                ) {
                    // 对比发现被修改
                    return
                }
            }
            // For example, with 50 records sent and 53 stored after new appends, the first 50 are
            // cleared and the 3 newer ones stay.
            pendingLogs.subList(0, submitted.size).clear()
            savePendingLogs(pendingLogs)
        }
    }

    /**
     * If the serialized queue is over the limit, the whole queue is replaced by "[]", which drops
     * every record, including the one just added.
     */
    private fun savePendingLogs(logs: ArrayList<PushDataBean>) {
        // 序列化日志长度
        val serialized = GsonUtils.toJson(logs)
        if (serialized.length > MAX_LOG_LENGTH) {
            SharedPreferencesTools.setCommonDataString(pendingLogsKey, "[]")
            return
        }
        SharedPreferencesTools.setCommonDataString(pendingLogsKey, serialized)
    }

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope, and uploads run on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns true only when a coroutine was launched; it returns false if an upload is already
     * running or the stored queue is empty. Each call sends at most one batch.
     */
    fun startSubmit(): Boolean {
        lastSubmitMillis = System.currentTimeMillis()
        if (!submitting.compareAndSet(false, true)) {
            return false
        }
        val hasPendingLogsToSubmit = synchronized(lock) {
            val raw = SharedPreferencesTools.getCommonDataString(pendingLogsKey, "[]")
            // Checks only the raw string, so a non-empty value that parses to nothing still
            // launches a coroutine, which then returns early.
            !raw.isBlank() && !raw.equals("[]", ignoreCase = true)
        }
        if (!hasPendingLogsToSubmit) {
            submitting.set(false)
            return false
        }
        scope.launch {
            try {
                submitPendingLogBatch()
            } catch (_: Exception) {
            } finally {
                // Runs after success or any exception, so the next startSubmit call can claim the
                // flag.
                submitting.set(false)
            }
        }
        return true
    }

    /**
     * API, network and unknown errors are only logged, and the batch stays queued.
     */
    private suspend fun submitPendingLogBatch() {
        val currentBatch = loadPendingLogs()
        if (currentBatch.isEmpty()) {
            return
        }
        val json = GsonUtils.toJson(currentBatch)
        val size = currentBatch.size
        // The string from Jni().pKeyFromJNI() is used as the SM2 public key, and no private key is
        // given.
        val sm2 = SmUtil.sm2(null, Jni().pKeyFromJNI())
        // C1C3C2 sets the order of the parts in the ciphertext, and decryption must use the same
        // order.
        sm2.setMode(SM2Engine.Mode.C1C3C2)
        val encrypt = sm2.encrypt(json, KeyType.PublicKey)
        // The ciphertext bytes are sent as a lowercase hex string in a text/plain body.
        val body =
            Hex.toHexString(encrypt).toRequestBody("text/plain".toMediaType())
        when (val result = PushCoroutineApi
            .getService(PushApiInterface::class.java)
            .uploadLog(
                "v4",
                body
            )) {
            is NetworkResponse.ApiError -> {
                Log.e(
                    logTag, "数据提交失败:${
                        GsonUtils.toJson(result.body)
                    }"
                )
            }

            is NetworkResponse.NetworkError -> {
                Log.e(
                    logTag, "数据提交失败:${
                        GsonUtils.toJson(result.error)
                    }"
                )
            }

            is NetworkResponse.Success -> {
                // Either state code equal to 1 counts as success; any other value keeps the batch
                // queued.
                if (result.body.stateCode == 1 || result.body.oldStateCode == 1) {
                    removeSubmittedLogs(currentBatch)
                }
            }

            is NetworkResponse.UnknownError -> {
                Log.e(
                    logTag, "数据提交失败:${
                        GsonUtils.toJson(result.error)
                    }"
                )
            }
        }
    }
}
