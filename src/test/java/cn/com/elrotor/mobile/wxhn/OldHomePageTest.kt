/*
 * Seeds three subscribed channels in the ORMLite dingyue table, then starts the oldest home page
 * by an intent to NewIndexActivity and checks the tabs built from those rows. The tab views are
 * read from the indicator's first child. Clicking the second tab must move the pager to item 1 and
 * mark that tab selected once the main looper has run.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.Intent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.wxhn.activity.index.NewIndexActivity
import cn.com.elrotor.mobile.wxhn.db.DBHelper
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list
import com.evnedor.wxhn.activity.R
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.viewpagerindicator.TabPageIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText

/** The oldest home page, opened by the intent its welcome page sends, with the channels cached before. */
@RunWith(RobolectricTestRunner::class)
class OldHomePageTest {

    @Test
    fun theChannelTabsShowAndATapSwitchesThePage() {
        val dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DBHelper::class.java).get_dingyue_list_dao()
        // Each row has flag 1, and orders runs 1 to 3; the check on tab index 1 below expects 本地
        // there.
        dao.create(Dingyue_list().apply { classid = 1; title = "要闻"; flag = 1; orders = 1 })
        dao.create(Dingyue_list().apply { classid = 2; title = "本地"; flag = 1; orders = 2 })
        dao.create(Dingyue_list().apply { classid = 3; title = "投诉"; flag = 1; orders = 3 })
        val intent = Intent(RuntimeEnvironment.getApplication(), NewIndexActivity::class.java)
        val activity = Robolectric.buildActivity(NewIndexActivity::class.java, intent).setup().get()
        // Idled so that tabs and pages set up by posted work exist before they are read.
        ShadowLooper.idleMainLooper()
        val indicator = activity.findViewById<TabPageIndicator>(R.id.home_fragment_indicator)!!
        val tabs = indicator.getChildAt(0) as ViewGroup
        assertTrue(ScreenText.of(activity).toString(), ScreenText.joined(activity).contains("本地"))
        tabs.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // currentItem is zero-based, so 1 is the second channel.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.home_fragment_pager)!!.currentItem)
        assertTrue(tabs.getChildAt(1).isSelected)
    }
}
