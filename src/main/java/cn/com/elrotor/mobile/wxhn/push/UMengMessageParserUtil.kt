package cn.com.elrotor.mobile.wxhn.push

import android.net.Uri
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.wxhn.scheme.SchemeEvent
import com.umeng.message.entity.UMessage
import org.json.JSONObject

/**
 * Opens what a tapped UMeng push message points at (the message body as the push SDK hands it
 * over): "go_url" opens its url as a web page, "go_custom" its custom field as an in-app scheme
 * link; "go_app" only opens the app.
 */
object UMengMessageParserUtil {

    @JvmStatic
    fun parseMessage(message: String?, title: String?) {
        if (TextUtils.isEmpty(message)) return
        val uMessage = try {
            UMessage(JSONObject(message!!))
        } catch (e: Exception) {
            return
        }
        val pageTitle = title ?: uMessage.title
        when (uMessage.after_open) {
            UMessage.NOTIFICATION_GO_URL -> if (!TextUtils.isEmpty(uMessage.url)) {
                val context = ForegroundManager.getCurrentActivity() ?: ComposeBaseApplication.appContext
                SPIInstance.umengService.openUrl(context, uMessage.url, pageTitle)
            }
            UMessage.NOTIFICATION_GO_CUSTOM -> if (!TextUtils.isEmpty(uMessage.custom)
                && Uri.parse(uMessage.custom).scheme != null
            ) {
                RxBus.getInstance().post(SchemeEvent(uMessage.custom))
            }
        }
    }
}
