/*
 * Opens the media screens and reports or sets short-video playback flags behind the IMediaService
 * interface. AutoService lists the class as a provider of that interface for ServiceLoader lookup.
 * Most methods build an explicit Intent on ComposeBaseApplication.appContext with
 * FLAG_ACTIVITY_NEW_TASK, copy the arguments into extras and start the activity, so they throw
 * when that context is null. The media home and the short-video detail screen each choose between
 * two screens from ComposeBaseApplication.useLegacyFragment. The remaining methods read or write
 * playback flags kept in ShortVideoHomePlaybackStateRegistry, BenShortVideoPlaybackStateRegistry
 * and ShortVideoDetailActivity.
 */
package cn.com.elrotor.mobile.xhnmedia

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.services.IMediaService
import cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoActivity
import cn.com.elrotor.mobile.xhnmedia.benshipin.BenShortVideoPlaybackStateRegistry
import cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.LiveHomeActivity
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.MediaHomeComposable
import cn.com.elrotor.mobile.xhnmedia.video.ShortVideoDetailActivity
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoHomePlaybackStateRegistry
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import cn.com.elrotor.mobile.xhnmedia.witness.submit.WitnessSubmitActivity
import com.google.auto.service.AutoService

@AutoService(IMediaService::class)
class MediaService : IMediaService {
    @Composable
    override fun mediaHome(
        isSelected: MutableState<Boolean>,
        splashActivityLifecycle: State<Lifecycle.Event>
    ) {
        // The flag is read on every recomposition, so changing it switches which home is drawn. In
        // the other branch the factory builds a MediaFragment and hosts it inside a FragmentView.
        if (ComposeBaseApplication.useLegacyFragment) {
            /**
             * 影音页面Compose实现
             * [mediaHomeComposable]
             */
            MediaHomeComposable(isSelected, splashActivityLifecycle)
        } else {
            /**
             * 影音页面Fragment实现
             * [MediaFragment]
             */
            VocAndroidView(
                factory = { ctx ->
                    FragmentView(ctx, MediaFragment())
                }, modifier = Modifier
                    .fillMaxSize()
                    .fillMaxHeight()
            )
        }
    }

    override fun getMediaFragment(): Fragment {
        // Returns a new MediaFragment on every call; no instance is cached.
        return MediaFragment()
    }

    override fun jumpPersonalPortfolio() {
        // Passes a fixed title and true for isFromPersonalCenter; position and uid take the
        // defaults declared on the interface method.
        jumpWitnessDetailAllList("\u4e2a\u4eba\u4f5c\u54c1\u96c6", true)
    }

    override fun jumpWitnessDetailAllList(type: String?, isFromPersonalCenter: Boolean?, position: Int?, uid: String?) {
        var intent = Intent(ComposeBaseApplication.appContext, WitnessPersonalHomePageActivity::class.java)
        // The intent starts from the application context rather than an Activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent?.addFlags(FLAG_ACTIVITY_NEW_TASK)
        intent?.putExtra("isFromPersonalCenter", isFromPersonalCenter)
        intent?.putExtra("title", type)
        // jumpTab and uid are added only when given, so the target activity must cope with their
        // absence; title and isFromPersonalCenter are always put, even when null.
        if (position != null)
            intent?.putExtra("jumpTab", position)
        if (uid != null)
            intent?.putExtra("uid", uid)
        ComposeBaseApplication.appContext!!.startActivity(intent)
    }

    override fun gotoBaoLiao() {
        val intent = Intent(ComposeBaseApplication.appContext, BaoLiaoActivity::class.java).addFlags(
            FLAG_ACTIVITY_NEW_TASK
        )
        ComposeBaseApplication.appContext!!.startActivity(intent)
    }

    override fun openWitnessDetail(
        witnessId: String?,
        index: Int?,
        benShortVideoList: ArrayList<Witness>?,
        isFromNewsList: Boolean?
    ) {
        val intent = Intent(ComposeBaseApplication.appContext, WitnessDetailActivity::class.java).addFlags(
            FLAG_ACTIVITY_NEW_TASK
        )
        intent.putExtra("witnessId", witnessId)
        // The index travels as a string, so index 3 arrives as the extra "3" and must be read back
        // as a String.
        index?.let { intent.putExtra("index", it.toString()) }
        benShortVideoList?.let { intent.putExtra("videoList", it) }
        isFromNewsList?.let { intent.putExtra("isFromNewsList", it) }
        ComposeBaseApplication.appContext!!.startActivity(intent)
    }

