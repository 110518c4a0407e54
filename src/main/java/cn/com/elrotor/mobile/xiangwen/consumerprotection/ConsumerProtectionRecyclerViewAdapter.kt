package cn.com.elrotor.mobile.xiangwen.consumerprotection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmEntity

/** The pages of 全民消保: the complaints of each field, in the order of its tabs. */
class ConsumerProtectionRecyclerViewAdapter(fm: FragmentManager, private val realms: List<RealmEntity>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = realms.size

    override fun getItem(position: Int): Fragment = ConsumerProtectionFragment.newInstance(realms[position].id)

    override fun getPageTitle(position: Int): CharSequence = realms[position].name
}
