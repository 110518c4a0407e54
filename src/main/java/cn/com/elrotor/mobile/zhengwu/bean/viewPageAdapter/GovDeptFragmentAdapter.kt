/*
 * Builds a view pager from a list of department types, with one GovDeptFragment and one tab per
 * entry. Each fragment receives its type id and the isBaoLiao flag through an arguments bundle.
 */
package cn.com.elrotor.mobile.zhengwu.bean.viewPageAdapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment.GovDeptFragment

/**
 * 政府部门类型分页适配器
 */

class GovDeptFragmentAdapter(fm: FragmentManager, private val mData: ArrayList<DeptTypePackage.DataListBean>, private val isBaoLiao: Boolean) : FragmentPagerAdapter(fm) {

    /*
     * 按部门类型创建 fragment，传入 type 和 isBaoLiao
	 */
    override fun getItem(position: Int): Fragment {
        // A fresh fragment is built each time the pager asks for a position. Its settings go into
        // arguments, so the fragment reads them from its bundle and not from fields set here.
        val fragment = GovDeptFragment()
        val bundle = Bundle()
        val bean = mData[position]
        bundle.putString("type", bean.type_id)
        bundle.putBoolean("isBaoLiao", isBaoLiao)
        fragment.arguments = bundle
        return fragment
    }


    /*
	 * 页数等于传入的部门类型数量
	 */
    override fun getCount(): Int {
        // An empty list gives an empty pager. Positions passed to getItem and getPageTitle stay
        // below this count.
        return mData.size
    }


    /*
     * 动态设置标题的名字， 初始传入的DeptTypePackage.DataListBean集合是由 title构成的
	 */
    override fun getPageTitle(position: Int): CharSequence? {
        val bean = mData[position]
        return bean.title
    }
}
