/*
 * Prompts the user to subscribe or switch to a city's channel. It uses the alert dialog it
 * extends. showCityPrompt picks the wording from locationMatch and wires both buttons. Ignoring
 * stores the city as ignored. Confirming may tell the owning fragment and post a
 * DingyueChangeEvent. It then updates the local city in preferences and live data, and turns the
 * same dialog into a success message. The fragment passed in becomes the listener, so
 * NewsIndicatorFragment must implement CityDingyueInterface for this to compile.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget

import android.content.Context
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.event.DingyueChangeEvent
import cn.com.elrotor.mobile.base.rxbus.event.JumpToLocalEvent
import cn.com.elrotor.mobile.base.umeng.Monitor
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.xhnnews.main.NewsIndicatorFragment

class CityDingyueDialog(context: Context?, alertType: Int, fragment: NewsIndicatorFragment): SweetAlertDialog(context, alertType){

    private var city : String? = null
    private var context: Context? = null
    private var dingyue: Dingyue_list?= null
    private var isLocationMatch = false
    private var isSwitchCity : Boolean= false
    private var listener : CityDingyueInterface
    interface CityDingyueInterface{
        fun onCityChanged(dingyue: Dingyue_list?, isLocationMatch: Boolean)
    }
    init {
        this.context = context
        this.listener = fragment
    }

    fun showCityPrompt(dingyueCity: String, dingyueList: Dingyue_list?, switchCity: Boolean, locationMatch: Boolean) {
        city = dingyueCity
        dingyue = dingyueList
        isSwitchCity = switchCity
        isLocationMatch = locationMatch
        // A location match gives the subscribe wording. Otherwise the text invites switching to
        // the city's channel.
        val contentText = if (locationMatch){
            "系统检测到您的位置在${dingyueCity}\n是否订阅${dingyueCity}频道？"
        } else{
            "${dingyueCity}各大县市区资讯动态\n一键切换全掌握"
        }
        val titleText = if (locationMatch){
            "订阅频道"
        } else{
            "是否切换到${dingyueCity}频道"
        }
        val confirmText = if (locationMatch){
            "订阅"
        } else{
            "立即切换"
        }
        setTitleText(titleText)
                .setContentText(contentText)
                .showCancelButton(true)
                .setCancelText("忽略")
                .setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sDialog: SweetAlertDialog) {
                        // The ignored city is checked by the confirm branch below. Once this city
                        // is ignored, a later confirm for it leaves the local channel unchanged.
                        SharedPreferencesTools.setIgnoreCity(context, dingyueCity)
                        sDialog.dismiss()
                    }
                }).setConfirmText(confirmText)
                .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sDialog: SweetAlertDialog) {
                        // Logged before any branch, so every confirm tap is counted, even when
                        // nothing is switched.
                        Monitor.instance().onEvent("ONCLICK_HNGCDZ")
                        // Switching needs both the flag and a non-null list. The list supplies the
                        // classid carried by the change event. The fragment is told before the
                        // event is posted.
                        if (switchCity && dingyueList != null) {
                            SharedPreferencesTools.setCurSelectCity(context, dingyueCity)
                            listener?.onCityChanged(dingyueList, locationMatch)
                            val changeEvent = DingyueChangeEvent()
                            changeEvent.classId = dingyueList.classid
                            RxBus.getDefault().post(changeEvent)
                        }
                        //该城市既不是当前本地频道也未被忽略时，切换本地频道到该城市
                        if (SharedPreferencesTools.getLocalCurSelectCity(context) != dingyueCity
                                && SharedPreferencesTools.getIgnoreCity(context) != dingyueCity) {
                            SharedPreferencesTools.setLocalCurSelectCity(context, dingyueCity)
                            // The fifth entry of the stored location address is passed along with
                            // the city.
                            val address = SharedPreferencesTools.getLocationAddress(context)
                            ChangeCityColumnLiveData.getInstance().changeCity(dingyueCity, address[4])
                            RxBus.getDefault().post(JumpToLocalEvent())
                        }
                        // The open dialog is reused as the confirmation. Clearing the confirm
                        // listener means a second tap on 好的 no longer runs the switch logic above.
                        // The alert type is set to 2.
                        sDialog.setTitleText("订阅成功！")
                                .setConfirmText("好的")
                                .showContentText(false)
                                .showCancelButton(false)
                                .setConfirmClickListener(null)
                                .changeAlertType(2)
                    }
                })
    }
}
