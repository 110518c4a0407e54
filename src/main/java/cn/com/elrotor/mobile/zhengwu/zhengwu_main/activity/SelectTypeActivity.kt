/*
 * Lists selectable types and returns the chosen one to the calling screen. onCreate first resolves
 * appId and the retry hook, then sets up the list and sends the first loadTypes request. The reply
 * either fills the adapter or shows the empty state. Tapping a row puts that row's DataListBean
 * under the "type" extra and finishes with result code -1.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.SelectTypeListAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import androidx.recyclerview.widget.RecyclerView

import model.TypeModel

/**
 * 选择类型
 */

class SelectTypeActivity : BaseSlideBackActivity(), View.OnClickListener {
    /**
     * The model and the adapter are created on first use through the model and listAdapter getters
     * at the bottom.
     */
    private val modelLazy: Lazy<TypeModel> = lazy { TypeModel(mContext) }
    private val adapterLazy: Lazy<SelectTypeListAdapter> = lazy { SelectTypeListAdapter() }
    /**
     * Filled in initAppIdAndTips. It must be set before initView sends the first request, or the
     * request goes out with "".
     */
    private var appId: String = ""
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView)!! }
    private val typeCallback = object : BaseCallbackInterface<WenZhengTypePackage> {
        override fun onFailure(cacheAndError: WenZhengTypePackage) {
            MyToast.show(mContext, cacheAndError.message)
            // A failure shows both a toast and the error view, whether or not a list was already
            // shown.
            showError(true, cacheAndError.message)
        }

        // Nothing is done when the request ends.
        override fun onFinish() {
        }

        override fun onSuccess(value: WenZhengTypePackage) {
            val dataList = value.data.data
            if (dataList.isNotEmpty()) {
                // setNewData replaces the adapter's contents, so after a retry only the latest
                // reply is listed.
                listAdapter.setNewData(dataList)
            } else {
                showEmpty()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById<View>(R.id.top_bar))
        // initAppIdAndTips must run first because initView uses appId for its request.
        initAppIdAndTips()
        initView()
    }

    private fun initAppIdAndTips() {
        appId = resources.getString(R.string.appid)
        initTips(mRecyclerView, object : DefaultTipsHelper.RefreshListener {
            override fun callRefresh() {
                model.loadTypes(appId, typeCallback)
            }
        })
    }

    private fun initView() {
        initCommonTitleBar("选择类型", this)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // position indexes the adapter data, which holds the DataListBean items set in
                // onSuccess.
                val data = adapter.data
                        .get(position) as WenZhengTypePackage.DataListBean
                val intent = Intent()
                intent.putExtra("type", data)
                // -1 is the value of Activity.RESULT_OK, so the caller receives a success result
                // carrying the chosen bean.
                setResult(-1, intent)
                finish()
            }

        })
        mRecyclerView.adapter = listAdapter
        model.loadTypes(appId, typeCallback)
    }

    private val model: TypeModel
        get() = modelLazy.value

    private val listAdapter: SelectTypeListAdapter
        get() = adapterLazy.value
}
