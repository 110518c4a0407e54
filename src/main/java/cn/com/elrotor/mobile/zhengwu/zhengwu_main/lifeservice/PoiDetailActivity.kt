/*
 * Shows a point of interest passed in the launching intent: a looping, auto-scrolling photo banner
 * with a page counter, then name, type, rating, address, phone numbers and distance. onCreate
 * fills the views and registers the click listeners only when an item arrived. Tapping the phone
 * icon dials directly or opens a number picker; the navigation tap launches AMap with a navi URI
 * if that app is installed, otherwise shows a toast.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.zhengwu.R

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.Photo
import com.tmall.ultraviewpager.UltraViewPager

import java.util.ArrayList

@Route(path = "/zhengwu/poidetail")
class PoiDetailActivity : BaseSlideBackActivity(), View.OnClickListener {

    /**
     * Set once in onCreate; every later use relies on the code that uses it running only after
     * that null check.
     */
    private var poiItem: PoiItem? = null
    private lateinit var bannerAdapter: PoiBannerViewAdapter
    private val tellList = ArrayList<String>()
    private val amapPackage = "com.autonavi.minimap"
    private val ultra_viewpager get() = requireViewById<UltraViewPager>(R.id.ultra_viewpager)
    private val tv_banner_indicator get() = requireViewById<TextView>(R.id.tv_banner_indicator)
    private val head_content_layout get() = requireViewById<View>(R.id.head_content_layout)
    private val tv_distance get() = requireViewById<TextView>(R.id.tv_distance)
    private val tv_title get() = requireViewById<TextView>(R.id.tv_title)
    private val tv_typeDes get() = requireViewById<TextView>(R.id.tv_typeDes)
    private val rating get() = requireViewById<RatingBar>(R.id.rating)
    private val tv_location_describe get() = requireViewById<TextView>(R.id.tv_location_describe)
    private val tv_tell get() = requireViewById<TextView>(R.id.tv_tell)
    private val iv_tell get() = requireViewById<View>(R.id.iv_tell)
    private val navigation_id get() = requireViewById<View>(R.id.navigation_id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_detail)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.poi__detail_activity_ll))
        ARouter.getInstance().inject(this)
        val bundle = intent
        // A missing extra leaves poiItem null; then only a toast appears, and nothing is filled in
        // or made clickable.
        poiItem = bundle.getParcelableExtra("poiItem")
        if (poiItem != null) loadData() else MyToast.show(mContext, "信息错误")
    }

    private fun loadData() {
        initBanner()
        initView()
    }

    private fun initBanner() {
        // The same list goes to the adapter and to the page listener, so the indicator's count
        // matches the pages; a missing photo list becomes an empty one.
        val list: ArrayList<Photo> = (poiItem?.photos ?: ArrayList<Photo>()) as ArrayList<Photo>
        bannerAdapter = PoiBannerViewAdapter(mContext, list)
        ultra_viewpager.scrollMode = UltraViewPager.ScrollMode.HORIZONTAL //设置滑动模式
        ultra_viewpager.setInfiniteRatio(100)
        ultra_viewpager.setAutoScroll(5000) //设置自动滚动的间隔时间
        ultra_viewpager.isInfiniteLoop = true
        ultra_viewpager.adapter = bannerAdapter
        ultra_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (!list.isEmpty()) {
                    // Shows a 1-based position over the photo count, e.g. currentItem 2 with 5
                    // photos reads 3/5.
                    tv_banner_indicator.text = "${ultra_viewpager.currentItem + 1}/${list.size}"
                }
            }

        })

        // Sets the starting label here because the listener only writes it when a page is
        // selected; with no photos the indicator and the header content are hidden instead.
        if (!list.isEmpty()) {
            tv_banner_indicator.text = "1/${list.size}"
        } else {
            tv_banner_indicator.visibility = View.GONE
            head_content_layout.visibility = View.GONE
        }
    }

    //检测地图安装包
    @SuppressLint("SetTextI18n")
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        //获取packagemanager
        val packageManager = context.packageManager
        //获取所有已安装程序的包信息
        val installedPackages = packageManager.getInstalledPackages(0)
        // Collects every installed package name and returns true only on an exact match with
        // packageName.
        val pName = ArrayList<String>()
        if (installedPackages != null) {
            //用于存储所有已安装程序的包名
            for (i in 0..installedPackages!!.size - 1) {
                pName.add(installedPackages!![i].packageName)
            }
        }
        //判断pName中是否有目标程序的包名，有true，没有false
        return pName.contains(packageName)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // 标题部分
        initCommonTitleBar("详情", this)
        tv_distance.text = intent.getStringExtra("distance") ?: ""
        tv_title.text = poiItem?.title
        tv_typeDes.text = poiItem?.typeDes
        val score = poiItem?.poiExtension?.getmRating()//评分
        // A null or empty score gives 0 stars; otherwise the string is parsed, e.g. "4.5" sets
        // 4.5.
        if (TextUtils.isEmpty(score)) rating.rating = 0f
        else rating.rating = (score as String).toFloat()
        tv_location_describe.text = "${poiItem?.provinceName}${poiItem?.cityName}${poiItem?.adName}\n${poiItem?.snippet}"
        // Numbers arrive as one semicolon-separated string, e.g. "111;222" gives two entries; a
        // null tel adds none.
        tellList.addAll(poiItem?.tel?.split(";") ?: ArrayList())
        // Builds one label with each number on its own line: the first number sets the text, and
        // each later one is appended after a newline.
        tellList.forEachIndexed { index, s ->
            if (index <= 0) tv_tell.text = tellList[index] else tv_tell.text = "${tv_tell.text}\n${tellList[index]}"
        }
        iv_tell.setOnClickListener(this)
        navigation_id.setOnClickListener(this)

    }

    /**
     * 调用高德地图导航
     *
     * @param context           context
     * @param sourceApplication 第三方调用应用名称
     * @param poiname           POI 名称
     * @param lat               终点纬度
     * @param lon               终点经度
     * @param dev               是否偏移
     * @param style             导航方式
     */
    fun navigateWithAmap(context: Context, sourceApplication: String, poiname: String, lat: String,
                         lon: String, dev: String, style: String) {
        val buffer = StringBuffer("androidamap://navi?sourceApplication=")
        buffer.append(sourceApplication)
        if (!TextUtils.isEmpty(poiname)) {
            buffer.append("&poiname=")
            buffer.append(Uri.encode(poiname))
        }
        buffer.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style)
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(buffer.toString()))
            // Pinning the intent to the AMap package keeps other apps from handling the URI; a
            // failed start is caught, and only its stack trace is printed.
            intent.`package` = amapPackage
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> this.finish()//返回
            R.id.iv_tell -> {
                // One number dials straight away, several open the picker dialog, and an empty
                // list does nothing.
                if (tellList.size == 1) {
                    PoiTellDialog.callNumber(mContext, tellList[0])
                } else if (tellList.size > 1) PoiTellDialog.showTellDialog(mContext, tellList)
            }
            R.id.navigation_id -> {
                // The non-null assertions hold because this listener is registered only in
                // initView, which runs only after poiItem was found non-null.
                if (isPackageInstalled(this, amapPackage))
                    navigateWithAmap(this, getString(R.string.app_name),
                            poiItem!!.title, poiItem!!.latLonPoint.latitude.toString(), poiItem!!.latLonPoint.longitude.toString(),
                            "1", "2")
                else MyToast.show(this, "请您安装高德地图后进行导航。")
            }
        }
    }
}
