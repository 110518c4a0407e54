/*
 * Gets a device location from the Baidu location client, centres a map view on it, turns it into
 * an address by reverse geocoding, and saves that address to shared preferences. Control runs from
 * startLocation to the client, then to MyLocationListener for each fix, which moves the map and
 * requests reverse geocoding, then to onGetReverseGeoCodeResult, which cleans the names, posts
 * success events, saves the location and stops the client. One lazily built instance serves the
 * app, and as a lifecycle observer it passes pause, resume and destroy on to its MapView.
 */
package cn.com.elrotor.mobile.baidumap

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.content.Context
import android.text.TextUtils

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.event.LocationSuccessEvent
import cn.com.elrotor.mobile.base.util.Logcat

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class BaiduLocationUtil private constructor(private val context: Context): LifecycleObserver, OnGetGeoCoderResultListener {

    private lateinit var searcher: GeoCoder
    private lateinit var mapView: MapView
    private lateinit var baiduMap: BaiduMap
    private lateinit var locData: MyLocationData
    private lateinit var locClient: LocationClient
    private var firstFix = true

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: BaiduLocationUtil? = null

        /**
         * The context from the first call is kept for the instance's lifetime, and later calls
         * return the same object and ignore their context argument.
         */
        fun getInstance(context: Context): BaiduLocationUtil? {
            if (instance == null) {
                synchronized(BaiduLocationUtil::class.java) {
                    if (instance == null) {
                        instance =
                                BaiduLocationUtil(
                                        context
                                )
                    }
                }
            }
            return instance
        }
    }

    /**
     * Runs at construction, so every lateinit field except locData is set before any public method
     * can be called. locData is set only when a fix arrives.
     */
    init {
        initMap()
    }

    private fun initMap() {
        mapView = MapView(context)
        baiduMap = mapView.map
        // The location client gets the application context, while the MapView uses the context
        // that was passed in.
        locClient = LocationClient(context.applicationContext)
        val myListener = MyLocationListener()
        locClient.registerLocationListener(myListener)

        searcher = GeoCoder.newInstance()
        // Registering this object here makes reverse-geocode results arrive in
        // onGetReverseGeoCodeResult.
        searcher.setOnGetGeoCodeResultListener(this)
    }

    private fun stopLocation() {
        locClient.stop()
    }

    /**
     * The isStarted check keeps repeated calls from restarting a running client. The client is
     * stopped when a reverse-geocode result arrives, so a later call begins a new fix.
     */
    fun startLocation() {
        if (!locClient.isStarted) {
            locClient.start()
        }
    }

    /**
     * Takes effect only when the instance has been added as an observer of some lifecycle. It
     * stops the client and destroys the map view, but the singleton itself stays in place.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        locClient.stop()
        mapView.onDestroy()
    }

    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        // A missing or failed result is logged and stops the client, and nothing is saved or
        // posted.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Logcat.I("定位失败")
            stopLocation()
            return
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            val address = result.address
            val country = result.addressDetail.countryName
            var province = result.addressDetail.province
            var city = result.addressDetail.city
            val district = result.addressDetail.district
            val streetName = result.addressDetail.street
            Logcat.I("address: $address")
            Logcat.I("country: $country")
            Logcat.I("province: $province")
            Logcat.I("city: $city")
            Logcat.I("district: $district")
            Logcat.I("street: $streetName")

            //去掉市和省的字
            if (!TextUtils.isEmpty(city)) {
                // replace removes every "市", not only a final one: "长沙市" becomes "长沙", and "吉首市"
                // becomes "吉首", which is then mapped to "湘西".
                city = city.replace("市", "")
                if ("吉首" == city) {
                    city = "湘西"
                }
            }
            if (!TextUtils.isEmpty(province)) {
                province = province.replace("省", "")
            }

            // The success event fires only when a city remains (on both buses: the news page model
            // listens on the new one), but the location is saved either way.
            if (TextUtils.isEmpty(city)) {
                Logcat.I("定位城市失败！")
            } else {
                Logcat.I("定位城市成功，当前城市：$city")
                RxBus.getDefault().post(LocationSuccessEvent())
                cn.com.elrotor.composebase.rxbus.RxBus.getDefault().post(LocationSuccessEvent())
            }

            // The coordinates come from the geocode result and are stored as strings. The same
            // city value fills two parameters, and this save runs even when the city is empty.
            SharedPreferencesTools.setLocation(context, country, result.location.latitude.toString(), result.location.longitude.toString(), province, city, city, district, address)
        }
        stopLocation()
    }

    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mapView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mapView.onResume()
    }

    /**
     * 定位监听，收到新位置时更新地图并进行反地理编码
     */
    inner class MyLocationListener : BDLocationListener {

        /**
         * A null fix is ignored, so no geocoding is requested and the client keeps running.
         */
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) {
                return
            }
            locData = MyLocationData.Builder()
                    .accuracy(location.radius)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0f).latitude(location.latitude)
                    .longitude(location.longitude).build()
            baiduMap.setMyLocationData(locData)
            val latLng = LatLng(location.latitude, location.longitude)
            val builder = MapStatus.Builder()
            // Each fix recentres the map on the new point at zoom level 18.
            builder.target(latLng).zoom(18.0f)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            // Asynchronous call; its result comes back through the listener registered in initMap.
            searcher.reverseGeoCode(ReverseGeoCodeOption().location(latLng))
        }
    }
}
