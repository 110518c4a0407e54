/*
 * Binds each RiverChiefUser to a row of the list in the detail screen: name, city, a
 * district-level label, duty, and a river-section button. A call button is shown only for numbers
 * accepted as mobile numbers, and its child clicks reach the activity's item-child listener.
 */
package cn.com.elrotor.mobile.riverchief.roster.user

import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.riverchief.R
import cn.com.elrotor.mobile.riverchief.roster.user.bean.RiverChiefUser

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RiverDetailAdapter(layoutResId: Int, data: List<RiverChiefUser>?) :
    BaseQuickAdapter<RiverChiefUser, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder?, item: RiverChiefUser?) {
        // Rows with a null holder or item are left unbound.
        if (null != helper && null != item) {
            helper.setText(R.id.UserName, item.UserName)
            helper.setText(R.id.CityName, item.CityName)
            helper.setText(
                R.id.UserDistrictLevel, when (item.UserDistrictLevel) {
                    1 -> "·省级"
                    2 -> "·市级"
                    3 -> "·县级"
                    4 -> "·乡级"
                    else -> ""
                }
            )
            helper.setText(R.id.UserDuty, item.UserDuty)
            helper.addOnClickListener(R.id.heduan)
            // Only here is the call click registered, so rows without a mobile number keep the
            // icon hidden and unclickable.
            if (Tools.isMobile(item.UserTel)) {
                helper.setGone(R.id.ivCall,true)
                helper.addOnClickListener(R.id.ivCall)
            } else {
                helper.setGone(R.id.ivCall,false)

            }
        }
    }

}
