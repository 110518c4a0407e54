/*
 * Hosts a NewspaperFragment in newspaper_content with the back button enabled, and closes the
 * screen either on a NewsPaperBackEvent from the RxBus or on a click on common_left. Bus
 * registration in onCreate is paired with unregistration in onDestroy. Activity results are
 * forwarded to UMShareAPI for share flows started from this screen. A click on the guide overlay
 * records it as shown under "paper_help" and hides it.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.NewsPaperBackEvent
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsPaperBinding
import com.umeng.socialize.UMShareAPI

class NewsPaperActivity : BaseSlideBackActivity(),  View.OnClickListener {


    private lateinit var viewBinding: ActivityNewsPaperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityNewsPaperBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Paired with unBindRxBus in onDestroy, so onBackEvent can be delivered only between the
        // two calls.
        bindRxBus()

        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            viewBinding.topBar
        )

        showNewspaperFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        unBindRxBus()
    }


    private fun showNewspaperFragment() {
        val mFragment : Fragment = NewspaperFragment()
        val bundle = Bundle()
        // The fragment receives this flag through its arguments under the "isShowBack" key.
        bundle.putBoolean("isShowBack", true)
        mFragment.arguments = bundle

        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        // replace swaps out any fragment already in newspaper_content instead of stacking another
        // one on top.
        fragmentTransaction.replace(R.id.newspaper_content, mFragment)
        fragmentTransaction.commit()
    }

    /**
     * Treats the bus event like a system back press.
     */
    @Subscribe
    fun onBackEvent(event: NewsPaperBackEvent) {
        onBackPressed()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng's share SDK needs the activity result to finish the share and authorization
        // callbacks it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither branch.
        val id = v?.id
        if(id == R.id.common_left){
            finish()
        }
        else if (id != null && id == R.id.guide_view){
            // Records the guide as shown before hiding the overlay for the rest of this screen's
            // life.
            SharedPreferencesTools.markGuideShown(mContext, "paper_help")
            viewBinding.guideView.visibility = View.GONE
        }
    }
}
