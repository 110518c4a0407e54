/*
 * Shows one witness video inside a LinearLayout: first a cover image, then, when asked, a
 * VideoPlayer that handles likes, comments, the content dialog and taps on the author. bind must
 * run before startVideo or any like tap, because it sets the lateinit data and model that those
 * paths read. The view subscribes itself to RxBus when it is built and again each time playback
 * starts, and it unsubscribes when playback pauses. So the @Subscribe handlers for play status,
 * like toggling and new comments only reach it while it is registered. Those handlers act on the
 * current player, which each startVideo call replaces.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.JumpWitnessPersonal
import cn.com.elrotor.mobile.base.rxbus.event.WitnessAddCommentEvent
import cn.com.elrotor.mobile.base.rxbus.event.WitnessLikePlayEvent
import cn.com.elrotor.mobile.base.rxbus.event.WitnessPlayStatusEvent
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.video.listener.OnClickVideoCommentListener
import cn.com.elrotor.mobile.video.listener.OnClickVideoContentListener
import cn.com.elrotor.mobile.video.listener.OnClickVideoUserListener
import cn.com.elrotor.mobile.video.listener.OnClickVideoZanListener
import cn.com.elrotor.mobile.video.listener.VideoPlayListener
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog.WitnessCommentListDialog
import cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog.WitnessContentDialog

import com.like.LikeButton

class WitnessDetailView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Null until the first startVideo; the event handlers check for null, so events that arrive
     * earlier are ignored.
     */
    private var videoPlayer: VideoPlayer? = null
    //标识页面来源
    private var fromPersonal: Boolean = false

    private lateinit var mData: WitnessVideoListBean.Value
    private lateinit var mModel: WitnessDetailModel

    /**
     * Holds the last WitnessPlayStatusEvent status and is true until the first such event; while
     * it is false, onLikePlayEvent does nothing.
     */
    private var playing = true

    /**
     * Starts true because init registers the view with RxBus; onPlay and onPause keep it accurate,
     * so onPlay registers only once after each pause.
     */
    private var busRegistered = true

    init {
        init(context)
    }

    private fun init(context: Context?) {
        // A null context makes this cast throw, so the nullable parameter must in practice be
        // non-null.
        val infectar = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated root becomes a child of this LinearLayout.
        val view = infectar.inflate(R.layout.item_witness_detail_view, this, false)
        addView(view)
        RxBus.getDefault().register(this)

    }

    /**
     * Calling this again swaps in new data and a new model, but the player is only rebound with
     * the new data when startVideo runs.
     */
    fun bind(data: WitnessVideoListBean.Value, fromPersonal: Boolean) {
        mData = data
        this.fromPersonal = fromPersonal
        loadCoverImage()
    }

    private fun loadCoverImage() {
        // A fresh model is created on every bind, and like requests go through it.
        mModel = WitnessDetailModel()

        // Resets to the cover state: the top and bottom bars are hidden, and the cover from
        // mData.pic is shown with default_video passed for both fallback images.
        findViewById<View>(R.id.ll_top).visibility = View.GONE
        findViewById<View>(R.id.vf_bottom).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_pic).apply {
            visibility = View.VISIBLE
            CommonTools.loadImageWithoutCenterCrop(
                context,
                mData.pic,
                this,
                R.mipmap.default_video,
                R.mipmap.default_video
            )
        }
    }

    fun startVideo() {
        // Each call replaces any earlier player in fl_video with a new one.
        videoPlayer?.let {
            it.destroy()
            findViewById<FrameLayout>(R.id.fl_video).removeView(it)
        }
        videoPlayer = VideoPlayer(context, findViewById(R.id.fl_video), true)
        with(findViewById<FrameLayout>(R.id.fl_video)) {
            addView(videoPlayer)
        }
        // Data and all listeners are set before onPlayRequested, so they are in place before
        // playback is requested.
        videoPlayer!!.apply {
            bindWitnessData(
                buildVideoPackage(mData),
                mData.id, mData.commentCount, mData.upvote, mData.userInfo
            )
            setWitnessListeners(object : OnClickVideoUserListener {
                override fun onUserClick() {
                    // When opened from the personal page, the tap posts nothing; otherwise a
                    // JumpWitnessPersonal event goes out to its subscribers.
                    if (!fromPersonal) {
                        RxBus.getDefault().post(JumpWitnessPersonal())
                    }
                }
            }, object : OnClickVideoCommentListener {
                override fun onCommentClick() {
                    // The dialog receives the witness id as the "witnessId" string argument; the
                    // context must be a FragmentActivity, or the cast throws ClassCastException.
                    val commentDialog = WitnessCommentListDialog()
                    val bundle = Bundle().apply {
                        putString("witnessId", mData.id.toString())
                    }
                    commentDialog.arguments = bundle
                    commentDialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "commentDialog"
                    )
                }
            }, object : OnClickVideoZanListener {
                override fun onZanClick() {
                    // Uses mModel and zanCallback, so bind must already have run; the UI changes
                    // only when the request succeeds.
                    mModel.likeWitness(mData.id, zanCallback)
                }
            }, object : OnClickVideoContentListener {

                override fun onContentClick() {
                    val title = mData.title
                    val content = mData.content
                    val contentDialog = WitnessContentDialog.newInstance(title, content)
                    contentDialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "commentDialog"
                    )
                }
            })
            setVideoPlayListener(object : VideoPlayListener {
                override fun onPlay() {
                    // The flag means repeated onPlay calls register at most once after each pause.
                    if (!busRegistered) {
                        RxBus.getDefault().register(this@WitnessDetailView)
                        busRegistered = true
                    }
                }

                override fun onPause() {
                    // While paused, the view receives no bus events, including play-status,
                    // like-toggle and add-comment events, until the next onPlay.
                    RxBus.getDefault().unRegister(this@WitnessDetailView)
                    busRegistered = false
                }
            })
            onPlayRequested()
        }
    }

    /**
     * Copies only the URL, title, cover, content and extra data; the id, counts and user info go
     * to bindWitnessData as separate arguments.
     */
    private fun buildVideoPackage(value: WitnessVideoListBean.Value): VideoPackage {
        val videoPackage = VideoPackage()
        videoPackage.videoUrl = value.videoUrl
        videoPackage.title = value.title
        videoPackage.pic = value.pic
        videoPackage.content = value.content
        videoPackage.extra.data = value.extraData
        return videoPackage
    }

    @Subscribe
    fun onPlayStatusEvent(event: WitnessPlayStatusEvent) {
        // The status is stored before acting on it, so later like-toggle events respect it.
        playing = event.status
        if (playing) {
            videoPlayer?.resumePlayback()
        } else {
            videoPlayer?.pausePlayback()
        }
    }

    @Subscribe
    fun onLikePlayEvent(event: WitnessLikePlayEvent) {
        // Toggles between pause and resume only when a player exists and the last status was
        // playing. For example, after a status-false event, toggle events are ignored until a
        // status-true event arrives.
        if (videoPlayer != null && playing) {
            if (videoPlayer!!.isPlayerPlaying()) {
                videoPlayer!!.pausePlayback()
            } else {
                videoPlayer!!.resumePlayback()
            }
        }
    }

    private var zanCallback = object : BaseCallbackInterface<BaseBean> {
        override fun onSuccess(value: BaseBean) {
            // Inside apply, findViewById is called on the player, so these views are looked up in
            // its hierarchy and not in this layout.
            videoPlayer!!.apply {
                findViewById<LikeButton>(R.id.iv_zan).isLiked = true
                // The count comes from mData.upvote, not from the displayed text, so "12" becomes
                // "13". upvote must parse as an integer, or parseInt throws NumberFormatException.
                findViewById<TextView>(R.id.tv_zan).text =
                    (Integer.parseInt(mData.upvote) + 1).toString()
                // Disabling both the button and zan_ll blocks a second like on this player.
                findViewById<LikeButton>(R.id.iv_zan).isEnabled = false
                findViewById<View>(R.id.zan_ll).isClickable = false

            }
            // The liked witness id is recorded through SharedPreferencesTools.setWitnessZan.
            SharedPreferencesTools.setWitnessZan(context, mData.id)

        }

        // Failures and finish are ignored, so a failed like leaves the view unchanged.
        override fun onFailure(cacheAndError: BaseBean) {}

        override fun onFinish() {

        }
    }

    @Subscribe
    fun onAddCommentEvent(event: WitnessAddCommentEvent) {
        // Only the instance showing the commented video increments its count.
        if (videoPlayer != null && event.witnessId == mData.id.toString()) {
            videoPlayer!!.increaseCommentCount()
        }
    }
}
