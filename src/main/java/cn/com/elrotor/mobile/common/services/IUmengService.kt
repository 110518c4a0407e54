package cn.com.elrotor.mobile.common.services

import android.content.Context

/** Link opening of the UMeng-era service: web pages, captcha page, original article, points mall. */
interface IUmengService : IWebViewService {
    fun openWebPage(context: Context?, url: String?, title: String?) { openUrl(context, url, title) }
    fun openCaptchaPage(context: Context?, url: String?) { openUrl(context, url, null) }
    fun openOriginal(context: Context?, url: String?) { openUrl(context, url, null) }
    fun openPointsMall(context: Context?, path: String?)
}
