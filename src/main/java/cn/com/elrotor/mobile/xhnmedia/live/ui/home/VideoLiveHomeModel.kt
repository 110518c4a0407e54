/*
 * Fetches one page of live home data and flattens the response into a list of view models for the
 * listener. load sends the page number, plus from/module_id when a module id is given, and
 * subscribes a BaseObserver built from this model. onSuccess and onFailure are the overrides that
 * handle the result. On a refresh, the list holds a notice section, a live section and a review
 * header, each only if its data is non-empty, followed by the review items. Later pages contribute
 * review items only.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.live.api.LiveApiInterface
import cn.com.elrotor.mobile.xhnmedia.live.bean.VideoLiveHomeBean
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.review.LiveReviewHeadModel

@StabilityInferred(parameters = 0) class VideoLiveHomeModel(
    val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    val module_id: String
) : MvvmBaseModel<VideoLiveHomeBean, List<BaseViewModel>>(true, "", null, listener = iBaseModelListener) {
    override suspend fun load() {
        val map: HashMap<String, String> = hashMapOf()
        // pageNumber is inherited state, so the page sent follows the base model's paging.
        map["page"] = pageNumber.toString()
        // With an empty module id only the page parameter is sent.
        if (!TextUtils.isEmpty(module_id)) {
            map["from"] = "rmt"
            map["module_id"] = module_id
        }
        XhnRmtApi.getService(LiveApiInterface::class.java).getLiveHome(map)
            .subscribe(BaseObserver(this, this))
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    override fun onSuccess(t: VideoLiveHomeBean, success: Boolean) {
        val list = ArrayList<BaseViewModel>()
        if (isRefresh()) {
            // A section is built only when its container and list are non-null and the list has at
            // least one entry.
            if (t.data.pre != null && t.data.pre.data != null && t.data.pre.data.size > 0) {
                //有预约直播信息
                val liveNoticeViewModel = LiveNoticeViewModel()
                liveNoticeViewModel.dataList.clear()
                liveNoticeViewModel.total = t.data.pre.total
                liveNoticeViewModel.dataList.addAll(t.data.pre.data)
                // An empty module id leaves the view model's own default value in place.
                if (!TextUtils.isEmpty(module_id)) {
                    liveNoticeViewModel.module_id = module_id
                }
                list.add(liveNoticeViewModel)
            }
            if (t.data.ing != null && t.data.ing.data != null && t.data.ing.data.size > 0) {
                //有直播信息
                val liveViewModel = LiveViewModel()
                liveViewModel.dataList.clear()
                liveViewModel.total = t.data.ing.total
                liveViewModel.dataList.addAll(t.data.ing.data)
                // Same rule as the notice section: the id is copied only when non-empty.
                if (!TextUtils.isEmpty(module_id)) {
                    liveViewModel.module_id = module_id
                }
                list.add(liveViewModel)
            }
        }
        // This check runs on every page, but the header is built only on refresh. For example, a
        // refresh with 2 upcoming, 0 live and 5 review entries yields [notice, header, 5 items], 7
        // entries; the next page with 5 review entries yields just those 5.
        if (t.data.off != null && t.data.off.data != null && t.data.off.data.size > 0) {
            //有回顾信息
            if (isRefresh()) {
                val headViewModel = LiveReviewHeadModel()
                headViewModel.dataList.addAll(t.data.off.data)
                list.add(headViewModel)
            }
            // Review entries go both into the header's dataList (on refresh) and into the list as
            // separate rows.
            list.addAll(t.data.off.data)
        }
        // The listener is notified even when every section was empty and the list has no entries.
        notifyResultToListener(t, list, success)
    }

}
