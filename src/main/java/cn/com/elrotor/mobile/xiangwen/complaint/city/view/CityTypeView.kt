/*
 * A grid cell for one city category, bound to a CityTypeViewModel through data binding. Tapping it
 * opens the complaint list for that area and closes the screen it sits on.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city.view

import android.app.Activity
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.customview.BaseCustomView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCityViewBinding
import org.jetbrains.anko.internals.AnkoInternals

class CityTypeView :BaseCustomView<ItemXwCityViewBinding,CityTypeViewModel> {

    constructor(context: Context?) : super(context)

    override fun setViewLayoutId(): Int {
        return R.layout.item_xw_city_view
    }

    override fun setDataToView(data: CityTypeViewModel) {
        dataBinding.setViewModel(data)
    }

    /**
     * The complaint list receives type 1 plus this cell's area id and name. The finish cast needs
     * the view's context to be an Activity, and with a null context a tap does nothing.
     */
    override fun onRootClick(v: View?) {
        if(context!=null){
            AnkoInternals.internalStartActivity(
                context,
                XiangWenComplaintListActivity::class.java,
                arrayOf(
                    "type" to 1,
                    "areaId" to viewModel.area_id,
                    "areaName" to viewModel.area_name))
            (context as Activity).finish()
        }
    }
}
