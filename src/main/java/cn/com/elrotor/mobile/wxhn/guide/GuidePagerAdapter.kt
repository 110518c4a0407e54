/*
 * Supplies guide pages to a ViewPager, one GuideFragment per entry of imgList, each built with its
 * image and background resource ids. FragmentStatePagerAdapter calls getItem to create a page.
 * Meanwhile instantiateItem and destroyItem keep fragmentRefs in step with the pages that are
 * currently attached.
 */
package cn.com.elrotor.mobile.wxhn.guide

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.collection.SparseArrayCompat
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 引导页viewPager适配器
 */
class GuidePagerAdapter(f: FragmentManager?, private val imgList: ArrayList<Int>, private val imgBgList: ArrayList<Int>) : FragmentStatePagerAdapter(f!!) {
    /**
     * The references are weak, so this map does not keep fragments alive after the fragment
     * manager lets go of them.
     */
    private val fragmentRefs: SparseArrayCompat<WeakReference<Fragment>>

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        fragmentRefs.remove(position)
    }

    override fun getCount(): Int {
        return imgList.size
    }

    /**
     * imgBgList is read at the same index as imgList, so it must hold at least getCount() entries,
     * or this throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = GuideFragment()
        val bundle = Bundle()
        bundle.putInt("imgRes", imgList[position])
        bundle.putInt("imgBg", imgBgList[position])
        bundle.putInt("guidePos", position)
        fragment.arguments = bundle
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = super.instantiateItem(container, position)
        if (obj is Fragment) {
            fragmentRefs.put(position, WeakReference(obj))
        }
        return obj!!
    }

    init {
        fragmentRefs = SparseArrayCompat(imgList.size)
    }
}
