package cn.com.elrotor.mobile.xhnmedia.video.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * The videos of the short-video detail page. The page's own ViewModelStore keeps it, and the
 * activity's intent extras reach it through the saved state: the videos of the "benVideoParams" it
 * was opened with come first (each carries itself as JSON in newsListString); the page appends the
 * recommendations that follow.
 */
class RecommendedVideoXhnRmtComposeModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val dataList = mutableStateListOf<BaseViewModel>()
    val viewStatus = mutableStateOf(ViewStatus.LOADING)

    init {
        val params = runCatching {
            GsonUtils.fromJson(savedStateHandle.get<String>("benVideoParams"), BenVideoDetailParams::class.java)
        }.getOrNull()
        params?.videoList?.forEach { item ->
            val video = item as? VideoViewModel
                ?: item?.newsListString?.let { runCatching { GsonUtils.fromJson(it, VideoViewModel::class.java) }.getOrNull() }
            if (video != null) dataList.add(video)
        }
        viewStatus.value = if (dataList.isEmpty()) ViewStatus.EMPTY else ViewStatus.SHOW_CONTENT
    }
}
