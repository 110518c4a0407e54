/*
 * Loads one zhuanti page from the network and turns it into the Zhuanti row type for a listener.
 * load() sends the common parameters plus classid and page. It routes a success into onSuccess and
 * any error into loadFail with its message. onSuccess converts the body through toZhuanti, wraps
 * the result in a list and passes both raw and converted data to notifyResultToListener. The
 * loaded flag links onSuccess and onFailure: once a result flagged as cached has arrived, later
 * failures no longer reach loadFail.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.model

import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.Video
import cn.com.elrotor.mobile.common.db.tables.Zhuanti
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_banner
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.xhnrmt.XhnRmtZhuanti
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.squareup.moshi.internal.Util

class ZhuantiRmtModel(
        private val listener: IBaseModelListener<List<Zhuanti>>,
        private val classId: String
) : MvvmBaseModel<XhnRmtZhuanti, List<Zhuanti>>(false, null, listener = listener) {
    /**
     * Set only when onSuccess receives a result flagged as cached; while it is true, onFailure
     * does not call loadFail.
     */
    var loaded = false
    override suspend fun load() {
        val params = ApixhncloudApi.getCommonParams()
        params["classid"] = classId
        params["page"] = pageNumber.toString()
        val apiInterface = XhnRmtApi.getService(
                XhnRmtKotlinApiInterface::class.java)
        val response = apiInterface.getZhuanti(params)
        when (response) {
            is NetworkResponse.Success -> {
                // Network results are always passed as not from cache, so this path never sets
                // loaded.
                onSuccess(response.body as XhnRmtZhuanti, false)
            }
            is NetworkResponse.ApiError -> {
                // An ApiError reports its body's string form, or null when there is no body.
                loadFail(response.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }

    }

    /**
     * Copies the response's data object field by field into a new Zhuanti. It stores tag, data,
     * banner and video as JSON strings and also builds tagList and bannerList in memory. zhuantiId
     * is set on every news model.
     */
    fun toZhuanti(zhuanti: XhnRmtZhuanti, zhuantiId: String): Zhuanti {
        var zhuantiTmp = Zhuanti()
        zhuantiTmp.descriptions = zhuanti.data?.descriptions
        zhuantiTmp.share_desc = zhuanti.data?.share_desc
        zhuantiTmp.id = zhuanti.data?.id
        zhuantiTmp.picurl = zhuanti.data?.picurl
        zhuantiTmp.title = zhuanti.data?.title
        zhuantiTmp.url = zhuanti.data?.url
        zhuantiTmp.share_img = zhuanti.data?.share_img
        // Precondition: data and its lanmustyle must be non-null, or this throws
        // NullPointerException; the lines above tolerate a null data.
        zhuantiTmp.lanmustyle = zhuanti.data?.lanmustyle!!;
        if (zhuanti.data?.tag != null)
            // These three lists are stored as JSON only when present; otherwise the field keeps
            // whatever Zhuanti() set.
            zhuantiTmp.tag = MoshiUtils.moshi.adapter<List<*>>(List::class.java, Util.NO_ANNOTATIONS)
                    .toJson(zhuanti.data?.tag)
        if (zhuanti.data?.data != null)
            zhuantiTmp.data = MoshiUtils.moshi.adapter<List<*>>(List::class.java, Util.NO_ANNOTATIONS)
                    .toJson(zhuanti.data?.data)
        if (zhuanti.data?.banner != null)
            zhuantiTmp.banner = MoshiUtils.moshi.adapter<List<*>>(List::class.java, Util.NO_ANNOTATIONS)
                    .toJson(zhuanti.data?.banner)
        // A missing headType becomes 0, and video is serialized only when headType is exactly 1.
        zhuantiTmp.headType = zhuanti.data?.headType ?: 0
        if (zhuanti.data?.video != null && zhuanti.data?.headType == 1) {
            zhuantiTmp.video = MoshiUtils.moshi.adapter<Video>(Video::class.java, Util.NO_ANNOTATIONS)
                    .toJson(zhuanti.data?.video)
        }
        // tags with their news lists
        if (zhuanti.data?.data != null) {
            for (w in zhuanti.data?.data!!.indices) {
                var zhuanti_tagTmp = Zhuanti_tag()
                zhuanti_tagTmp.id = zhuanti.data?.data!![w].id
                zhuanti_tagTmp.title = zhuanti.data?.data!![w].title
                // Sections and tags are paired by index: with 3 sections and 2 tags, section 2
                // gets no tagId or tagName. A null element inside tag throws at the !!.
                if (zhuanti.data!!.tag != null && zhuanti.data!!.tag!!.size > w) {
                    zhuanti_tagTmp.tagId = zhuanti.data?.tag!![w]!!.id
                    zhuanti_tagTmp.tagName = zhuanti.data?.tag!![w]!!.name
                }
                if (zhuanti.data?.data!![w].news != null) {
                    for (x in zhuanti.data?.data!![w].news!!.indices) {
                        // Each news item becomes a list view model with an empty second argument,
                        // and its router is computed from the same source item.
                        val model = XhnRmtNewsListConverterUtil.toBaseViewModel(zhuanti.data?.data!![w].news!![x], "")
                        model?.zhuanti_id = zhuantiId
                        model?.router = XhnRmtNewsListConverterUtil.getRouter(zhuanti.data?.data!![w].news!![x])
                        zhuanti_tagTmp.newsList.add(model)
                    }
                }
                zhuantiTmp.tagList.add(zhuanti_tagTmp)
            }
        }

        // banners
        if (zhuanti.data != null && zhuanti.data?.banner != null && zhuanti.data?.banner!!.isNotEmpty()) {
            for (wy in zhuanti.data?.banner!!.indices) {
                var zhuanti_bannerTmp = Zhuanti_banner()
                zhuanti_bannerTmp.ImgUrl = zhuanti.data?.banner!![wy].imgUrl
                // The banner's title is stored as ADName and its imgUrl as ImgUrl.
                zhuanti_bannerTmp.ADName = zhuanti.data?.banner!![wy].title
                zhuanti_bannerTmp.router = XhnRmtNewsListConverterUtil.getRouter(zhuanti.data?.banner!![wy])
                zhuantiTmp.bannerList.add(zhuanti_bannerTmp)
            }
        }
        return zhuantiTmp
    }

    override fun onSuccess(zhuanti: XhnRmtZhuanti, isFromCache: Boolean) {
        if (isFromCache) {
            loaded = true
        }
        var zhuantiTmp = ArrayList<Zhuanti>()
        // classId also serves as the zhuantiId set on each news model, and the list always holds
        // exactly one Zhuanti.
        zhuantiTmp.add(toZhuanti(zhuanti, classId!!))
        notifyResultToListener(zhuanti, zhuantiTmp, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        // Failures after a cached result are dropped; otherwise the message goes to loadFail, like
        // the errors in load().
        if (!loaded) {
            loadFail(e.message)
        }
    }

}