    override fun resetShortVideoHomePlayStateDelayed(delayMills: Int) {
        // Only zero skips the reset. For any other value the flag is set at once and cleared 2000
        // ms later on the main thread.
        if (delayMills == 0) {
            return
        }
        // A second call before the first reset fires posts another clear, so the flag drops at the
        // earliest pending deadline.
        ShortVideoHomePlaybackStateRegistry.setPlaying(true)
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                ShortVideoHomePlaybackStateRegistry.setPlaying(false)
            },
            2_000
        )
    }

    override fun isShortVideoHomePlayState(): Boolean {
        return ShortVideoHomePlaybackStateRegistry.isPlaying()
    }

    override fun isShortVideoDetailAutoPlay(): Boolean {
        return ShortVideoDetailActivity.isPlaybackActive()
    }

    /**
     * Compares the decimal text with TARGET_TYPE: 3 gives "3" and returns true, while 30 gives
     * "30" and returns false.
     */
    override fun isTargetType(type: Int): Boolean {
        return type.toString() == TARGET_TYPE
    }

    override fun jumpBenStickVideoDetail(benVideoParams: String?) {
        // Both branches send the same benVideoParams extra; only the target activity differs.
        if (ComposeBaseApplication.useLegacyFragment) {
            val intent = Intent(ComposeBaseApplication.appContext, ShortVideoDetailActivity::class.java).addFlags(
                FLAG_ACTIVITY_NEW_TASK
            )
            intent.putExtra("benVideoParams", benVideoParams)
            ComposeBaseApplication.appContext!!.startActivity(intent)
        } else {
            val intent = Intent(ComposeBaseApplication.appContext, BenVideoDetailActivity::class.java).addFlags(
                FLAG_ACTIVITY_NEW_TASK
            )
            intent.putExtra("benVideoParams", benVideoParams)
            ComposeBaseApplication.appContext!!.startActivity(intent)
        }
    }

    override fun gotoWitnessSubmit() {
        val intent = Intent(ComposeBaseApplication.appContext, WitnessSubmitActivity::class.java).addFlags(
            FLAG_ACTIVITY_NEW_TASK
        )
        ComposeBaseApplication.appContext!!.startActivity(intent)
    }

    /**
     * Starts BenCompilationVideoActivity and stores nothing; the params string travels as the
     * benVideoParams extra.
     */
    override fun setBenCompilationVideoParams(benVideoParams: String?) {
        val intent = Intent(ComposeBaseApplication.appContext, BenCompilationVideoActivity::class.java).addFlags(
            FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("benVideoParams", benVideoParams)
        ComposeBaseApplication.appContext!!.startActivity(intent)
    }

    override fun isBenShortVideoPlayState(): Boolean {
        return BenShortVideoPlaybackStateRegistry.isPlaying()
    }

    override fun resetShortVideoHomePlayState(param: Boolean) {
        // Sets the flag directly, with no delayed clear like resetShortVideoHomePlayStateDelayed.
        ShortVideoHomePlaybackStateRegistry.setPlaying(param)
    }

    override fun jumpLive(moduleId: String?) {
        val intent = Intent(ComposeBaseApplication.appContext, LiveHomeActivity::class.java).addFlags(
            FLAG_ACTIVITY_NEW_TASK
        )
        // The extra key is module_id, with an underscore, unlike the camelCase keys used elsewhere
        // here.
        intent.putExtra("module_id", moduleId)
        ComposeBaseApplication.appContext!!.startActivity(intent)
    }

    /**
     * The news list's short-video row: the tapped witnesses play in the witness pager, opened as
     * from a news list at its first video. The pager pages only through the list it is given, so
     * the row's type and its showMore flag have nothing there to act on.
     */
    override fun startShortVideoActivity(type: String?, witnessList: ArrayList<Witness>, showMore: Boolean) {
        // witnessId is null and DEFAULT_PAGE is 0, so WitnessDetailActivity receives index "0",
        // the list as videoList and isFromNewsList true.
        openWitnessDetail(null, DEFAULT_PAGE, witnessList, true)
    }

    companion object {
        /**
         * isTargetType compares this value with the decimal text of an Int type.
         */
        private const val TARGET_TYPE = "3"
        private const val DEFAULT_TYPE = 0
        /**
         * Start position for startShortVideoActivity; openWitnessDetail sends it as the string
         * "0".
         */
        private const val DEFAULT_PAGE = 0
        private const val DELAY_MILLIS : Long = 2000
    }
}
