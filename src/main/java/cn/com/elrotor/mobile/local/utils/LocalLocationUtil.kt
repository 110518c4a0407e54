/*
 * Finds the channel classId for the user's located city by matching that city's channel titles
 * against the location text held in ChangeCityColumnLiveData. Both getters run the same lookup, so
 * they return the same result and read the live data again on each call.
 */
package cn.com.elrotor.mobile.local.utils

import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.local.home.LocalCityComposableModel

object LocalLocationUtil {

    /** The located city's channel classId, as the tab-jump events carry it. */
    fun getCode(): String? = findCurrentClassId()

    fun getCurCategoryCode(): String? = findCurrentClassId()

    /**
     * 根据地理位置查找当前城市栏目id
     */
    fun findCurrentClassId():String?{
        // With no live-data value or no location, the result is an empty string and the channel
        // list is not read.
        return if(ChangeCityColumnLiveData.getInstance().value != null && ChangeCityColumnLiveData.getInstance().value!!.location != null) {
            val location = ChangeCityColumnLiveData.getInstance().value!!.location

            val channelList = LocalCityComposableModel.getChannelsByCity(LocalCityComposableModel.findCurrentCityName())
            // Stays empty when the channel list is null or no title matches; it becomes null only
            // if the matching channel's classId is null.
            var classId: String? = ""

             channelList?.let {
                 // the first channel whose title is part of the location wins
                 it.firstOrNull{
                     it.title?.let { title ->
                         location?.contains(title) == true
                     } == true
                 }?.let { channel ->
                     classId = channel.classId
                 }
            }
            classId
        }else {
            ""
        }
    }
}
