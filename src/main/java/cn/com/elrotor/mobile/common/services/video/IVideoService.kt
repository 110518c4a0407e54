/*
 * Declares the video feature's entry points: the Compose tab content, back handling, opening
 * detail and topic pages, control of the shared player, the auto-play settings and saving watch
 * history.
 */
package cn.com.elrotor.mobile.common.services.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.beans.Witness

/** The video tab, video pages, the shared player and video settings. */
interface IVideoService {
    @Composable
    fun VideoTabContent(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>)
    fun handleBackPressed(): Boolean
    fun openVideoDetail(json: String?)
    fun openVideoDetail(witnessId: String?, index: Int?, videoList: ArrayList<Witness>?, isFromNewsList: Boolean?)
    fun openVideoTopic(json: String?)
    fun isPlaying(): Boolean
    fun pause()
    fun release()
    /**
     * destroy defaults to release, so the two act alike unless an implementation overrides
     * destroy.
     */
    fun destroy() { release() }
    fun getNoVideoInAppAuto(): Boolean
    fun miniVideoAutoPlayDisabledState(): State<Boolean>
    fun saveVideoHistory(newsId: String?, videoId: String?, classId: String?, finish: Boolean, playSeconds: String?, durationSec: String?)
}
