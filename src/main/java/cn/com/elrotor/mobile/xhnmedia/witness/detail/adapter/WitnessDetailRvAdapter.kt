/*
 * Binds each witness video item into a row's WitnessDetailView and tracks which row is selected.
 * refreshSelectedItem records a new selection and starts that row's video. Rows are marked
 * non-recyclable, so each position keeps its own bound view for getViewByPosition to find.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter

import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WitnessDetailRvAdapter(layoutResId: Int, data: ArrayList<WitnessVideoListBean.Value>, private val isFromPersonal : Boolean) : BaseQuickAdapter<WitnessVideoListBean.Value, BaseViewHolder>(layoutResId, data) {
    /**
     * -1 means no row is selected yet. Only refreshSelectedItem and setSelectedPosition change it,
     * and only setSelectedPosition changes it without starting playback.
     */
    private var selectedPosition = -1
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun refreshSelectedItem(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        val view = getViewByPosition(selectedPosition, R.id.mWitnessDetailView) as WitnessDetailView
        view.startVideo()
    }

    override fun convert(helper: BaseViewHolder, map: WitnessVideoListBean.Value) {
        helper.getView<WitnessDetailView>(R.id.mWitnessDetailView).bind(map, isFromPersonal)
        helper.setIsRecyclable(false)
    }

}
