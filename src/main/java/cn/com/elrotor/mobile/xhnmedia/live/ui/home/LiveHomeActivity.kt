/*
 * Hosts the live-streaming home screen by placing a VideoLiveHomeFragment inside this activity's
 * layout. onCreate sets the layout and applies immersive status-bar handling to the content_ll
 * view. It then sets up a title bar with this activity as click listener, reads the "module_id"
 * extra, and passes that id to the fragment in its arguments. The id must be loaded before
 * initView runs so the bundle carries it.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.xhnmedia.R
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

@StabilityInferred(parameters = 0) class LiveHomeActivity : BaseSlideBackActivity(),
    View.OnClickListener {
    var moduleId = ""
    private fun loadModuleId() {
        // A missing extra becomes an empty string, so moduleId is never null.
        moduleId = intent.getStringExtra("module_id") ?: ""
    }

    private fun initView() {
        val fragment = VideoLiveHomeFragment()
        val bundle = Bundle()
        bundle.putString("module_id", moduleId)
        // The fragment is attached only when mContext is non-null; otherwise content_fl stays
        // empty.
        if (mContext != null) {
            fragment.arguments = bundle
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.content_fl, fragment)
            transaction.commit()
        }
    }

    @QtDataInstrumented
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.common_left -> {
                finish()
            }
        }
        // Tracking runs for every click, including the back click after finish() is requested.
        ClickTracker.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comment_activity)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this, true, false,
            findViewById(R.id.content_ll)
        )
        initCommonTitleBar("直播", this)
        // Must precede initView, which copies moduleId into the fragment's arguments.
        loadModuleId()
        initView()
    }
}
