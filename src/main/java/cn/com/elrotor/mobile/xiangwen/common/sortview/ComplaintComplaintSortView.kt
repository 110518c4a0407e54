/*
 * Wraps an inflated sort row in a FrameLayout, where tapping the row's button flips its switch and
 * reports "1" (checked) or "0" (unchecked) through SortCallBack. When a SmartRefreshLayout has
 * been attached with setRefreshLayout, taps are ignored while that layout is refreshing or loading
 * more. Both setters can be called at any time after construction, because the click listener
 * reads the fields only when a tap happens.
 */
package cn.com.elrotor.mobile.xiangwen.common.sortview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.xiangwen.R

import com.kyleduo.switchbutton.SwitchButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ComplaintComplaintSortView : FrameLayout {

    /**
     * When this is null, taps still flip the switch but nothing is reported.
     */
    private var callBack: SortCallBack? = null

    /**
     * When this is null, every tap is accepted, with no refresh or loading check.
     */
    private var refreshLayout: SmartRefreshLayout? = null

    fun setRefreshLayout(refreshLayout: SmartRefreshLayout){
        this.refreshLayout = refreshLayout
    }

    fun setComplaintTypeCallBack(callBack: SortCallBack){
        this.callBack = callBack
    }

    constructor(context: Context) :
            this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with attachToRoot false, so it only joins this layout through the
        // addView call at the end of the constructor.
        val view = inflater.inflate(R.layout.item_complaint_sort_layout, this, false)
        val sbContact = view.findViewById<SwitchButton>(R.id.sbContact)!!
        val btnSort = view.findViewById<View>(R.id.btnSort)!!
        btnSort.setOnClickListener {
            // Ignore toggles while the list is still refreshing or loading more
            if (refreshLayout != null){
                if (!(refreshLayout!!.isRefreshing || refreshLayout!!.isLoading)){
                    sbContact.isChecked = !sbContact.isChecked
                    // The value sent is the state after the flip, so an unchecked switch turns
                    // checked and sends "1".
                    callBack?.onSortSelected(if(sbContact.isChecked) "1" else "0")
                }
            }
            else{
                sbContact.isChecked = !sbContact.isChecked
                callBack?.onSortSelected(if(sbContact.isChecked) "1" else "0")
            }
            // This call runs after either branch, including taps that were ignored because the
            // list was busy.
            CommonTools.preventRepeatClick(it, 1000)
        }
        addView(view)
    }

    interface SortCallBack{
        fun onSortSelected(sort: String)
    }
}
