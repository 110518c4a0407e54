/*
 * A tappable form row for choosing a complaint region. It inflates the same row layout as the
 * realm selector and shows a title from the xw_complaint_type attributes. A tap opens
 * RegionPickerDialogFragment. When a county-level entry is picked, the row shows that county's
 * wheel text in a highlight colour, makes the location icon visible, and passes the county's id to
 * the RegionCallBack set through setComplaintRegionCallBack. Province and city choices alone do
 * not change anything.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.region

import com.zyyoona7.picker.listener.OnOptionsSelectedListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import com.quick.qt.analytics.autotrack.ClickTracker

class ComplaintRegionSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var title: String = ""
    private lateinit var titleView: TextView
    private lateinit var locationIcon: View
    init {
        @SuppressLint("CustomViewStyleable", "Recycle") val ta =
            context.obtainStyledAttributes(attrs, R.styleable.xw_complaint_type, defStyleAttr, 0)
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.item_complaint_type_select_layout, this, false)
        title = ta.getString(R.styleable.xw_complaint_type_title) ?: ""
        ta.recycle()
        titleView = view.findViewById<TextView>(R.id.tvTitle)!!
        // The layout must contain an ivLocation view, or the non-null assertion here fails during
        // construction.
        locationIcon = view.findViewById<View>(R.id.ivLocation)!!

        titleView.text = title
        // The sort icon is retinted only in dark mode, the same as in the realm selector.
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.appearanceMode)) {
            view.findViewById<ImageView>(R.id.ivSort)!!.imageTintList =
                ColorStateList.valueOf(context.getColor(R.color.xhn_my_comment_icon))
        }
        view.setOnClickListener {
                val pickerDialogFragment = RegionPickerDialogFragment.newInstance(true)
                pickerDialogFragment.selectedListener = OnOptionsSelectedListener { provinceIndex, provinceBean,
                                                            cityIndex, cityBean,
                                                            countyIndex, countyBean ->
                    if (countyBean != null) {
                        titleView.text = countyBean.wheelText
                        titleView.setTextColor(Color.parseColor("#1070D1"))
                        locationIcon.visibility = View.VISIBLE
                        this.callBack?.onRegionSelected(countyBean.id.toInt())
                    }
                }
                // The view's context must be an AppCompatActivity, because the dialog is shown
                // through its support fragment manager.
                pickerDialogFragment.showDialog((context as AppCompatActivity).supportFragmentManager)
                ClickTracker.trackViewOnClick(it)
        }
        addView(view)
    }
    /**
     * This initializer runs after the init block, so any value given to callBack inside init would
     * be overwritten with null. The click lambda reads callBack only when a county is picked.
     */
    private var callBack: RegionCallBack? = null

    fun setComplaintRegionCallBack(callBack: RegionCallBack) {
        this.callBack = callBack
    }
    interface RegionCallBack {
        fun onRegionSelected(realerId: Int)
    }
}
