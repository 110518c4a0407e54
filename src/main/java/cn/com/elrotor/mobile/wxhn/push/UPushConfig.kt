package cn.com.elrotor.mobile.wxhn.push

import android.content.Context
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent

/**
 * UMeng push set-up, run once UMConfigure is initialised: registers this install with the push
 * service (main process) and keeps the device token it returns.
 */
class UPushConfig private constructor() {

    fun init(context: Context?, mainProcess: Boolean) {
        if (context == null || !mainProcess) return
        PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                PushDeviceTokenUtil.saveDeviceToken(deviceToken)
            }

            override fun onFailure(errCode: String?, errDesc: String?) {
                // 注册失败时保留上次的token
            }
        })
    }

    companion object {
        private val instance = UPushConfig()

        @JvmStatic
        fun getInstance(): UPushConfig = instance
    }
}
