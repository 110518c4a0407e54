package cn.com.elrotor.mobile.xhnmedia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.video.IVideoService
import cn.com.elrotor.mobile.videoplayer.GlobalPlaybackHandleRegistry
import com.google.auto.service.AutoService

/**
 * The video service of the app: the ShiTing tab body (the media home), the video pages, the players
 * on screen and the watch history.
 */
@AutoService(IVideoService::class)
class VideoService : IVideoService {

    /** The ShiTing tab shows the media home. */
    @Composable
    override fun VideoTabContent(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
        SPIInstance.mediaService?.mediaHome(isSelected, splashActivityLifecycle)
    }

    /** Back leaves full screen first; true when a player consumed it. */
    override fun handleBackPressed(): Boolean = GlobalPlaybackHandleRegistry.exitFullScreenIfAny()

    override fun openVideoDetail(json: String?) {
        SPIInstance.mediaService.jumpBenStickVideoDetail(json)
    }

    override fun openVideoDetail(witnessId: String?, index: Int?, videoList: ArrayList<Witness>?, isFromNewsList: Boolean?) {
        SPIInstance.mediaService.openWitnessDetail(witnessId, index, videoList, isFromNewsList)
    }

    override fun openVideoTopic(json: String?) {
        SPIInstance.mediaService.setBenCompilationVideoParams(json)
    }

    override fun isPlaying(): Boolean = GlobalPlaybackHandleRegistry.isAnyPlaying()

    override fun pause() = GlobalPlaybackHandleRegistry.pauseAll()

    override fun release() = GlobalPlaybackHandleRegistry.releaseAll()

    /** True when the user turned video autoplay off in the settings. */
    override fun getNoVideoInAppAuto(): Boolean = !SharedPreferencesTools.getVideoAutoPlaySetting()

    override fun miniVideoAutoPlayDisabledState(): State<Boolean> =
        miniVideoAutoPlayDisabled.also { it.value = getNoVideoInAppAuto() }

    override fun saveVideoHistory(
        newsId: String?,
        videoId: String?,
        classId: String?,
        finish: Boolean,
        playSeconds: String?,
        durationSec: String?
    ) {
        VideoWatchHistory.save(newsId, videoId, classId, finish, playSeconds, durationSec)
    }

    private companion object {
        val miniVideoAutoPlayDisabled = mutableStateOf(false)
    }
}
