/*
 * Shows a pager of short videos that starts at a position passed in through the arguments. It
 * plays the selected page through the shared WitnessPlayer, and it fetches more items from one of
 * several WitnessApi list calls. initParams must run before initViewPager, because the adapter is
 * built from witnesses and witnessParams. The witnesses list is shared by the pager adapter, the
 * paging callback, the delete flow and the RxBus handlers. Each of them changes the list in place
 * and then calls notifyDataSetChanged where the pages change. The page, loading and isLastPage
 * fields together make sure only one list request is in flight at a time.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.rxbusevent.AudioPlayStateEvent
import cn.com.elrotor.mobile.common.rxbusevent.DislikeEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessAddCommentEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessDeleteEvent
import cn.com.elrotor.mobile.common.rxbusevent.WitnessPersonalEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.videoplayer.util.cache.PreloadManager
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentWitnessDetailV2Binding
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessPlayer
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter.Tiktok2Adapter
import cn.com.elrotor.mobile.xhnmedia.witness.views.WitnessDeleteDialog
import xyz.doikki.videoplayer.player.VideoView

class WitnessDetailFragmentV2 : BaseFragment(), View.OnClickListener {
    /**
     * 页码
     */
    var page = 0

    /**
     * Index in witnesses of the item that startPlay last found and played. It starts at the
     * position from the arguments. Deleting, preloading and the page-selection guard all read it.
     */
    var currentPosition = 0

    /**
     * 列表是否正在加载
     */
    var loading = false

    /**
     * Becomes true once a response is empty or has fewer than 10 items. After that, loadMoreVideos
     * does nothing for the rest of this fragment's life.
     */
    var isLastPage = false
    lateinit var mTiktok2Adapter: Tiktok2Adapter
    /**
     * initParams replaces this with the list from the arguments. The same reference is passed to
     * Tiktok2Adapter, so every in-place change here is followed by notifyDataSetChanged.
     */
    var witnesses: ArrayList<Witness> = arrayListOf()

    private lateinit var mPreloadManager: PreloadManager
    private lateinit var viewBinding: FragmentWitnessDetailV2Binding
    /**
     * A new dialog is assigned on each menu click. deleteWitness dismisses it, so deleteWitness
     * must only run after onClick has set it.
     */
    lateinit var deleteDialog: Dialog

    /**
     * One callback is shared by all five list requests in loadMoreVideos, so each result is
     * appended to the same list.
     */
    private val videoDataCallBack =
        object : MvvmNetworkObserver<WitnessVideoListBean> {
            override fun onFailure(e: ResponseThrowable) {
                MyToast.show(ComposeBaseApplication.context, e.message)
                // Rolls back the increment made before the request, so the next try asks for the
                // same page again. For example, page 3 fails, page drops back to 2, and the next
                // call requests 3 again.
                if (page > 0) {
                    page--
                }
                loading = false
            }

            override fun onSuccess(value: WitnessVideoListBean, fromCache: Boolean) {
                val loadmore = value.data.list!!
                if (loadmore.isNotEmpty()) {
                    witnesses.addAll(loadmore)
                    mTiktok2Adapter.notifyDataSetChanged()
                    // A short page counts as the final one. For example, 7 items are appended and
                    // then no further request is sent.
                    if (loadmore.size < 10) {
                        isLastPage = true
                    }
                } else {
                    isLastPage = true
                }
                loading = false
            }
        }

    /**
     * Returns early while a request is in flight or when no more data is expected. Otherwise it
     * increments page and sets loading before the request, so repeated triggers from
     * onPageSelected are dropped until the callback clears loading. The branch order decides the
     * endpoint: list mode wins over search, search over mine, and so on.
     */
    private fun loadMoreVideos() {
        if (witnessParams.noMore || loading) {
            return
        }
        if (isLastPage) {
            return
        }
        page++
        loading = true
        if (witnessParams.isListMode) {
            WitnessApi.getList("1", witnessParams.listId, page, BaseObserver(null, videoDataCallBack))
        } else if (witnessParams.isSearch) {
            WitnessApi.search(witnessParams.keyword, page, witnessParams.type, BaseObserver(null, videoDataCallBack))
        } else if (witnessParams.isMine) {
            WitnessApi.getMyList(page, witnessParams.userId.toInt(), BaseObserver(null, videoDataCallBack))
        } else if (witnessParams.needLoadMore) {
            WitnessApi.getMoreList(page, witnessParams.lastId, BaseObserver(null, videoDataCallBack))
        } else {
            WitnessApi.getClassList(witnessParams.classId, witnessParams.newsId, page, witnessParams.type, BaseObserver(null, videoDataCallBack))
        }
    }

    lateinit var witnessParams: WitnessDetailParams
    private fun initParams() {
        mPreloadManager = PreloadManager.getInstance(mContext)
        // The fragment must be created with a serializable "witnessParams" argument. The page
        // counter and the starting position are both taken from it.
        witnessParams = requireArguments().getSerializable("witnessParams") as WitnessDetailParams
        page = witnessParams.page.toInt()
        currentPosition = witnessParams.position.toInt()
        // If the list is empty, the activity is finished and witnesses keeps its initial empty
        // list.
        if (witnessParams.witnesses.isEmpty()) {
            Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show()
            (mContext as Activity).finish()
        } else {
            witnesses = witnessParams.witnesses
        }
    }

    private fun setupViews() {
        initParams()
        initMenuButton()
        initViewPager()
        // currentPosition already equals this position, so onPageSelected returns early for it.
        // Playback therefore starts from the posted call, which runs after the pager has attached
        // its child views.
        viewBinding.vpTiktok.currentItem = witnessParams.position.toInt()
        viewBinding.vpTiktok.post{
            scrollToInitialPosition()
        }

        //如果标识该参数，表示需要加载更多的数据
        if (witnessParams.needLoadMore) {
            loadMoreVideos()
        }
    }

    private fun scrollToInitialPosition(){
        startPlay(witnessParams.position.toInt())

    }

    private fun initViewPager() {
        mTiktok2Adapter = Tiktok2Adapter(witnesses, witnessParams.needLoadMore)
        viewBinding.vpTiktok.run {
            // Keeps up to four pages on each side attached. startPlay can only find items whose
            // views are attached children of the pager.
            offscreenPageLimit = 4
            adapter = mTiktok2Adapter
            overScrollMode = View.OVER_SCROLL_NEVER
            setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

                private var dragStartItem: Int = 0
                private var scrollingBackward = false
                // Compares the visible position with the item at the start of the drag. A smaller
                // position means the user is moving backward.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (position == dragStartItem) return // same item
                    scrollingBackward = position < dragStartItem
                }

                // Preloading around currentPosition resumes only when the pager settles (idle).
                // Dragging and settling pause it, passing along the direction recorded during the
                // scroll.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        dragStartItem = viewBinding.vpTiktok.currentItem
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPreloadManager.resumePreload(currentPosition, scrollingBackward)
                    } else {
                        mPreloadManager.pausePreload(currentPosition, scrollingBackward)
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Skips the item that is already playing, such as the initial page set in
                    // setupViews.
                    if (position == currentPosition) return
                    startPlay(position)
                    //接近列表末尾时加载下一页
                    if (position >= witnesses.size - 2) {
                        loadMoreVideos()
                    }
                }
            })
        }
    }

    /**
     * Deletes the item at currentPosition. On success, it removes the item, finishes the activity
     * if the list is now empty, refreshes the pager and posts a WitnessDeleteEvent. The confirm
     * dialog is dismissed right away, before the request completes.
     */
    fun deleteWitness() {
        try {
            showCustomDialog(R.string.waiting)
            val witness = witnesses[currentPosition]
            WitnessApi.delete(witness.id, BaseObserver(null, object : MvvmNetworkObserver<VocBaseResponse> {
                override fun onFailure(throwable: ResponseThrowable) {
                    dismissCustomDialog()
                    showToast("删除失败,请重试")
                }

                override fun onSuccess(value: VocBaseResponse, fromCache: Boolean) {
                    showToast(value.message)
                    witnesses.removeAt(currentPosition)
                    if (witnesses.size == 0) {
                        activity?.finish()
                    }
                    mTiktok2Adapter.notifyDataSetChanged()
                    RxBus.getInstance().post(WitnessDeleteEvent(0))
                    dismissCustomDialog()
                }
            }))
        } catch (e: Exception) {
            showToast("删除失败,请重试")
            dismissCustomDialog()
        }
        deleteDialog.dismiss()
    }

    /**
     * Reads the Tiktok2Adapter.ViewHolder stored in each attached child's tag and plays the one
     * whose position matches. currentPosition changes only when a match is found. The personal
     * event is posted either way.
     */
    private fun startPlay(position: Int) {
        val childCount = viewBinding.vpTiktok.childCount
        for (i in 0 until childCount) {
            val holder = viewBinding.vpTiktok.getChildAt(i).tag as Tiktok2Adapter.ViewHolder
            if (holder.position == position) {
                WitnessPlayer.getInstance().play(
                    holder,
                    witnesses[position],
                    object : VideoView.OnStateChangeListener {
                        override fun onPlayerStateChanged(playerState: Int) {
                        }

                        override fun onPlayStateChanged(playState: Int) {
                        }
                    }
                )
                currentPosition = position
                break
            }
        }
        postPersonalEvent(position)
    }

    @Subscribe
    fun onAudioPlayStateEvent(event: AudioPlayStateEvent) {
        // Pauses the video only while the audio service reports that it is playing. The event's
        // contents are not used.
        if (SPIInstance.audioPlayerService?.isPlaying() == true) {
            WitnessPlayer.getInstance().pause()
        }
    }

    @Subscribe
    fun onDislikeEvent(event: DislikeEvent) {
        //移除不感兴趣的视频
        event.id?.run {
            for (witness in witnesses) {
                if (witness.id == this) {
                    witnesses.remove(witness)
                    if (witnesses.size == 0) {
                        activity?.finish()
                    }
                    mTiktok2Adapter.notifyDataSetChanged()
                    // Stops after the first match. Removing from the list and then continuing the
                    // for-each loop would throw ConcurrentModificationException.
                    break
                }

            }
        }
    }

    @Subscribe
    fun onAddCommentEvent(event: WitnessAddCommentEvent) {
        //评论数加一
        for (witness in witnesses) {
            if (witness.id == event.id) {
                // The count is stored as a string, so it is parsed, incremented and written back.
                // For example, "5" becomes "6". Every matching item is updated, and the pager is
                // not refreshed here.
                witness.comment = (witness.comment.toInt() + 1).toString()
            }
        }
    }

    fun initMenuButton() {
        viewBinding.btnMenu.setOnClickListener(this)
        //显示删除菜单
        if (witnessParams.isMine) {
            viewBinding.btnMenu.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnMenu -> {
                deleteDialog = WitnessDeleteDialog(mContext) {
                    deleteWitness()
                }
                deleteDialog.show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentWitnessDetailV2Binding.inflate(inflater, container, false)
        contentView = viewBinding.root
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, contentView)
        //软键盘弹起时平移窗口内容
        activity?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return contentView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels all pending preload work once the pager's view is gone.
        mPreloadManager.removeAllPreloadTask()
    }

    override fun onPause() {
        super.onPause()
        WitnessPlayer.getInstance().pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindRxBus()
    }

    fun playOrPauseAt(position: Int) {
        // Position 0 replays the current item through startPlay. Any other value pauses the shared
        // player.
        if (position == 0) {
            startPlay(currentPosition)
        } else {
            WitnessPlayer.getInstance().pause()
        }
    }

    fun postPersonalEvent(position: Int) {
        // Posts only when the position is inside the list. For example, with 3 items, position 3
        // posts nothing.
        if (witnesses.size > position) {
            witnesses[position].run {
                RxBus.getInstance().post(
                    WitnessPersonalEvent(userid, username, avator, false)
                )
            }
        }
    }


    /**
     * Fragment显示隐藏问题
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {//true显示、false隐藏
            // Re-applies the status bar setup each time this fragment becomes visible.
            ImmersedStatusbarUtils.init(activity, false, false, false);
        }
    }
}
