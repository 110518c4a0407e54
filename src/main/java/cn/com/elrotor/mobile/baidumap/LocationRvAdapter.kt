package cn.com.elrotor.mobile.baidumap

import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Nearby or searched places: name and address, the selected one marked; the selection is what the
 * page returns.
 */
class LocationRvAdapter(layoutResId: Int, data: List<PoiInfo>, private var selectedPosition: Int) :
    BaseQuickAdapter<PoiInfo, BaseViewHolder>(layoutResId, data) {

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedPoi(): PoiInfo? = data.getOrNull(selectedPosition)

    override fun convert(helper: BaseViewHolder, item: PoiInfo) {
        helper.setText(R.id.location_name, item.name ?: "")
        helper.setText(R.id.location_address, item.address ?: "")
        helper.setVisible(R.id.location_selected, data.indexOf(item) == selectedPosition)
    }
}
