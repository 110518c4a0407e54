/*
 * Shows a paged, pull-to-refresh list of river-chief users filtered by values passed in the
 * launching intent. Refresh and retry reset the page to 0, and the adapter's load-more asks for
 * the next page; all of these go through the presenter. The presenter reports back through the
 * View methods and always follows with hideLoading. The page field is the shared state that
 * decides whether results replace or extend the list and which page a failed request rolls back
 * to.
 */
package cn.com.elrotor.mobile.riverchief.roster.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.TipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.riverchief.R
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUser

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RiverChiefDetailActivity : BaseMvpActivity<RiverChierDetailPersenter>(),
    ReverChierContact.View ,View.OnClickListener{
    var tipsHelper: TipsHelper? = null
    var adapter: RiverDetailAdapter? = null
    /**
     * Zero-based index of the page last requested: refresh and retry set it to 0, load-more
     * pre-increments it, and a failure after data exists decrements it.
     */
    var page = 0
    /**
     * Backing list handed to the adapter at construction; the adapter then owns and updates its
     * contents.
     */
    var users: MutableList<RiverChiefUser> = mutableListOf()
    var titleText=""
    var userName=""
    var adName=""
    var riverName=""
    var areaCode=""
    /**
     * Both lazy lookups must first run after setContentView in onCreate, or findViewById returns
     * null.
     */
    private val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!! }
    private val riverRecycleerView by lazy { findViewById<RecyclerView>(R.id.riverRecycleerView) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_river_chief_detail)
        val contentView = findViewById<View>(R.id.reverContentView)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,contentView)
        initData()
        initRefreshLayout()
        initRecyclerView()
        // Must run after initData and initRefreshLayout, since it fires refreshListener, which
        // needs the presenter and filter fields to load page 0.
        mSmartRefreshLayout?.autoRefresh()
    }
    private fun initData() {
        titleText = intent.getStringExtra("title")?:""
        userName = intent.getStringExtra("userName")?:""
        adName = intent.getStringExtra("adName")?:""
        riverName = intent.getStringExtra("riverName")?:""
        areaCode = intent.getStringExtra("areaCode")?:""

        initCommonTitleBar(titleText,this@RiverChiefDetailActivity)
        // Created before any listener can fire; every listener calls into this presenter.
        presenter = RiverChierDetailPersenter(this)
        tipsHelper = DefaultTipsHelper(
            mContext,
            riverRecycleerView,
            object : DefaultTipsHelper.RefreshListener {
                // Retry from the tips view (for example after the empty-list error) restarts from
                // the first page.
                override fun callRefresh() {
                    page = 0
                    presenter.loadUsers(userName,adName,riverName,areaCode, page)
                }
            })
    }
    private fun initRefreshLayout() {
        // Paging is driven by the adapter's load-more instead, so the refresh layout only handles
        // pull-to-refresh.
        mSmartRefreshLayout?.setEnableLoadMore(false)
        mSmartRefreshLayout?.setOnRefreshListener(refreshListener)
    }

    private fun initRecyclerView() {
        riverRecycleerView?.setHasFixedSize(true)
        riverRecycleerView?.layoutManager = LinearLayoutManager(mContext)
        adapter = RiverDetailAdapter(R.layout.item_revier_detail_layout, users)
        adapter?.run {
            onItemChildClickListener = itemClickListener
            setOnLoadMoreListener(loadMoreListener, riverRecycleerView)
        }
        riverRecycleerView?.adapter = adapter
    }

    override fun hideLoading() {
        tipsHelper?.hideLoading()
        // Called after every result, so it stops whichever indicator is active: the refresh
        // spinner or the adapter's load-more footer.
        if (mSmartRefreshLayout.isRefreshing) {
            mSmartRefreshLayout.finishRefresh()
        }
        if (adapter?.isLoading!!) {
            adapter?.loadMoreComplete()
        }
    }

    override fun showFailure(msg: String?) {
        when {
            // With no rows yet the whole list shows the error view with retry; otherwise a toast
            // appears and the page is rolled back, so if page 2 fails it returns to 1 and the next
            // load-more asks for 2 again.
            adapter?.data!!.size <= 0 -> tipsHelper?.showError(true, msg)
            else -> {
                MyToast.show(mContext, msg)
                if (page > 0) {
                    page--
                }
                if (adapter?.isLoading!!) {
                    adapter?.loadMoreFail()
                }
            }
        }
    }

    override fun showNoMore() {
        // The "no more" toast is shown only when at least 8 rows are listed; the footer is always
        // switched to its end state.
        if (adapter?.data?.size!! >= 8) {
            MyToast.show(mContext, "没有更多了")
        }
        adapter?.loadMoreEnd(false)
    }

    override fun showUsers(users: MutableList<RiverChiefUser>?) {
        // the first page replaces the list, later pages are appended
        when (page) {
            // Because page is reset before a refresh request, a reply to page 0 wipes rows left
            // from earlier paging.
            0 -> adapter?.setNewData(users)
            else -> adapter?.addData(users)
        }
    }

    override fun showEmpty() {
        tipsHelper?.showEmpty()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.common_left -> finish()
        }
    }
    /**
     * Pull-to-refresh, including the autoRefresh in onCreate, reloads from page 0 with the
     * intent's filters.
     */
    var refreshListener: OnRefreshListener = object : OnRefreshListener {
        override fun onRefresh(layout: RefreshLayout) {
            page = 0
            presenter.loadUsers(userName,adName,riverName,areaCode, page)
        }

    }
    private val loadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
        override fun onLoadMoreRequested() {
            // Pre-increment moves page before the call, so with page 0 the request is for page 1
            // and page stays 1 afterwards.
            presenter.loadUsers(userName,adName,riverName,areaCode, ++page)
        }

    }
    private val itemClickListener = object :BaseQuickAdapter.OnItemChildClickListener{


        // Position indexes the adapter's data list; the dialog shows that user's RiverNames, and
        // the call icon opens the dialer with the number filled in, not placing the call.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            when(view.id){
                R.id.heduan ->{
                    var dialog= RiverHeduanDialog(mContext)
                    dialog.showContent((adapter.data[position] as RiverChiefUser).RiverNames)
                }
                R.id.ivCall->{
                    try {
                        var uri = Uri.parse("tel:"+(adapter.data[position] as RiverChiefUser).UserTel)
                        var intent = Intent(Intent.ACTION_DIAL,uri)
                        mContext.startActivity(intent)
                    }catch (e:ActivityNotFoundException){
                        e.printStackTrace()
                    }

                }
            }
            return false
        }
    }
}
