package cn.com.elrotor.mobile.xhnnews.detail.newsinfo

import android.view.View
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.common.api.zimeitihao.Media
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The head of an article: its title, source, time and, for media news (is_media 1), the
 * self-media account it comes from ("media" JSON) with its follow button.
 */
class NewsDetailInfoViewModel(var newsDetail: News_detail?) : BaseViewModel() {
    var media: Media? = newsDetail?.takeIf { it.is_media == 1 }?.media?.let {
        runCatching { MoshiUtils.fromJson(it, Media::class.java) }.getOrNull()
    }

    /** Follows the account on the self-media service (the button hides once the server agrees). */
    fun onFollowClick(v: View?) {
        val m = media ?: return
        val service = VocServiceLoader.load(IXinHuNanHaoService::class.java) ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val response = service.focus(m.name, m.id, 1)
            if (response.stateCode == 1 || response.oldStateCode == 1) {
                v?.visibility = View.GONE
            }
        }
    }
}
