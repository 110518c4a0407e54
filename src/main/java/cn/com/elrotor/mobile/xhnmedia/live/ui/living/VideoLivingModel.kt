/*
 * Loads one page of live streams from XhnRmtApi and turns each LiveListViewModel entry into a
 * VideoViewModel, so the list can show live streams with the video item model. load builds the
 * request from the page number, adding the source and module id only when a module id is present.
 * The BaseObserver routes the response to onSuccess, which converts every entry, or to onFailure.
 * Each converted item carries a VideoPackage whose single Video holds the stream URL. Its publish
 * time comes from parseTimeMillis.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.living

import android.annotation.SuppressLint
import android.text.Html
import android.text.TextUtils

import androidx.compose.ui.text.buildAnnotatedString

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface
import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLivingBean
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

import java.text.ParseException
import java.text.SimpleDateFormat

class VideoLivingModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, module_id: String) : MvvmBaseModel<VideoLivingBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {
    /**
     * Holds the same listener that is also passed to the base constructor.
     */
    private val listener: IBaseModelListener<List<BaseViewModel>>
    private val moduleId = module_id

    init {
        listener = iBaseModelListener
    }

    override suspend fun load() {
        val params = HashMap<String, String>()
        params["page"] = pageNumber.toString()
        // With an empty module id the request carries only "page"; otherwise "from" and
        // "module_id" are added together.
        if (!TextUtils.isEmpty(moduleId)) {
            params["from"] = "rmt"
            params["module_id"] = moduleId
        }
        XhnRmtApi.getService(LiveApiInterface::class.java)
            .getVideoLivingList(params)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: VideoLivingBean, isLoad: Boolean) {
        val models = ArrayList<BaseViewModel>()
        // A null data wrapper or an empty list produces an empty result, which is still passed to
        // the listener.
        if (t.data != null && t.data.data.size > 0) {
            for (livesBean in t.data.data) {
                // The !! throws NullPointerException if the list holds a null entry, so one null
                // aborts the whole page.
                models.add(toVideoViewModel(livesBean!!))
            }
        }
        notifyResultToListener(t, models, isLoad)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    private fun toVideoViewModel(liveListBean: LiveListViewModel): VideoViewModel {
        val videoViewModel = VideoViewModel()
        // The title is rendered as HTML into the spanned title, while composeTitle on the next
        // line gets the raw string, tags included.
        videoViewModel.title.append(Html.fromHtml(liveListBean.title))
        videoViewModel.composeTitle = buildAnnotatedString { append(liveListBean.title) }
        videoViewModel.pic = liveListBean.cover
        // url is the player page link; the playable stream URL goes into the VideoPackage below.
        videoViewModel.url = liveListBean.playerPageUrl
        videoViewModel.news_id = ""
        videoViewModel.channel_id = ""
        videoViewModel.channel_name = ""
        videoViewModel.isreply = -1
        videoViewModel.support = ""
        videoViewModel.ClassIcon = ""
        videoViewModel.replynumber = ""
        // A missing or unparseable sTime gives a publish_time of 0.
        videoViewModel.publish_time = parseTimeMillis(liveListBean.sTime)
        videoViewModel.IsAtlas = 10
        val videoPackage = VideoPackage()
        videoPackage.title = liveListBean.title
        videoPackage.cover = liveListBean.cover
        // news_id was just set to "", so the fallback matters only for ClassID, which this method
        // never sets.
        videoPackage.setNewsId(videoViewModel.news_id ?: "")
        videoPackage.setClassId(videoViewModel.ClassID ?: "")
        val video = VideoPackage.Video()
        video.url = liveListBean.live_url
        videoPackage.videoList.add(video)
        // The same Video object is both the only entry in videoList and the package's current
        // video.
        videoPackage.video = video
        videoViewModel.videoPackage = videoPackage
        videoViewModel.liveStatus = 2
        return videoViewModel
    }

    @SuppressLint("SimpleDateFormat")
    fun parseTimeMillis(times: String?): Long {
        var mss: Long = 0
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // A null input makes the elvis return 0 straight away, before parse is ever called.
            val date = formatter.parse(times ?: return mss)
            if (date != null) {

                mss = date.time / (1000)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return mss
    }
}
