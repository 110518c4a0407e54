package cn.com.elrotor.mobile.xhnnews.xinhunanhao.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.XinHuNanHaoFocusFragment

/**
 * The pages of the self-media home, as its Compose version has them: the recommended news of the
 * self-media accounts first, then the follow page.
 */
class XhnhHomeAdapter(fm: FragmentManager, private val titles: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = if (position == 0) {
        SPIInstance.newsListFragmentService.createNewsListFragment(NewsListParams().apply {
            columnId = NewsListStringType.XHNH_RECOMMEND_PAGE.newslistStringType
        })
    } else {
        XinHuNanHaoFocusFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
