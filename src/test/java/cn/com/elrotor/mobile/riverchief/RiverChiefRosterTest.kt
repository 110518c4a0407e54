/*
 * Walks the river-chief roster screens against StandInServer, which is started before each test.
 * The area list drills down from 湖南省 to its cities. A city's detail button starts
 * RiverChiefDetailActivity, and a chief's river button opens a dialog. Robolectric does not launch
 * the activities a screen starts: each started intent is taken from the started-activity queue and
 * built by hand, which keeps its extras. The detail page is also opened directly with a name that
 * matches no one, and from the search screen with a partial name.
 */
package cn.com.elrotor.mobile.riverchief

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.com.elrotor.mobile.riverchief.roster.area.RiverChiefAreaActivity
import cn.com.elrotor.mobile.riverchief.roster.search.RiverChiefSearchActivity
import cn.com.elrotor.mobile.riverchief.roster.user.RiverChiefDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The river-chief roster: areas drilled down from the province, and the chiefs of an area.
 */
@RunWith(RobolectricTestRunner::class)
class RiverChiefRosterTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun areasOpenFromTheProvinceDownToTheChiefsOfAnArea() {
        val areas = Robolectric.buildActivity(RiverChiefAreaActivity::class.java).setup().get()
        assertTrue(Wait.forText(areas, "湖南省", 20))
        val list = areas.findViewById<RecyclerView>(R.id.area_recyclerview)!!
        // The list is measured and laid out at 1080 by 1920 by hand so that
        // findViewHolderForAdapterPosition finds a holder; without this the !! fails on null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Position 0 is the province row; clicking it reloads the same list with the province's
        // cities.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(Wait.forText(areas, "长沙市", 20))
        assertTrue(ScreenText.joined(areas).contains("株洲市"))
        // 河长 of 长沙市 lists its chiefs; 负责河段 of a chief shows the rivers in a dialog
        list.measure(0, 0)
        // After the reload, layout is repeated so that position 0 holds the first city's row.
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_detail)!!.performClick()
        // The intent started by the tv_detail click, built into the detail activity with the
        // extras the area list put in.
        val activity = Robolectric.buildActivity(RiverChiefDetailActivity::class.java, shadowOf(areas).nextStartedActivity).setup().get()
        assertTrue(Wait.forText(activity, "王芳", 20))
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("长沙市") && screen.contains("·市级") && screen.contains("张强"))
        // 李明 must be absent, so the detail list shows only the chiefs of the chosen area, not
        // every chief.
        assertFalse(screen.contains("李明"))
        val chiefs = activity.findViewById<RecyclerView>(R.id.riverRecycleerView)!!
        chiefs.measure(0, 0)
        chiefs.layout(0, 0, 1080, 1920)
        chiefs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.heduan)!!.performClick()
        // The dialog lists the chief's rivers joined by the Chinese enumeration comma.
        assertEquals("浏阳河、捞刀河", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text.toString())
    }

    @Test
    fun aSearchWithoutHitsShowsTheEmptyPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RiverChiefDetailActivity::class.java)
            .putExtra("userName", "无此人").putExtra("title", "搜索")
        val activity = Robolectric.buildActivity(RiverChiefDetailActivity::class.java, intent).setup().get()
        // The wait's result is not checked here; the assertion below fails if the empty tip never
        // becomes shown.
        Wait.until(20) { activity.findViewById<android.view.View>(R.id.icon)?.isShown == true }
        // the empty tip stands in the list's place
        assertTrue(activity.findViewById<android.view.View>(R.id.icon)!!.isShown)
        val screen = ScreenText.joined(activity)
        assertFalse(screen.contains("李明"))
        assertFalse(screen.contains("王芳"))
    }

    @Test
    fun aNameSearchOpensTheChiefsOfThatName() {
        val search = Robolectric.buildActivity(RiverChiefSearchActivity::class.java).setup().get()
        val go = search.findViewById<Button>(R.id.common_right)!!
        search.findViewById<EditText>(R.id.riverchief_name_et)!!.setText("王")
        // A single character in the name field is enough to enable the search button.
        assertTrue(go.isEnabled)
        go.performClick()
        val intent = shadowOf(search).nextStartedActivity
        val activity = Robolectric.buildActivity(RiverChiefDetailActivity::class.java, intent).setup().get()
        assertTrue(Wait.forText(activity, "王芳", 20))
        // The partial name 王 brings up 王芳 but not 张强, so results are filtered by name.
        assertFalse(ScreenText.joined(activity).contains("张强"))
    }
}
