/*
 * A tappable form row for choosing a complaint realm. It inflates a row layout and shows a title
 * read from the xw_complaint_type XML attributes. A tap opens RealmPickerDialogFragment. When the
 * user picks a first-level entry, the row shows that entry's name in a highlight colour and passes
 * its id to the RealmCallBack registered through setComplaintReamCallBack. If no callback is set,
 * a pick only updates the row's text.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm

import com.zyyoona7.picker.listener.OnOptionsSelectedListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.widget.VocTextView
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionDataUtil
import com.quick.qt.analytics.autotrack.ClickTracker

class ComplaintRealmSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var title: String = ""
    private lateinit var titleView: TextView
    init {
        // The styled attributes are read once here and recycled right after the title is copied
        // out, so later code must not read from ta.
        @SuppressLint("CustomViewStyleable", "Recycle") val ta =
            context.obtainStyledAttributes(attrs, R.styleable.xw_complaint_type, defStyleAttr, 0)
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.item_complaint_type_select_layout, this, false)
        title = ta.getString(R.styleable.xw_complaint_type_title) ?: ""
        ta.recycle()
        // The same tvTitle view is fetched twice: once as VocTextView to set the initial text, and
        // once as a plain TextView, which the picker listener later updates.
        view.findViewById<VocTextView>(R.id.tvTitle)!!.text = title
        titleView = view.findViewById<TextView>(R.id.tvTitle)!!

        // The sort icon is retinted only in dark mode. In light mode it keeps whatever tint the
        // layout gives it.
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.appearanceMode)) {
            view.findViewById<ImageView>(R.id.ivSort)!!.imageTintList =
                ColorStateList.valueOf(context.getColor(R.color.xhn_my_comment_icon))
        }
        view.setOnClickListener {
                val pickerDialogFragment = RealmPickerDialogFragment.newInstance(true)
                // Only the first level of the picked options is used; the second- and third-level
                // values are ignored. A null first-level entity leaves the title, colour and
                // callback untouched.
                pickerDialogFragment.optionsListener = OnOptionsSelectedListener { level1Index, level1Entity,
                                                         level2Index, level2Entity,
                                                         level3Index, level3Entity ->
                    if (level1Entity != null) {
                        titleView.text = level1Entity.name
                        titleView.setTextColor(Color.parseColor("#1070D1"))
                        this.callBack?.onRealmSelected(level1Entity.id.toInt())
                    }
                }
                // The view's context must be an AppCompatActivity, because the dialog is shown
                // through its support fragment manager.
                pickerDialogFragment.showDialog((context as AppCompatActivity).supportFragmentManager)
                ClickTracker.trackViewOnClick(it)
        }
        // This runs on every construction of the view, before the inflated row is attached.
        RegionDataUtil.loadRegionData()
        addView(view)
    }
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this line runs
     * after the init block above. Any value given to callBack inside init would be reset to null
     * here. The click lambda reads callBack only when a pick happens, so a callback registered
     * later is seen.
     */
    private var callBack: RealmCallBack? = null

    fun setComplaintReamCallBack(callBack: RealmCallBack) {
        this.callBack = callBack
    }

    interface RealmCallBack {
        fun onRealmSelected(realerId: Int)
    }
}
