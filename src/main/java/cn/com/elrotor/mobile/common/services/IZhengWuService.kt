package cn.com.elrotor.mobile.common.services

/** Government affairs (ZhengWu): its tab, articles and the comment dialog of a question. */
interface IZhengWuService {
    fun openZhengWu(title: String)
    fun gotoDetail(id: String?)
    fun openUrl(url: String?)
    fun openNews(url: String?) { openUrl(url) }
    fun showCommentDialog(wzId: String?, url: String?, title: String?)
}
