package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list

import android.content.Context
import android.widget.Toast
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService

/**
 * Follows the account; gives the follow state to show ("1" when the server took it, else "0",
 * with the server's message shown).
 */
suspend fun itemFocus(id: String?, context: Context, isNightMode: Boolean): String =
    if (sendFocus(id, 1, context)) "1" else "0"

/** Stops following the account; gives "0" when the server took it, else "1". */
suspend fun itemUnFocus(id: String?, isNightMode: Boolean): String =
    if (sendFocus(id, 0, ComposeBaseApplication.appContext)) "0" else "1"

private suspend fun sendFocus(id: String?, type: Int, context: Context): Boolean {
    val response = VocServiceLoader.load(IXinHuNanHaoService::class.java).focus(null, id, type)
    val done = response.stateCode == 1 || response.oldStateCode == 1
    if (!done && !response.message.isNullOrEmpty()) {
        Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
    }
    return done
}
