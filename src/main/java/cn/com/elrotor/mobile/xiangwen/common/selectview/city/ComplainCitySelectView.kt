/*
 * Shows a tappable field for choosing the city a complaint concerns. Construction reads the
 * initial title from the xw_complaint_type attributes, inflates the field and tints the sort icon
 * in dark mode. It also makes the whole field open a CityPickerDialogFragment. Picking a city, or
 * calling setAreaName, switches the field to its selected look: the name in blue and the location
 * icon visible. Only a picked city also reports its id to the RegionCallBack registered through
 * setComplaintRegionCallBack.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city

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
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.ComplaintRegionSelectView
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel

/**
- 文件名：ComplainCitySelectView
- 描述：投诉所在城市选择控件
 */
class ComplainCitySelectView @JvmOverloads @SuppressLint("CustomViewStyleable", "Recycle") constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var areaTextView: TextView
    private lateinit var locationIcon: View

    //默认地区名称
    private var areaName = ""

    //选择回调
    private var regionCallBack: ComplaintRegionSelectView.RegionCallBack? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.xw_complaint_type,
            defStyleAttr,
            0
        )

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.item_complaint_type_select_layout, this,
            false
        )
        // A missing title attribute falls back to an empty string, and the typed array is recycled
        // right after this single read, so no later code may use it.
        areaName = typedArray.getString(R.styleable.xw_complaint_type_title) ?: ""
        typedArray.recycle()
        areaTextView = view.findViewById(R.id.tvTitle)!!
        locationIcon = view.findViewById(R.id.ivLocation)!!
        areaTextView.text = areaName

        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.darkModeSetting)) {
            val iconColor = ColorStateList.valueOf(context.getColor(R.color.xhn_my_comment_icon))
           view.findViewById<ImageView>(R.id.ivSort)!!.imageTintList = iconColor
        }

        view.setOnClickListener {
            // 显示城市Dialog
            val cityPickerDialogFragment = CityPickerDialogFragment.newInstance()
            cityPickerDialogFragment.optionsListener =
                object : OnOptionsSelectedListener<CityTypeViewModel> {
                    override fun onOptionsSelected(
                        options1: Int, item1: CityTypeViewModel?, options2: Int,
                        item2: CityTypeViewModel?, options3: Int, item3: CityTypeViewModel?
                    ) {
                        // Only the first picker column is used: the second and third options are
                        // ignored, and a null first item leaves both the field and the callback
                        // untouched.
                        item1?.let {
                            // 选中城市
                            areaTextView.text = it.area_name
                            areaTextView.setTextColor(Color.parseColor("#1070D1"))
                            locationIcon.visibility = VISIBLE
                            // The callback is read when a city is picked, so one registered after
                            // construction still receives it; the area id is converted to Int
                            // before it is passed on.
                            regionCallBack?.onRegionSelected(it.area_id.toInt())
                        }
                    }
                }
            // The view's context must be an AppCompatActivity, since it is cast to one to reach
            // the fragment manager; any other context throws ClassCastException on tap.
            cityPickerDialogFragment.show((context as AppCompatActivity).supportFragmentManager)
        }

        // 初始化城市数据工具类
        CityDataUtil.init()
        addView(view)
    }


    /**
     * 设置所在地区名称
     */
    fun setAreaName(name: String) {
        // Unlike a picker choice, this changes only the display and does not notify
        // regionCallBack.
        areaTextView.text = name
        areaTextView.setTextColor(Color.parseColor("#1070D1"))
        locationIcon.visibility = VISIBLE
    }

    /**
     * 设置地区回调监听
     */
    fun setComplaintRegionCallBack(callBack: ComplaintRegionSelectView.RegionCallBack) {
        regionCallBack = callBack
    }
}
