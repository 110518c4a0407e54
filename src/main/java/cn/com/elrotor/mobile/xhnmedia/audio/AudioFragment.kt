/*
 * Shows the audio news list and plays it through a SoundManager. The presenter loads news into the
 * adapter, while cacheData holds the list last handed to SoundManager. An item click resyncs
 * cacheData when the adapter's data has changed. Bus events stop playback or move the highlight to
 * the item SoundManager is playing.
 */
package cn.com.elrotor.mobile.xhnmedia.audio

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.AudioPlayEvent
import cn.com.elrotor.mobile.base.rxbus.event.AudioStopEvent
import cn.com.elrotor.mobile.base.rxbus.event.VideoPlayEvent
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.soundlibrary.SoundManager
import cn.com.elrotor.mobile.soundlibrary.entity.TodayNews
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.adapter.AudioRvAdapter

class AudioFragment : BaseMvpFragment<AudioPresenter>(), AudioContract.View {
    override fun setContentView(): Int {
        return R.layout.fragment_audio
    }

    private lateinit var soundManager: SoundManager
    private lateinit var rvAdapter: AudioRvAdapter
    private val cacheData = ArrayList<TodayNews>() // 记录当前交给SoundManager的news数据集合，用于判断列表数据源是否一致

    override fun createPresenter(): AudioPresenter {
        return AudioPresenter(this)
    }

    /**
     * rvAdapter has to exist before initSoundManager asks the presenter to load news, because
     * showNews writes to it.
     */
    override fun init() {
        initRecyclerView()
        initSoundManager()
        bindRxBus()
    }

    private fun initRecyclerView() {
        val view = View.inflate(mContext, R.layout.item_audio_top_layout, null)
        val mChangeListLl = view.findViewById<View>(R.id.change_list_ll)
        // The header row reloads the news list and records an audio_change event.
        mChangeListLl.setOnClickListener {
            presenter.loadNews()
            Monitor.instance().onEvent("audio_change")
        }
        this.view!!.findViewById<RecyclerView>(R.id.audio_recyclerview).setHasFixedSize(true)
        this.view!!.findViewById<RecyclerView>(R.id.audio_recyclerview).layoutManager = LinearLayoutManager(mContext)
        rvAdapter = AudioRvAdapter(R.layout.item_audio_list_layout, ArrayList())
        rvAdapter.addHeaderView(view)
        rvAdapter.setOnItemClickListener { _, view1, position ->
            //用rvAdapter.data和cacheData比较来判断数据源是否一致——当切换数据源的时，第一次点击item都要执行setNews()
            if (rvAdapter.data == cacheData) {
                soundManager.play(position)
            } else {
                cacheData.clear()
                cacheData.addAll(rvAdapter.data)
                soundManager.setNews(cacheData, 0)
                soundManager.play(position)
            }
            CommonTools.setEnableDelay(view1)
        }
        this.view!!.findViewById<RecyclerView>(R.id.audio_recyclerview).adapter = rvAdapter
    }

    private fun initSoundManager() {
        soundManager = SoundManager(mContext, contentView, cacheData, 0)
        initTips(view?.findViewById<LinearLayout>(R.id.audio_fragment_content_ll), object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                presenter!!.loadNews()
            }
        })
        presenter.loadNews()
    }

    override fun showNews(newsList: List<TodayNews>) {
        // Only the first load fills cacheData and SoundManager. Later loads are only appended to
        // the adapter and are picked up on the next item click.
        if (cacheData.isEmpty()) {
            cacheData.addAll(newsList)
            soundManager.setNews(cacheData, 0)
        }
        rvAdapter.addData(newsList)
    }

    override fun showError2(message: String) {
        // The error is shown with false when rows are already on screen and with true when the
        // list is empty. The toast is shown in both cases.
        if (rvAdapter.data.size > 0) {
            tips.showError(false, message)
        } else {
            tips.showError(true, message)
        }
        MyToast.show(mContext, message)
    }

    override fun showLoading2() {
        // A non-empty list keeps its rows and shows a loading dialog, while an empty list shows
        // the loading tips instead.
        if (rvAdapter.data.size > 0) {
            showCustomDialog(R.string.loading)
        } else {
            tips.showLoading(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        soundManager.release()
    }

    @Subscribe
    fun handleVideoPlayEvent(videoPlayEvent: VideoPlayEvent) {
        // Playback stops only when the video event's isBeginOrEnd is true.
        if (videoPlayEvent.isBeginOrEnd) {
            soundManager.stopPlayback()
        }
    }

    @Subscribe
    fun handleAudioStopEvent(audioStopEvent: AudioStopEvent) {
        soundManager.stopPlayback()
    }

    @Subscribe
    fun handleAudioPlayEvent(audioPlayEvent: AudioPlayEvent) {
        if (audioPlayEvent.isPlay) {
            val dataSet: Collection<TodayNews> = rvAdapter.data
            if (dataSet.isNotEmpty()) {
                // The highlighted id is taken from cacheData at SoundManager's current index,
                // because cacheData is the list SoundManager plays.
                highlightPlaying(cacheData[soundManager.getCurrentIndex()].id)
            }
        } else {
            // An empty id clears the highlight, since convert highlights no row when selectedId is
            // empty.
            highlightPlaying("")
        }
    }

    override fun highlightPlaying(id: String) {

        if (!TextUtils.isEmpty(rvAdapter.selectedId)) {
            // The check is equality, so only the id of the current selection is treated as
            // already highlighted and returns early.
            if (id == rvAdapter.selectedId) {
                return
            }
        }
        // Storing the id does not redraw anything by itself. updateSelection repaints the old row
        // and the new row.
        rvAdapter.setSelectedId(id)
        rvAdapter.updateSelection()
    }
}
