/*
 * Stores a subscribed column flagged as new in the local database, then opens the main page past
 * the signature check and waits for the new-columns list to show it. A tap on the column must hide
 * the list, save its class id as the news channel id and leave no row with isNew equal to 1.
 */
package cn.com.elrotor.splash.mainpage.othertasks

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.idle

/** A subscribed column marked new is listed over the main page; a tap on it goes to its news channel and clears the mark. */
@RunWith(RobolectricTestRunner::class)
class DingyueColumnTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun newColumnIsListedAndOpensItsChannel() {
        val context = ComposeBaseApplication.appContext
        val dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list::class.java)
        // classid 8801 is the value the tap must store, as the string "8801", under
        // news_channel_id.
        dao.create(Dingyue_list().apply { classid = 8801; title = "湘江新区"; flag = 1; isNew = 1 })
        behindSignatureCheck()
        // The looper is idled on each poll so the list can be posted and drawn.
        Wait.until { idle(); "新增栏目" in allTexts() }
        assertTrue(allTexts().toString(), allTexts().containsAll(listOf("新增栏目", "湘江新区")))
        click("湘江新区")
        assertFalse(allTexts().contains("新增栏目"))
        assertEquals("8801", SharedPreferencesTools.getString("news_channel_id", ""))
        assertTrue(dao.queryForEq("isNew", 1).isEmpty())
    }
}
