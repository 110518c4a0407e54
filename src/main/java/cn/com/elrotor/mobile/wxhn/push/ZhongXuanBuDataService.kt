/*
 * Registered through AutoService as a ForegroundListener, it turns foreground and background
 * switches into queued entry and exit records. Going to background queues records, submits, and
 * starts or revives a single-thread scheduler that runs tick every two seconds, which calls
 * onTimerTick. Returning to foreground queues records, submits and shuts the scheduler down. Each
 * tick sets lastActiveMillis, which ensureExecutorAlive uses to judge whether the scheduler still
 * runs, and every scheduler change happens under lock.
 */
package cn.com.elrotor.mobile.wxhn.push

import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.google.auto.service.AutoService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@AutoService(ForegroundListener::class)
class ZhongXuanBuDataService : ForegroundListener {

    private val lock = Any()
    private var executor: ScheduledExecutorService? = null
    /**
     * Written on the scheduler thread in tick and read on the listener thread, so it is marked
     * volatile.
     */
    @Volatile
    private var lastActiveMillis: Long = 0L
    // 暂停和重启的逻辑不保证立即精确执行，简单检测，防止当定时器线程停止的情况下能重启
    fun ensureExecutorAlive() {
        synchronized(lock) {
            val needRestart = executor == null || executor!!.isShutdown || (executor?.isTerminated == true) || !isRecentlyActive()
            if (needRestart) startExecutor()
        }
    }

    private fun isRecentlyActive(): Boolean {
        return System.currentTimeMillis() - lastActiveMillis < ACTIVE_WINDOW_SECONDS * 1000
    }

    /**
     * Called with lock held; it shuts down any old executor so that one gets no further runs, and
     * it sets lastActiveMillis so the new one counts as active before its first tick.
     */
    private fun startExecutor() {
        // 创建新的单线程池
        try { executor?.shutdownNow() } catch (_: Exception) {}
        executor = Executors.newSingleThreadScheduledExecutor()
        lastActiveMillis = System.currentTimeMillis()
        executor?.scheduleWithFixedDelay({
            tick(this)
        }, INITIAL_DELAY_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS)
    }

    /**
     * Queues 1, then queues 0 and a fresh staged record if video or audio is playing, and
     * otherwise clears the stage; addLogEntry drops any record whose type matches the last one
     * queued.
     */
    override fun onForeground() {
        // 应用回到前台，添加入出日志
        val logTag = ZhongXuanBuDataInstance.logTag
        val idle = !(SPIInstance.xhnVideoService.isPlaying() ||
                SPIInstance.audioPlayerService?.isPlaying() == true)
        ZhongXuanBuDataInstance.addLogEntry(1)
        if (SPIInstance.xhnVideoService.isPlaying()) {
            ZhongXuanBuDataInstance.addLogEntry(0)
            ZhongXuanBuDataInstance.recordAudioVideoEntry()
        } else if (SPIInstance.audioPlayerService?.isPlaying() == true) {
            ZhongXuanBuDataInstance.addLogEntry(0)
            ZhongXuanBuDataInstance.recordAudioVideoEntry()
        } else {
            ZhongXuanBuDataInstance.clearAudioVideoLog()
        }
        // 立即执行日志上报
        ZhongXuanBuDataInstance.startSubmit()
        // 在回到前台时立即彻底暂停重启
        stopExecutor()
    }

    /**
     * Queues 1 while something is playing, or moves the staged record in with -1 when idle, then
     * queues 0; the scheduler then keeps calling onTimerTick.
     */
    override fun onBackground() {
        // 应用进入后台，添加离场日志
        val logTag = ZhongXuanBuDataInstance.logTag
        val idle = !(SPIInstance.xhnVideoService.isPlaying() ||
                SPIInstance.audioPlayerService?.isPlaying() == true)
        if (SPIInstance.xhnVideoService.isPlaying()) {
            ZhongXuanBuDataInstance.addLogEntry(1)
        } else if (SPIInstance.audioPlayerService?.isPlaying() == true) {
            ZhongXuanBuDataInstance.addLogEntry(1)
        } else {
            ZhongXuanBuDataInstance.addLogEntry(-1)
        }
        ZhongXuanBuDataInstance.addLogEntry(0)
        // 立即执行日志上报
        ZhongXuanBuDataInstance.startSubmit()
        // 在进入后台时开启一下
        ensureExecutorAlive()
    }

    private fun stopExecutor() {
        synchronized(lock){
            try {
                executor?.shutdownNow()
                executor = null
            } catch (_: Exception) {}
        }
    }

    companion object {
        private const val INITIAL_DELAY_SECONDS = 2L
        private const val PERIOD_SECONDS = 2L
        // 判断定时任务近期是否执行过的时间窗口
        private const val ACTIVE_WINDOW_SECONDS = 20L

        /**
         * Catches every exception, because an exception that escapes a scheduleWithFixedDelay task
         * stops all its later runs.
         */
        private fun tick(service: ZhongXuanBuDataService) {
            try {
                service.lastActiveMillis = System.currentTimeMillis()
                ZhongXuanBuDataInstance.onTimerTick()
            } catch (_: Exception) {
                // 避免因异常导致线程停止
            }
        }
    }

    fun shouldSkipForeground(): Boolean {
        return false
    }
}
