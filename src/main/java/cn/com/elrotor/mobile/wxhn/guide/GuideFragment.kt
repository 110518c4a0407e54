/*
 * Shows one guide page by setting a background on the root layout and an image on the content
 * view, both taken as resource ids from the fragment arguments.
 */
package cn.com.elrotor.mobile.wxhn.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import com.evnedor.wxhn.activity.R

class GuideFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept in contentView, so a later onCreateView on the same instance
        // returns that view instead of inflating a new one.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_guide_layout, container, false)
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are filled only when an imgRes argument is present. With no arguments, or with
        // imgRes missing (read as -1), the layout keeps its defaults.
        if (arguments != null && arguments!!.getInt("imgRes", -1) != -1) {
            (view.findViewById<View>(R.id.main_layout) as FrameLayout).setBackgroundResource(
                    arguments!!.getInt("imgBg", -1))
            (view.findViewById<View>(R.id.guide_content_img) as ImageView)
                    .setImageResource(arguments!!.getInt("imgRes", -1))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
