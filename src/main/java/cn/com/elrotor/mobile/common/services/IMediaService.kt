/*
 * Declares the media tab's entry points: its composable home and fragment, page jumps, and
 * short-video play-state queries. An implementation supplies every abstract member, and the three
 * default methods only forward to them.
 */
package cn.com.elrotor.mobile.common.services

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.beans.Witness

/** The media (video/witness) tab and its pages; implemented by xhnmedia/MediaService. */
interface IMediaService {
    @Composable
    fun mediaHome(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>)
    fun getMediaFragment(): Fragment
    fun jumpPersonalPortfolio()
    /**
     * position and uid default to null, so a Kotlin caller can leave them out; a Java caller still
     * passes all four.
     */
    fun jumpWitnessDetailAllList(type: String?, isFromPersonalCenter: Boolean?, position: Int? = null, uid: String? = null)
    fun gotoBaoLiao()
    fun openWitnessDetail(witnessId: String?, index: Int?, benShortVideoList: ArrayList<Witness>?, isFromNewsList: Boolean?)
    fun resetShortVideoHomePlayStateDelayed(delayMills: Int)
    fun isShortVideoHomePlayState(): Boolean
    fun isShortVideoDetailAutoPlay(): Boolean
    fun isTargetType(type: Int): Boolean
    fun jumpBenStickVideoDetail(benVideoParams: String?)
    fun gotoWitnessSubmit()
    fun setBenCompilationVideoParams(benVideoParams: String?)
    fun isBenShortVideoPlayState(): Boolean
    fun resetShortVideoHomePlayState(param: Boolean)
    fun jumpLive(moduleId: String?)
    fun startShortVideoActivity(type: String?, witnessList: ArrayList<Witness>, showMore: Boolean)

    /**
     * Passes no uid, so jumpWitnessDetailAllList gets uid null; openPersonalWorks is the form that
     * passes one.
     */
    fun openWorksPage(type: String?, isFromPersonalCenter: Boolean?, position: Int? = null) {
        jumpWitnessDetailAllList(type, isFromPersonalCenter, position)
    }
    fun openPersonalWorks(type: String?, isFromPersonalCenter: Boolean?, position: Int?, uid: String?) {
        jumpWitnessDetailAllList(type, isFromPersonalCenter, position, uid)
    }
    /**
     * Does nothing more than gotoBaoLiao.
     */
    fun report() { gotoBaoLiao() }
}
