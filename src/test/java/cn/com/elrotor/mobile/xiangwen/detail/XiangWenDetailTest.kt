/*
 * Opens complaint t1's detail through XiangWenService.openComplaintDetail and the SentPage rule,
 * then checks two things. A tap on follow must switch the follow icon. A comment posted from the
 * comments page that the detail opens must show on that page. page.open() supplies both the detail
 * and the comments activity, each time after an action that starts an activity.
 */
package cn.com.elrotor.mobile.xiangwen.detail

import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.xiangwen.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.NoWebViewApkSettings
import testsupport.ScreenText
import testsupport.SentPage
import testsupport.TestUser
import testsupport.Wait

/**
 * The XiangWen detail as a complaint card opens it (XiangWenService.openComplaintDetail): follow,
 * and the comment bar that opens the complaint's comments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoWebViewApkSettings::class], instrumentedPackages = ["androidx.webkit"])
class XiangWenDetailTest {
    @get:Rule
    val page = SentPage()

    /**
     * The user signs in before the service call. The result is cast to XiangWenDetailActivity, so
     * the service must start that activity.
     */
    private fun openDetail(): XiangWenDetailActivity {
        TestUser.signIn()
        VocServiceLoader.load(XiangWenService::class.java)
            .openComplaintDetail("t1", "0", "https://ts.news.example/detail/t1", "小区门口路灯长期不亮")
        return page.open() as XiangWenDetailActivity
    }

    /**
     * Reads, through the drawable's shadow, the resource id it was created from, so the icon can
     * be compared with a mipmap id.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun aTapOnFollowFollowsTheComplaint() {
        val detail = openDetail()
        val follow = detail.findViewById<ImageView>(R.id.btnFollow)!!
        follow.performClick()
        // Polled rather than checked once, because the icon may change only after work that
        // follows the click.
        assertTrue(Wait.until { icon(follow) == R.mipmap.ic_xw_detal_follow })
    }

    @Test
    fun aCommentFromTheDetailShowsInTheComplaintsComments() {
        val detail = openDetail()
        detail.findViewById<android.view.View>(R.id.rl_pinglun)!!.performClick()
        val comments = page.open()
        // The comment list is the first fragment of the comments activity. Its button ids come
        // from the common module's R, not xiangwen's.
        val list = (comments as FragmentActivity).supportFragmentManager.fragments[0].requireView()
        list.findViewById<android.view.View>(cn.com.elrotor.mobile.common.R.id.btn_pinglun)!!.performClick()
        // Idled so that the input the comment button opens exists before edit_content is looked
        // up.
        ShadowLooper.idleMainLooper()
        comments.findViewById<EditText>(cn.com.elrotor.mobile.common.R.id.edit_content)!!.setText("路灯修好了吗")
        comments.findViewById<android.view.View>(cn.com.elrotor.mobile.common.R.id.btn_ok)!!.performClick()
        // The posted text must show on the comments page itself.
        assertTrue(ScreenText.of(comments).toString(), Wait.forText(comments, "路灯修好了吗"))
    }
}
