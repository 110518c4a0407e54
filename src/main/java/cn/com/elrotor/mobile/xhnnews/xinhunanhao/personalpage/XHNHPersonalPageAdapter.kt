package cn.com.elrotor.mobile.xhnnews.xinhunanhao.personalpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** One page per kind of work of the account ([titles] holds the kinds' ids); none until they are known. */
class XHNHPersonalPageAdapter(
    private val accountId: String,
    private val typeId: String,
    fm: FragmentManager,
    private val titles: List<String> = emptyList(),
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = XHNHPersonalNewsFragment.newInstance(accountId, titles[position])
}
