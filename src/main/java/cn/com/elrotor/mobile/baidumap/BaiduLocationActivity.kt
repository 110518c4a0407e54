/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling activity as a result.
 * The location client reports a fix every 1000 ms; the first fix centres the map at zoom 18. Each
 * finished map move reverse-geocodes the new centre and fills the nearby list, while typing in the
 * search pane runs a city keyword search that fills a second list. The shared suppressGeoSearch
 * flag stops a list tap's own camera move from reloading the nearby list. The orientation sensor
 * turns the location marker, and the confirm button returns the selected item from whichever list
 * is visible.
 */
package cn.com.elrotor.mobile.baidumap

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.baidumap.databinding.ActivityBaiduLocationBinding
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.UiSettings
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quick.qt.analytics.autotrack.ClickTracker
import kotlin.math.abs

class BaiduLocationActivity : AppCompatActivity(), SensorEventListener,
    BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener,
    OnGetPoiSearchResultListener, View.OnClickListener {
    private lateinit var sensorManager: SensorManager
    /**
     * Last raw orientation reading; each new reading is compared with it so the marker is only
     * rebuilt on a change of more than one degree.
     */
    private var lastHeading = 0.0
    private lateinit var locationClient: LocationClient
    private val locationListener = MyLocationListener()
    /**
     * Latitude, longitude and accuracy are cached from the latest fix so onSensorChanged can
     * rebuild the marker data without waiting for a new fix.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var accuracy = 0f
    private var heading = 0
    /**
     * Only the first fix recentres the map and starts a reverse geocode; later fixes just move the
     * marker, so the user's panning is not undone every second.
     */
    private var isFirstFix = true
    private var locationMode: MyLocationConfiguration.LocationMode? = null
    private var myLocationData: MyLocationData? = null
    /**
     * Null until the first fix arrives; moveToMyLocation aims the camera here.
     */
    private var centerLatLng: LatLng? = null
    /**
     * Set when a list item is tapped, so the camera animation that follows does not
     * reverse-geocode and replace the list being picked from; cleared by any map touch or by the
     * my-location button.
     */
    private var suppressGeoSearch = false
    /**
     * Both lists share this listener; the adapter argument tells which list was tapped.
     */
    private val itemClickListener: BaseQuickAdapter.OnItemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            suppressGeoSearch = true
            // Items are the PoiInfo objects placed by showLocationPois or showSearchPois.
            val p = adapter.data[position] as PoiInfo
            val builder = MapStatus.Builder()
            builder.target(p.location).zoom(18f)
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            (adapter as LocationRvAdapter).setSelectedPosition(position)
        }

    private fun initView() {
        // Child 1 of the flipper is the search pane and child 0 is the map with the nearby list;
        // onClick relies on these indices.
        viewBinding.searchBtn.setOnClickListener { view ->
            viewBinding.viewFlipper.displayedChild = 1
            ClickTracker.trackViewOnClick(view)
        }
        viewBinding.cancelBtn.setOnClickListener { view ->
            viewBinding.viewFlipper.displayedChild = 0
            viewBinding.searchEdit.setText("")
            searchAdapter.setNewData(ArrayList())
            searchAdapter.setSelectedPosition(0)
            ClickTracker.trackViewOnClick(view)
        }
        viewBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // A search is sent on every edit that leaves text; results arrive later through
                // onGetPoiResult.
                if (editable.isNotEmpty()) {
                    // Uses the first stored city entry, falling back to a fixed default city when
                    // it is empty; cityLimit keeps results inside that city, up to 30 per page.
                    val city = SharedPreferencesTools.getCityInfo()[0]
                    poiSearch.searchInCity(
                        PoiCitySearchOption()
                            .city(if (city.isEmpty()) "长沙" else city)
                            .keyword(editable.toString())
                            .pageCapacity(30)
                            .pageNum(1)
                            .cityLimit(true)
                            .scope(2)
                    )
                } else {
                    // Clearing the box empties the search list and resets its selection.
                    searchAdapter.setNewData(ArrayList())
                    searchAdapter.setSelectedPosition(0)
                }
            }
        })
        // The adapters are created before location starts, because location and geocode callbacks
        // write into locationAdapter.
        initRecyclerViews()
        initLocation()
    }

    private lateinit var uiSettings: UiSettings
    private fun initLocation() {
        viewBinding.myLocationFl.setOnClickListener(this)
        viewBinding.commonRight.setOnClickListener(this)
        viewBinding.commonLeft.setOnClickListener(this)
        // Assigned here in onCreate so it is ready before onResume registers the sensor listener.
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        locationMode = MyLocationConfiguration.LocationMode.NORMAL
        baiduMap = viewBinding.mapView.map
        // Any touch re-enables reverse geocoding, so the user's own pans refresh the nearby list.
        baiduMap.setOnMapTouchListener { suppressGeoSearch = false }
        baiduMap.setMyLocationEnabled(true)
        locationClient = LocationClient(this)
        locationClient.registerLocationListener(locationListener)
        uiSettings = baiduMap.uiSettings
        uiSettings.setOverlookingGesturesEnabled(false)
        viewBinding.mapView.showScaleControl(false)
        viewBinding.mapView.showZoomControls(false)
        val option = LocationClientOption()
        option.isOpenGps = true
        // bd09ll is the coordinate system of the Baidu map, so the coordinates returned to the
        // caller are in it too.
        option.setCoorType("bd09ll") // 设置坐标类型
        option.setScanSpan(1000) // 定位间隔（毫秒）
        locationClient.locOption = option
        locationClient.start()
        baiduMap.setOnMapStatusChangeListener(this)
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(this)
        poiSearch = PoiSearch.newInstance()
        poiSearch.setOnGetPoiSearchResultListener(this)
    }

    private lateinit var locationAdapter: LocationRvAdapter
    private lateinit var searchAdapter: LocationRvAdapter
    private lateinit var locationLayoutManager: LinearLayoutManager
    private fun initRecyclerViews() {
        viewBinding.locationRecyclerView.setHasFixedSize(true)
        viewBinding.locationRecyclerView.layoutManager = LinearLayoutManager(this)
        locationAdapter = LocationRvAdapter(
            R.layout.item_location_layout,
            ArrayList(),
            0
        )
        locationAdapter.setOnItemClickListener(itemClickListener)
        viewBinding.locationRecyclerView.adapter = locationAdapter
        locationLayoutManager = viewBinding.locationRecyclerView.layoutManager as LinearLayoutManager
        viewBinding.searchRecyclerView.setHasFixedSize(true)
        viewBinding.searchRecyclerView.layoutManager = LinearLayoutManager(this)
        searchAdapter = LocationRvAdapter(
            R.layout.item_location_layout,
            ArrayList(),
            0
        )
        searchAdapter.setOnItemClickListener(itemClickListener)
        viewBinding.searchRecyclerView.adapter = searchAdapter
    }

    /**
     * Clears the suppress flag so arriving at the user's position refreshes the nearby list.
     */
    private fun moveToMyLocation() {
        suppressGeoSearch = false
        val builder = MapStatus.Builder()
        builder.target(centerLatLng).zoom(18f)
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    /**
     * Stopping first keeps a fling that is still running from carrying the list away from the top
     * after the jump.
     */
    private fun scrollListToTop(rv: RecyclerView) {
        rv.stopScroll()
        (rv.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(0, 0)
    }

    /**
     * Results come back through onGetReverseGeoCodeResult, with at most 30 POIs per page.
     */
    private fun reverseGeocode(ll: LatLng) {
        if (suppressGeoSearch) {
            return
        }
        geoCoder.reverseGeoCode(
            ReverseGeoCodeOption()
                .pageSize(30)
                .location(ll)
        )
    }

    /**
     * Selecting index 0 means confirming without tapping returns the first POI listed.
     */
    private fun showLocationPois(pois: List<PoiInfo>) {
        locationAdapter.setNewData(pois)
        locationAdapter.setSelectedPosition(0)
        scrollListToTop(viewBinding.locationRecyclerView)
    }

    /**
     * A null or empty result leaves the previous search list in place.
     */
    private fun showSearchPois(pois: List<PoiInfo>?) {
        if (pois?.isNotEmpty() == true) {
            searchAdapter.setNewData(pois)
            searchAdapter.setSelectedPosition(0)
            scrollListToTop(viewBinding.searchRecyclerView)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.my_location_fl -> {
                moveToMyLocation()
            }
            R.id.common_left -> {
                finish()
            }
            R.id.common_right -> {
                // Confirms from the visible list: the nearby list for child 0, the search results
                // otherwise.
                if (viewBinding.viewFlipper.displayedChild == 0) {
                    returnSelectedPoi(locationAdapter)
                } else {
                    returnSelectedPoi(searchAdapter)
                }
            }
        }
        ClickTracker.trackViewOnClick(view)
    }

    /**
     * Always finishes. RESULT_OK and the extras are set only when the list is non-empty and has a
     * selected POI; otherwise the caller gets the default result. Coordinates are sent as strings,
     * or as empty strings when the POI has no location.
     */
    private fun returnSelectedPoi(adapter: LocationRvAdapter) {
        // adapter will never be null here
        if (adapter.data.size > 0) {
            val intent = Intent()
            val p = adapter.getSelectedPoi()
            if (p != null) {
                intent.putExtra("name", p.name)
                intent.putExtra("address", p.address)
                if (p.location != null) {
                    intent.putExtra("location_lon", p.location.longitude.toString())
                    intent.putExtra("location_lat", p.location.latitude.toString())
                } else {
                    intent.putExtra("location_lon", "")
                    intent.putExtra("location_lat", "")
                }
                setResult(RESULT_OK, intent)
            }
        }
        finish()
    }

    private lateinit var viewBinding: ActivityBaiduLocationBinding
    private lateinit var baiduMap: BaiduMap
    private lateinit var geoCoder: GeoCoder
    private lateinit var poiSearch: PoiSearch
    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {}
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        // On failure the error is logged and the current nearby list is kept.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Logcat.I("定位失败")
            return
        }
        // The -1 fallback makes a null POI list fail the size test, so an empty or missing list
        // also leaves the current list shown.
        if (result.error == SearchResult.ERRORNO.NO_ERROR && (result.poiList?.size
                ?: -1) > 0
        ) {
            showLocationPois(result.poiList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout containing the map view is inflated.
        BaiduLocationManager.init()
        viewBinding = ActivityBaiduLocationBinding.inflate(layoutInflater, null, false)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this, true,
            false, viewBinding.topBar
        )
        initView()
    }

    /**
     * Location updates and searches are shut down and the my-location layer is turned off before
     * the map view itself is destroyed.
     */
    override fun onDestroy() {
        locationClient.stop()
        locationClient.unRegisterLocationListener(locationListener)
        geoCoder.destroy()
        poiSearch.destroy()
        baiduMap.setMyLocationEnabled(false)
        viewBinding.mapView.onDestroy()
        super.onDestroy()
    }

    inner class MyLocationListener : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation?) {
            location ?: return

            latitude = location.latitude
            longitude = location.longitude
            accuracy = location.radius
            // Uses the latest sensor heading, so a new fix keeps the marker's current direction.
            myLocationData = MyLocationData.Builder()
                .accuracy(location.radius)
                .direction(heading.toFloat())
                .latitude(location.latitude)
                .longitude(location.longitude)
                .build()
            baiduMap.setMyLocationData(myLocationData)
            if (isFirstFix) {
                isFirstFix = false
                centerLatLng = LatLng(location.latitude, location.longitude)
                val builder = MapStatus.Builder()
                builder.target(centerLatLng).zoom(18f)
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                // Only the first fix reaches here; later refreshes come from
                // onMapStatusChangeFinish.
                reverseGeocode(centerLatLng!!)
            }
        }
    }

    override fun onPause() {
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        viewBinding.mapView.onResume()
        super.onResume()
        // Paired with unregisterListener in onStop.
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun onStop() {
        sensorManager.unregisterListener(this)
        super.onStop()
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // For the orientation sensor, DATA_X is the azimuth in degrees.
        val x = sensorEvent.values[SensorManager.DATA_X].toDouble()
        // Example: with lastHeading at 90.0, a reading of 90.6 differs by 0.6, so nothing is
        // redrawn. lastHeading still becomes 90.6, so a slow drift of under one degree per event
        // never turns the marker.
        if (abs(x - lastHeading) > 1.0) {
            // toInt truncates, so a reading of 91.8 gives a heading of 91.
            heading = x.toInt()
            myLocationData =
                MyLocationData.Builder().accuracy(accuracy).direction(heading.toFloat()).latitude(
                    latitude
                ).longitude(longitude).build()
            baiduMap.setMyLocationData(myLocationData)
        }
        lastHeading = x
    }

    override fun onAccuracyChanged(sensor: Sensor, i: Int) {}

    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {}

    override fun onMapStatusChange(mapStatus: MapStatus?) {}

    /**
     * Every finished pan, zoom or animation reverse-geocodes the new centre unless a list tap has
     * set the suppress flag.
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
        reverseGeocode(mapStatus!!.target!!)
    }

    override fun onGetPoiResult(poiResult: PoiResult?) {
        // Keyword search results replace the search list only when some POIs came back.
        showSearchPois(poiResult?.allPoi)
    }

    override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {}

    override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {}

    override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult?) {}

    override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {}
}
