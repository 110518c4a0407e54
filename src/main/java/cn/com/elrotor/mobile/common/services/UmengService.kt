package cn.com.elrotor.mobile.common.services

import android.content.Context
import cn.com.elrotor.mobile.base.widget.MyToast
import com.google.auto.service.AutoService

/**
 * The links that the UMeng-era code opens (web pages, captcha page, original article, points
 * mall): each opens in the app's web page through the web view service. The points mall's
 * configured path is a web address or a WeChat mini-program page; WeChat is not in this build, so
 * only a web address opens, and a mini-program path says where to find the mall.
 */
@AutoService(IUmengService::class)
class UmengService : IUmengService {
    override fun openUrl(context: Context?, url: String?, title: String?) {
        if (url.isNullOrEmpty()) return
        SPIInstance.webService?.openUrl(context, url, title)
    }

    override fun openPointsMall(context: Context?, path: String?) {
        if (path.isNullOrEmpty()) return
        if (path.startsWith("http://") || path.startsWith("https://")) {
            openUrl(context, path, "积分商城")
        } else {
            MyToast.show("积分商城请在微信小程序中打开")
        }
    }

    override fun checkProceed(url: String?, result: (Boolean) -> Unit) {
        val web = SPIInstance.webService
        if (web != null) web.checkProceed(url, result) else result(false)
    }
}
