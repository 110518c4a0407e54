/*
 * Runs the search screen: it sets up the input box, saved history chips, a hot-search list, a
 * title or full-content filter, and a pager of result pages, then shows either the start content
 * or the results. Every search, whether typed, from a history chip, from a hot-search event or
 * from a filter change, goes through doSearch. doSearch saves the keyword under the current
 * searchType, reloads the chips, asks the pager adapter to search, and flips the view to the
 * results. The filter choice is kept in a shared preference that persists across visits, and
 * restoreFilterOnExit decides whether onDestroy resets it. onCreate must inflate the binding, read
 * the extras, build the views and create the history adapter in that order, and it registers for
 * RxBus events that onDestroy unregisters.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListUpdateEvent
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.preferencefile.bean.OftenChannel
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceData
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceList
import cn.com.elrotor.mobile.xhnsearch.databinding.ActivitySearchV2Binding
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchEvent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.JumpToActivityEvent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryToSearchAllContentEvent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview.JumpSearchTypeEvent
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ChipsLayoutManager

import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.quick.qt.analytics.android.sdk.QtDataInstrumented

class SearchActivityV2 : BaseSlideBackActivity(), View.OnClickListener {
    /**
     * Set in onCreate before any other method touches a view; any earlier access throws because
     * the property is lateinit.
     */
    private lateinit var viewBinding: ActivitySearchV2Binding
    /**
     * Assigned only in initView, and only when searchType is 0, 2 or 3.
     */
    private lateinit var historyPrefs: SharedPreferences
    /**
     * Holds the "type" extra, which defaults to 0. Converted to a string, it is the key that
     * search history is saved and read under. A value of 1 makes doSearch open page 6 instead of
     * page 0.
     */
    var searchType = 0
    private lateinit var mHistoryAdapter: HistoryRvAdapter
    /**
     * Shown as the hint, and used as the keyword when a search starts with an empty box.
     */
    var initialKeyword: String? = null
    /**
     * Set true only when a TryToSearchAllContentEvent moves the filter away from title search, so
     * onDestroy can put title search back. Choosing a filter by hand clears it, so the user's own
     * choice is kept.
     */
    private var restoreFilterOnExit = false
    /**
     * Filled in onCreate from the cached JSON; composables that read a snapshot list see its
     * changes.
     */
    val serviceList = SnapshotStateList<ServiceData>()
    val serviceListPrefKey = "service_list_pref_key"
    /**
     * Shows the clear button only while there is text. Emptying the box in any way sends the
     * flipper back to child 0, the start content, which undoes the child 1 that doSearch shows.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                viewBinding.btnClear.visibility = View.VISIBLE
            } else {
                viewBinding.btnClear.visibility = View.GONE
                viewBinding.contentFlipper.displayedChild = 0
            }
        }
    }

    companion object {
        /**
         * A value of true means title search and false means full-content search; an unset value
         * reads as true.
         */
        val FILTER_TYPE_PREF_KEY = "search_option_filter_type_title_selected_pref_key"
    }

    /**
     * 清空搜索历史记录
     */
    private fun clearSearchHistory() {
        // Removes the history only for the current searchType key. The adapter keeps its old chips
        // but they are hidden, and loadHistory shows the section again after the next saved
        // search.
        SharedPreferencesTools.removeSearchHistory(searchType.toString())
        viewBinding.historyLayout.visibility = View.GONE
    }

    /**
     * 进行搜索
     *
     * @param keywords 关键字
     */
    private fun doSearch(keywords: String, isAllContentSearch: Boolean) {
        // Hides the soft keyboard for this window from now on, replacing the always-visible mode
        // that onCreate sets.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        viewBinding.etSearch.isCursorVisible = false
        var searchKeywords = keywords
        // The initial keyword is used only when the box is empty and that keyword is not empty.
        // Otherwise the typed text wins, even if it differs from the hint.
        if (TextUtils.isEmpty(keywords)) {
            if (!TextUtils.isEmpty(initialKeyword)) {
                viewBinding.etSearch.setText(initialKeyword)
                // keywords is empty here, so this puts the cursor at 0; the call further down
                // moves it to the end of the filled-in text.
                viewBinding.etSearch.setSelection(keywords.length)
                searchKeywords = initialKeyword.toString()
            }
        }
        // The search goes ahead only if either the box or the initial keyword gave a keyword;
        // otherwise a toast asks for one.
        if (!TextUtils.isEmpty(searchKeywords)) {
            Tools.hideSoftKeyboard(this@SearchActivityV2)
            // Saving before reloading makes the new keyword appear as the first chip straight
            // away.
            saveSearchHistory(searchKeywords)
            loadHistory()
            viewBinding.etSearch.setSelection(searchKeywords.length)
            (viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter)
                .searchAll(viewBinding.etSearch.text.toString(), isAllContentSearch)
            viewBinding.contentFlipper.displayedChild = 1
            // Type 1 opens the page at index 6; every other type opens the first page.
            if (searchType == 1) {
                viewBinding.mSearchResultViewPager.currentItem = 6
            } else {
                viewBinding.mSearchResultViewPager.currentItem = 0
            }
            // Logs the effective keyword, so a search that fell back to the initial keyword is
            // logged with that keyword.
            SPIInstance.monitorService.trackEvent(
                "searchpage_search", MonitorParams
                    .create()
                    .apply { put("keyword", searchKeywords) }
            )
        } else {
            MyToast.show(mContext, "请输入关键词")
        }
    }

    /**
     * 键盘隐藏
     */
    private fun hideKeyboard(token: IBinder?) {
        // A null token means nothing has focus, so nothing is done.
        if (token != null) {
            val manager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun readIntentExtras() {
        searchType = intent.getIntExtra("type", 0)
        initialKeyword = intent.getStringExtra("keyword")
        val keyword: String? = initialKeyword
        // In the non-main flavor, the default type 0 becomes 3. Both types use the
        // "search_history" file in initView, but their history keys differ ("0" versus "3").
        if (searchType == 0 && !ComposeBaseApplication.isMainFlavor) {
            searchType = 3
        }
        // Needs the binding to be inflated already. An empty keyword leaves the hint from the
        // layout in place.
        if (!TextUtils.isEmpty(keyword)) {
            viewBinding.etSearch.hint = initialKeyword
        }
    }

    private fun initHistoryList() {
        viewBinding.historyRecyclerView.setHasFixedSize(true)
        val chipsLayoutManager = ChipsLayoutManager()
        chipsLayoutManager.setAutoMeasureEnabled(true)
        viewBinding.historyRecyclerView.layoutManager = chipsLayoutManager
        mHistoryAdapter =
            HistoryRvAdapter(
                R.layout.item_search_history_layout,
                ArrayList<String>()
            ).apply {
                // Puts the tapped chip's text into the box first, so doSearch and the adapter both
                // see that text.
                setOnItemClickListener { adapter, view, position ->
                    viewBinding.etSearch.setText(adapter.data[position].toString())
                    doSearch(viewBinding.etSearch.text.toString(), false)
                }
            }
        viewBinding.historyRecyclerView.adapter = mHistoryAdapter
    }

    private fun initView() {
        val darkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.isMainFlavor)

        if (darkMode) {
            viewBinding.backButton.setColorFilter(getColor(R.color.xhn_search_icon))
            viewBinding.searchFilterIcon.setColorFilter(getColor(R.color.xhn_search_text_muted))
        }

        viewBinding.chatButton.setOnClickListener(this)
        viewBinding.btnSearch.setOnClickListener(this)
        viewBinding.btnClear.setOnClickListener(this)
        viewBinding.btnHistoryClear.setOnClickListener(this)
        viewBinding.etSearch.addTextChangedListener(searchTextWatcher)
        // 点击输入框
        viewBinding.etSearch.setOnClickListener(View.OnClickListener { view: View ->
            viewBinding.etSearch.isCursorVisible = true
        })
        viewBinding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Reacts only to the keyboard's search action. Returning false lets the default
                // editor handling continue. currentFocus!! throws if no view has focus at that
                // moment.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm =
                        viewBinding.etSearch.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    doSearch(viewBinding.etSearch.text.toString(), false)
                }
                return false
            }
        })
        val drawable =
            mContext.getDrawable(R.mipmap.search_search_icon)
        if (darkMode && drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same icon resource.
            drawable.mutate()?.setTint(getColor(R.color.xhn_search_icon))
        }
        //设置搜索图片大小
        drawable?.setBounds(
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.x12),
            resources.getDimensionPixelOffset(R.dimen.x12)
        )
        viewBinding.etSearch.setCompoundDrawables(drawable, null, null, null)
        // Branches on searchType, so readIntentExtras must run first. For type 2 the fixed hint
        // replaces any hint set from the keyword extra.
        when (searchType) {
            0 -> {
                historyPrefs = getSharedPreferences("search_history", MODE_PRIVATE)
            }
            2 -> {
                // 政务搜索
                historyPrefs =
                    getSharedPreferences("zhengwu_search_history", MODE_PRIVATE)
                viewBinding.etSearch.hint = "搜索政务问政、投诉举报内容"
            }
            3 -> {
                historyPrefs = getSharedPreferences("search_history", MODE_PRIVATE)
            }
        }

        viewBinding.hotSearchRecyclerView.adapter = HotSearchRecyclerViewAdapter()
        viewBinding.hotSearchRecyclerView.layoutManager = GridLayoutManager(this, 1)
        // The item count is checked right after the adapter is created. A later refresh with items
        // shows the section again.
        if (viewBinding.hotSearchRecyclerView.adapter!!.itemCount == 0) {
            viewBinding.hotSearchLayout.visibility = View.GONE
        }

        viewBinding.searchFilterLayoutId.setOnClickListener(this)
        viewBinding.searchFilterOptionTitleLayoutId.setOnClickListener(this)
        viewBinding.searchFilterOptionAllContentLayoutId.setOnClickListener(this)
        viewBinding.searchOptionLayoutId.setOnClickListener(this)
        // doSearch, onClick, onBackPressed and onDestroy all cast the adapter to
        // SearchResultFragmentAdapter, so it must stay that type.
        viewBinding.mSearchResultViewPager.adapter =
            SearchResultFragmentAdapter(supportFragmentManager)
        ViewPager1Delegate.install(
            viewBinding.mSearchResultViewPager,
            viewBinding.searchResultTabLayout
        )
        // Keeps up to 6 pages on each side of the current one alive, so switching tabs does not
        // drop pages that already have results.
        viewBinding.mSearchResultViewPager.offscreenPageLimit = 6

        if (!ComposeBaseApplication.isMainFlavor) {
            viewBinding.flavorOnlyView.visibility = View.GONE
        }

        // Brings back the last filter choice in the UI; with no saved value, title search is
        // shown.
        if (SharedPreferencesTools.readBoolean(FILTER_TYPE_PREF_KEY, true)) {
            showTitleTab()
        } else {
            showAllContentTab()
        }

        viewBinding.mSearchResultViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * 加载搜索历史
     */
    private fun loadHistory() {
        // Does nothing when the history is empty, so the section keeps its current visibility. The
        // history is read twice from preferences.
        if (SharedPreferencesTools.getSearchHistory(searchType.toString()).size > 0) {
            viewBinding.historyLayout.visibility = View.VISIBLE
            val data: List<String> =
                SharedPreferencesTools.getSearchHistory(searchType.toString())
            mHistoryAdapter.setNewData(data)
        }
    }

    /**
     * 判断是不是点在了EditText以外
     */
    private fun isOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can trigger hiding the keyboard; null or any other view returns
        // false. The edges are strict, so for a field at left 40 with width 600, x = 40 counts as
        // outside and x = 41 as inside.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Compares the touch position with the field's rectangle found from
            // getLocationInWindow.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 保存搜索记录
     */
    private fun saveSearchHistory(keyWorks: String) {
        // Builds a new list from the stored history, then writes it back as JSON under the
        // searchType key.
        val searchHistory: MutableList<String> =
            ArrayList()
        if (SharedPreferencesTools.getSearchHistory(searchType.toString()).size > 0) {
            searchHistory.addAll(SharedPreferencesTools.getSearchHistory(searchType.toString()))
        }
        // 判断是否有重复的标签
        if (searchHistory.contains(keyWorks)) {
            return
        }
        searchHistory.add(0, keyWorks)
        // Keeps at most 10 entries: with 10 stored, inserting at 0 makes 11, and the oldest one at
        // the end is dropped.
        if (searchHistory.size > 10) {
            searchHistory.removeAt(searchHistory.size - 1)
        }
        SharedPreferencesTools.putSearchHistory(searchType.toString(), GsonUtils.toJson(searchHistory))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Acts only on ACTION_DOWN. super is always called, so the touch still reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isOutsideEditText(view, ev)) {
                // view is not null here, because isOutsideEditText returns true only for a
                // non-null EditText.
                hideKeyboard(view!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @QtDataInstrumented
    override fun onClick(v: View) {
        val id = v.id
        // The filter-related branches return early and skip CommonTools.handleViewClick; every
        // other branch falls through to it.
        when (id) {
            R.id.btnSearch -> doSearch(viewBinding.etSearch.text.toString(), false)
            // Does the same as a back press with text in the box: clears the box, shows the start
            // content and resets the result pages.
            R.id.btnClear -> {
                viewBinding.etSearch.setText("")
                viewBinding.contentFlipper.displayedChild = 0
                (viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter).refreshAll()
            }
            R.id.btnHistoryClear -> clearSearchHistory()
            R.id.search_filter_layout_id -> {
                if (viewBinding.searchOptionLayoutId.visibility == View.GONE) {
                    viewBinding.searchOptionLayoutId.visibility = View.VISIBLE
                } else {
                    viewBinding.searchOptionLayoutId.visibility = View.GONE
                }
                return
            }
            // Updates the options UI, saves the choice, and searches again after 200 ms through a
            // post on the options panel. Clearing restoreFilterOnExit keeps this choice after the
            // screen closes.
            R.id.search_filter_option_title_layout_id -> {
                showTitleTab()
                SharedPreferencesTools.writeBoolean(FILTER_TYPE_PREF_KEY, true)
                viewBinding.searchOptionLayoutId.postDelayed({ searchTitleDelayed() }, 200)
                restoreFilterOnExit = false
                return
            }
            R.id.search_filter_option_all_content_layout_id -> {
                showAllContentTab()
                SharedPreferencesTools.writeBoolean(FILTER_TYPE_PREF_KEY, false)
                viewBinding.searchOptionLayoutId.postDelayed({ searchAllContentDelayed() }, 200)
                restoreFilterOnExit = false
                return
            }
            // Tapping the panel itself closes it without changing the filter.
            R.id.search_option_layout_id -> viewBinding.searchOptionLayoutId.visibility = View.GONE
            R.id.vocchat -> SPIInstance.newsService.openChat()
        }
        CommonTools.handleViewClick(v)

    }

    /**
     * Runs from the 200 ms post in onClick. An empty box falls back to the initial keyword or ends
     * in the toast, just as a direct search would.
     */
    private fun searchTitleDelayed() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        doSearch(viewBinding.etSearch.text.toString(), false)
    }

    private fun searchAllContentDelayed() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        doSearch(viewBinding.etSearch.text.toString(), false)
    }

    /**
     * Called only from onTryToSearchAllContent; it is the only search path that passes true for
     * full-content search.
     */
    private fun searchAllContentFromEvent() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        doSearch(viewBinding.etSearch.text.toString(), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before readIntentExtras, which sets the hint on etSearch.
        viewBinding = ActivitySearchV2Binding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            !XhnAppearance.isDarkMode(
                this,
                ComposeBaseApplication.isMainFlavor
            ),
            false,
            viewBinding.root
        )
        // Opens the screen with the keyboard shown; the first search switches it to hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        readIntentExtras()
        initView()
        // Creates mHistoryAdapter, which is lateinit, before loadHistory uses it.
        initHistoryList()
        loadHistory()
        // Registering before the request means an update event posted in reply to it finds this
        // subscriber.
        RxBus.getInstance().register(this)
        HotSearchInstance.requestHotSearchList()
        val serviceListText =
            SharedPreferencesTools.readString(serviceListPrefKey, "")
        val oldData = GsonUtils.fromJson(
            serviceListText,
            ServiceList::class.java
        )
        // Reloads the cached services on each create. A missing, unparsable or empty cache leaves
        // the list empty.
        serviceList.clear()
        if (oldData != null && (oldData.services?.size ?: 0) > 0) {
            serviceList.addAll(oldData.services!!)
        }

        // The chat button shows only when the agent status is "1"; a missing config hides it. A
        // null homeIcon is passed as an empty string.
        if (AppConfigInstance.appConfigData?.agent?.status == "1") {
            viewBinding.chatButton.visibility = View.VISIBLE
            CommonTools.loadImage(
                this,
                AppConfigInstance.appConfigData?.agent?.homeIcon ?: "",
                viewBinding.chatButton
            )
        } else {
            viewBinding.chatButton.visibility = View.GONE
        }

        viewBinding.backButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        RxBus.getInstance().unregister(this)

        // Resets the filter to title search only if an event, not the user, switched it to full
        // content during this visit.
        if (restoreFilterOnExit) {
            SharedPreferencesTools.writeBoolean(FILTER_TYPE_PREF_KEY, true)
        }

        (viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter).refreshAll()
    }

    override fun onPause() {
        // Ends the "search_pg" page span that onResume starts, so the two always come in pairs.
        SPIInstance.monitorService.onPageEnd("search_pg")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        SPIInstance.monitorService.onPageStart("search_pg")
        SPIInstance.monitorService.setPageProperties(
            "search_pg",
            hashMapOf(
                "current_page_name" to "搜索页",
                "current_page_id" to "search_pg",
                "current_channel_name" to "搜索页"
            )
        )
    }

    override fun onBackPressed() {
        // The first back press with text clears the box, like btnClear; a second press with the
        // box empty closes the screen.
        if (TextUtils.isEmpty(viewBinding.etSearch.text)) {
            finish()
        } else {
            viewBinding.etSearch.setText("")
            viewBinding.contentFlipper.displayedChild = 0
            (viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter).refreshAll()
        }
    }

    @Subscribe
    fun onHotSearchListUpdate(hotSearchListUpdateEvent: HotSearchListUpdateEvent) {
        (viewBinding.hotSearchRecyclerView.adapter as HotSearchRecyclerViewAdapter).refreshData()
        if (viewBinding.hotSearchRecyclerView.adapter!!.itemCount > 0) {
            viewBinding.hotSearchLayout.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onHotSearchEvent(hotSearchEvent: HotSearchEvent) {
        // Fills the box before searching, so the box and the adapter agree. doSearch logs
        // searchpage_search, and this method also logs searchpage_recommend.
        viewBinding.etSearch.setText(hotSearchEvent.keyword)
        doSearch(hotSearchEvent.keyword, false)
        SPIInstance.monitorService.trackEvent(
            "searchpage_recommend", MonitorParams
                .create()
                .apply { put("title", hotSearchEvent.keyword) }
        )
    }

    @Subscribe
    fun onJumpToActivity(jumpToActivityEvent: JumpToActivityEvent) {
        // Switches the pager to the page at index 4.
        viewBinding.mSearchResultViewPager.currentItem = 4
    }

    @Subscribe
    fun onTryToSearchAllContent(event: TryToSearchAllContentEvent) {
        // Remembers that title search was active, so onDestroy can restore it once the screen
        // closes.
        if (SharedPreferencesTools.readBoolean(
                FILTER_TYPE_PREF_KEY, true
            )
        ) {
            restoreFilterOnExit = true
        }
        // Saves full content as the filter, then searches with the full-content flag after 200 ms,
        // matching the delay of the manual filter options.
        showAllContentTab()
        SharedPreferencesTools.writeBoolean(
            FILTER_TYPE_PREF_KEY,
            false
        )
        viewBinding.searchOptionLayoutId.postDelayed({ searchAllContentFromEvent() }, 200)
    }

    @Subscribe
    fun onJumpSearchType(jumpSearchTypeEvent: JumpSearchTypeEvent) {
        // The index comes straight from the event and goes to the ViewPager unchanged.
        viewBinding.mSearchResultViewPager.currentItem = jumpSearchTypeEvent.index
    }

    /**
     * Changes only the filter UI; callers write the preference themselves.
     */
    private fun showTitleTab() {
        viewBinding.searchFilterOptionTitleText.setTextColor(getColor(R.color.xhn_search_text_strong))
        viewBinding.searchFilterOptionAllContentText.setTextColor(getColor(R.color.xhn_search_text_secondary))
        viewBinding.searchFilterOptionTitleText.setTypeface(Typeface.DEFAULT_BOLD)
        viewBinding.searchFilterOptionAllContentText.setTypeface(Typeface.DEFAULT)
        viewBinding.searchFilterOptionTitleIcon.visibility = View.VISIBLE
        viewBinding.searchFilterOptionAllContentIcon.visibility = View.GONE
        viewBinding.searchTypeText.text = "标题搜索"
    }

    /**
     * The mirror of showTitleTab: swaps the colors, weights and check icon to the full-content
     * option.
     */
    private fun showAllContentTab() {
        viewBinding.searchFilterOptionTitleText.setTextColor(getColor(R.color.xhn_search_text_secondary))
        viewBinding.searchFilterOptionAllContentText.setTextColor(getColor(R.color.xhn_search_text_strong))
        viewBinding.searchFilterOptionTitleText.setTypeface(Typeface.DEFAULT)
        viewBinding.searchFilterOptionAllContentText.setTypeface(Typeface.DEFAULT_BOLD)
        viewBinding.searchFilterOptionTitleIcon.visibility = View.GONE
        viewBinding.searchFilterOptionAllContentIcon.visibility = View.VISIBLE
        viewBinding.searchTypeText.text = "全文搜索"
    }

    /**
     * Adds nothing when there are no saved channels. The view is inserted at index 1, so
     * linearLayout must already have at least one child, or addView throws.
     */
    fun addFavoriteChannelsView(linearLayout: LinearLayout) {
        val favoriteChannels: List<OftenChannel> =
            SharedPreferencesTools.getOftenChannels()
        if (favoriteChannels.isNotEmpty()) {
            val favoriteChannelView = ComposeView(linearLayout.context).apply {
                setContent {
                    FavoriteChannelsContent(
                        favoriteChannels
                    )
                }
            }
            linearLayout.addView(
                favoriteChannelView,
                1
            )
        }
    }

    fun addRecommendServicesView(linearLayout: LinearLayout) {
        val channelIds: MutableList<String> = arrayListOf()
        // Skips channels with a null or empty id; if none remain, no view is added.
        for (oftenChannel in SharedPreferencesTools.getOftenChannels()) {
            if (!TextUtils.isEmpty(oftenChannel.channelId)) {
                channelIds.add(oftenChannel.channelId!!)
            }
        }

        if (channelIds.size > 0) {
            val favoriteServiceView = ComposeView(linearLayout.context).apply {
                setContent {
                    RecommendServicesContent(
                        channelIds, this@SearchActivityV2
                    )
                }
            }
            // Inserted at index 1 just like the favorite channels view, so the same rule of at
            // least one existing child applies.
            linearLayout.addView(
                favoriteServiceView,
                1
            )
        }
    }
}
