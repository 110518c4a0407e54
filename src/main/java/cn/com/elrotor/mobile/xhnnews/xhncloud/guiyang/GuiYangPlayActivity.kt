/*
 * Activity that lists NewsMenu rows for a column id passed in the launching intent, inside a
 * RecyclerView wrapped by a SmartRefreshLayout. onCreate sets the layout, then initFromIntent
 * reads the extras, sets the title bar, wires the list and refresh listener, and finally builds
 * the NewsListModel and tips helper. A load through the model ends in newsListCallback, which
 * ignores the returned payload and refills menuList from the local database by ColumnID. Tapping a
 * row routes to the column screen using that row's ClassID and Title.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.guiyang

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.TextView

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.CommonTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.beans.NewsMenu
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.newslist.model.NewsListModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/xinguiyang/play")
class GuiYangPlayActivity: BaseSlideBackActivity() {

    private lateinit var newsListModel: NewsListModel
    /**
     * Both views are looked up only on first use, so they are available only after setContentView
     * in onCreate.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById<View>(R.id.newslist_recyclerview) as RecyclerView }
    private val mSmartRefreshLayout: SmartRefreshLayout by lazy { findViewById<View>(R.id.newslist_smartLayout) as SmartRefreshLayout }
    /**
     * Built lazily, which means menuList is already initialised even though it is declared below.
     */
    private val mRvAdapter: GuiYangPlayRvAdapter by lazy { GuiYangPlayRvAdapter(R.layout.fragment_guiyang_play, menuList) }
    private var classId: String = ""
    private var title: String = ""
    private val menuList: ArrayList<NewsMenu> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_gy_play)

        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,
                findViewById(R.id.guiyang_play_ll));

        initFromIntent()
    }

    private fun initFromIntent() {
        // Missing extras fall back to empty strings rather than null.
        classId = intent.getStringExtra("classId") ?: ""
        title = intent.getStringExtra("title") ?: ""
        initTitleBar(title)
        initRecyclerAndRefresh()
        initModelAndTips()
    }

    /**
     * Must run after initRecyclerAndRefresh, because the refresh listener set there reads
     * newsListModel only when it fires; a refresh before this assignment would hit an
     * uninitialised lateinit.
     */
    private fun initModelAndTips(){
        newsListModel = NewsListModel(0,classId,newsListCallback)
        // The tips retry action reloads through the same model as a pull-to-refresh.
        initTips(mRecyclerView,object : DefaultTipsHelper.RefreshListener{
            override fun callRefresh() {
                newsListModel.loadViewModels()
            }
        })
        mSmartRefreshLayout.n()
    }

    private fun initRecyclerAndRefresh() {
        mSmartRefreshLayout.apply {
            n(false)
            setOnRefreshListener {
                newsListModel.loadViewModels()
            }
        }.setBackgroundColor(mContext.resources.getColor(R.color.refresh_bg_color))

        mRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mContext)

        }
        mRvAdapter.apply {
            h(1)
            // The position is used to index menuList directly, so rows must stay in the same order
            // as menuList.
            setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/xhnnews/cloumn/first")
                        .withString("ParentID", menuList[position].ClassID)
                        .withString("ParentName", menuList[position].Title)
                        .navigation()
                CommonTools.setEnableDelay(view)
            })
        }
        mRecyclerView.adapter = mRvAdapter
    }

    private val newsListCallback = object : BaseCallbackInterface<Any> {
        // Expects any non-null failure payload to be a BaseBean. It tells showError whether rows
        // are already on screen, and the refresh-layout check below runs even when the payload is
        // null.
        override fun onFailure(cacheAndError: Any?) {
            if (mContext != null && cacheAndError != null) {
                val errorResource = cacheAndError as BaseBean
                showError(menuList.size > 0, errorResource.message)
            }
            if (mSmartRefreshLayout.k()) {
                mSmartRefreshLayout.c()
            }
        }

        override fun onFinish() {

        }

        override fun onSuccess(newsListResultTemp: Any?) {
            // The payload is only checked for null; the rows themselves always come from the
            // database query.
            if (mContext != null && newsListResultTemp != null) {
                // Clearing before adding keeps a repeated load from duplicating rows.
                menuList.clear()
                menuList.addAll(queryMenus(mContext, classId))
                // On an empty result the adapter is not handed the list and the empty state is
                // shown instead.
                if (menuList.size > 0) {
                    mRvAdapter.b(menuList)
                } else {
                    showEmpty()
                }
                hideLoading()
                if (mSmartRefreshLayout.k()) {
                    mSmartRefreshLayout.c()
                }
            }
        }
    }

    /**
     * Returns every stored NewsMenu whose ColumnID column equals the given id. For example, a
     * classId whose column has three stored menus yields three rows.
     */
    fun queryMenus(context: Context, ColumnID: String): List<NewsMenu> {
        return NewsDBHelper.getInstance(context).getDBDao(NewsMenu::class.java)
                .queryForEq("ColumnID", ColumnID)
    }

    /**
     * The left title-bar view closes the screen.
     */
    private fun initTitleBar(title: String) {
        (findViewById<View>(R.id.common_center) as TextView)
                .text = title
        (findViewById<View>(R.id.common_left) as View).setOnClickListener { finish() }
    }
}
