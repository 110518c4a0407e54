/*
 * Activity that hosts a MediaFragment in the fragment_content container beneath a title bar.
 * onCreate sets the layout and status bar, adds the fragment, then sets a fixed title text and
 * makes the left title-bar view finish the screen.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.guiyang

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment
import cn.com.elrotor.mobile.xhnnews.R

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/xinguiyang/watch_tv")
class GuiYangTVActivity: BaseSlideBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_gui_yang_tv)

        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,
                findViewById(R.id.guiyang_tv_ll));
        initData()
        initTitleBar("看电视")
    }

    private fun initData(){
            // Each onCreate creates a new MediaFragment and gives it an empty argument Bundle
            // before passing it with the fragment_content container id.
            val media: Fragment = MediaFragment()
            supportFragmentManager.a()
                    .also {
                        val bundle = Bundle()
                        media.arguments = bundle
                        it.b(R.id.fragment_content, media)
                    }
                    .a()
    }

    private fun initTitleBar(title: String) {
        (findViewById<View>(R.id.common_center) as TextView)
                .text = title
        (findViewById<View>(R.id.common_left) as View).setOnClickListener { finish() }
    }
}
