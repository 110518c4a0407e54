/*
 * Keeps the city entries loaded by LocalHomeModelV2 and turns the selected city's channels into
 * Compose state for the local tab row. This object is the model's listener, so results arrive in
 * onLoadFinish; location changes arrive in onChanged, and user reordering comes through
 * saveUserOrderedChannels. All three lead to updateChannelList, which picks the city, merges any
 * saved order with the server channels, refills channelParamsList and may post a tab-jump event.
 * Saved orders are stored as one JSON object in shared preferences, keyed by classId inside it.
 * Coming back to the foreground calls homeModel.refresh.
 */
package cn.com.elrotor.mobile.local.home

import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Observer
import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.local.api.ChannelData
import cn.com.elrotor.mobile.local.api.CityData
import cn.com.elrotor.mobile.local.home.model.ChannelListOrderUtil
import cn.com.elrotor.mobile.local.home.model.LocalHomeModelV2
import cn.com.elrotor.mobile.local.home.model.UserOrderedLocalData
import cn.com.elrotor.mobile.local.utils.LocalLocationUtil

/**
 定位频道管理
 */
object LocalCityComposableModel : IBaseModelListener<List<CityData>?>, ForegroundListener,
     Observer<ChangeCityColumnLiveData.CityAndDistrict> {

    /**
     * Empty until the first load finishes, so findCurrentCityName and onChanged return early while
     * it is empty.
     */
    val cityList = ArrayList<CityData>()
    private val homeModel = LocalHomeModelV2(this)

    /**
     * Observed by Compose and cleared at the start of every updateChannelList call, so readers
     * briefly see an empty list.
     */
    val channelParamsList = SnapshotStateList<NewsListParams>()
    /**
     * Holds the selected city's title.
     */
    val districtName = mutableStateOf("")
    /**
     * Holds the selected city's classId, not its title, and is used as the lookup key for
     * channels.
     */
    val cityName = mutableStateOf("")
    private const val USER_ORDERED_CHANNELS_KEY = "not_guard_user_ordered_local_channels"

    /**
     * Runs on first access of the object. Nothing here removes these registrations.
     */
    init {
        ForegroundManager.addListener(this)
        ChangeCityColumnLiveData.getInstance().addObserver(this)
    }


    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<CityData>?,
        vararg pageResult: PagingResult
    ) {
        // Clearing before adding makes a reload replace the list rather than append to it. Null
        // data leaves the list empty.
        cityList.clear()
        data?.let { cityList.addAll(it) }
        // 刷新定位频道的 TAB 列表
        updateChannelList(
            findCurrentCityName(),
            LocalLocationUtil.getCode()
        )
    }

    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        error: VocBaseResponse?,
        vararg pageResult: PagingResult
    ) {

    }



    /**
     * 保存用户调整后的频道列表
     */
    fun saveUserOrderedChannels(classId: String, orderedChannels: List<ChannelData>?) {
        // An empty classId makes the call do nothing, not even a refresh.
        if (!TextUtils.isEmpty(classId)) {
            val json = SharedPreferencesTools.getStringValue(USER_ORDERED_CHANNELS_KEY)
            val savedData: UserOrderedLocalData? = if (!TextUtils.isEmpty(json)) {
                GsonUtils.fromJson(json, UserOrderedLocalData::class.java)
            } else {
                null
            }
            // 没有可用的已保存数据时新建
            val localChannelData: UserOrderedLocalData =
                if (savedData != null && savedData.classIdToChannelsMap != null) {
                    savedData
                } else {
                    UserOrderedLocalData()
                }
            localChannelData.classId = classId
            // A null list leaves any stored order for this classId unchanged. Only a null list
            // makes the refresh below post a tab-jump event.
            if (orderedChannels != null) {
                localChannelData.classIdToChannelsMap[classId] = orderedChannels
            }
            SharedPreferencesTools.setStringValue(
                USER_ORDERED_CHANNELS_KEY,
                GsonUtils.toJson(localChannelData)
            )
            // currentCode is null here, so any jump event targets the first channel.
            updateChannelList(classId, null, orderedChannels == null)
        }
    }

    /**
     * 获取用户调整后的频道列表
     */
    fun getUserOrderedChannels(classId: String?): List<ChannelData>? {
        if (!TextUtils.isEmpty(classId)) {
            val json = SharedPreferencesTools.getStringValue(USER_ORDERED_CHANNELS_KEY)
            // If nothing was ever saved, this returns null without trying cityList.
            // updateChannelList then falls back to its own cityList loop.
            if (!TextUtils.isEmpty(json)) {
                val localData = GsonUtils.fromJson(
                    json,
                    UserOrderedLocalData::class.java
                )
                // A stored order for the classId wins over the server default.
                if (localData?.classIdToChannelsMap?.get(classId) != null) {
                    return localData.classIdToChannelsMap[classId]
                } else {
                    //返回接口默认数据
                    for (cityData in cityList) {
                        if (cityData.classId == classId) {
                            return cityData.data
                        }
                    }
                }
            }
        }
        return null
    }

    override fun onForeground() {
        homeModel.refresh()
    }


    fun getChannelsByCity(classId: String?): List<ChannelData>? {
        // Returns the first matching city's channels, or null when no city matches.
        cityList.find {
            it.classId == classId
        }?.let { return it.data }
        return null
    }


    // 找到当前定位城市对应的 classId
    fun findCurrentCityName(): String? {
        if (cityList.isEmpty()) {
            return null
        }
        if (!TextUtils.isEmpty(ChangeCityColumnLiveData.getInstance().getCityAndDistrict()?.city)) {
            for (cityData in cityList) {
                if (!TextUtils.isEmpty(cityData.classId) && !TextUtils.isEmpty(cityData.title)) {
                    // Matches by substring. For example, a located city "Hangzhou City" contains
                    // the title "Hangzhou", so that entry's classId is returned. The first match
                    // in list order wins.
                    if (ChangeCityColumnLiveData.getInstance().getCityAndDistrict()?.city!!.contains(cityData.title!!)) {
                        return cityData.classId!!
                    }
                }
            }
        }
        return null
    }

    override fun onChanged(value: ChangeCityColumnLiveData.CityAndDistrict) {
        // Location changes that arrive before the first load are ignored.
        if (cityList.isEmpty()) {
            return
        }
        updateChannelList(
            findCurrentCityName(),
            LocalLocationUtil.getCode()
        )
    }

    fun updateChannelList(
        targetClassId: String?,
        currentCode: String? = null,
        reloadTitleList: Boolean = true
    ) {
        channelParamsList.clear()
        var title_name:String
        // With no target, the first city is chosen. If a target matches no city, districtName and
        // cityName keep their previous values.
        if (TextUtils.isEmpty(targetClassId) && cityList.isNotEmpty()) {
            title_name = cityList[0].title ?:""
            districtName.value=title_name
            cityName.value = cityList[0].classId ?: ""
        }else{
            for (item in cityList){
                if (item.classId == targetClassId) {
                    districtName.value= item.title ?: ""
                    cityName.value = item.classId ?: ""
                }
            }
        }

        val userOrderedChannels =
            getUserOrderedChannels(
                cityName.value
            )
        // The user's order is merged with the current server channels for the same city.
        if (userOrderedChannels != null) {
            val channelList =
                ChannelListOrderUtil.mergeChannelLists(
                    userOrderedChannels,
                    getChannelsByCity(cityName.value)
                )
            for (channelData in channelList!!) {
                channelParamsList.add(toNewsListParams(channelData!!))
            }
        } else {
            if (cityList.isNotEmpty()) {
                for (cityData in cityList) {
                    if (cityData.classId == cityName.value) {
                        cityData.data?.let { it ->
                            for (channelData in it) {
                                channelParamsList.add(toNewsListParams(channelData))
                            }
                        }
                    }
                }
            }

        }
        // The jump target is currentCode if it is set, otherwise the first channel's classId. With
        // no channels at all, an event is still posted carrying the empty or null code.
        if (reloadTitleList) {
            if (!TextUtils.isEmpty(currentCode)) {
                RxBus.getInstance().post(RxBusJumpToTabEvent(currentCode))
            } else if (channelParamsList.isNotEmpty()) {
                RxBus.getInstance().post(RxBusJumpToTabEvent(channelParamsList[0].classId))
            } else {
                RxBus.getInstance().post(RxBusJumpToTabEvent(currentCode))
            }
        }
    }

    /**
     * Every channel becomes a local, normal-type list with no banner.
     */
    fun toNewsListParams(channelData:ChannelData):NewsListParams{
        return NewsListParams().apply {
            title = channelData.title
            classId = channelData.classId
            lbo = channelData.lbo
            isLocalChannel = true
            newsListType = NewsListStringType.NORMAL.type
            isShowBanner = false
        }
    }

    override fun isOneShot(): Boolean {
       return false
    }

    override fun onBackground() {
    }
}
