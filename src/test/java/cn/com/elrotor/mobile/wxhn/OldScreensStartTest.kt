/*
 * Starts older screens directly by intents with the extras the app itself uses, and checks what
 * each shows. Here answer(activity) drains service starts recorded on the given activity's shadow,
 * so requests made by other activities or by the application stay unhandled. Tests that need a
 * signed-in user set Global.isLoginSuccess themselves and reset it in finally, since this class
 * has no @After. Lists are measured and laid out before their text is read, because adapter rows
 * exist only after layout.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import cn.com.elrotor.loginutil.setting.SettingActivity
import cn.com.elrotor.mobile.wxhn.activity.comment.CommentActivity
import cn.com.elrotor.mobile.wxhn.activity.farmhouse.FarmHoseDetailActivity
import cn.com.elrotor.mobile.wxhn.activity.favorite.FavoritesActivity
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuSendActivity
import cn.com.elrotor.mobile.wxhn.db.DBHelper
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list
import cn.com.elrotor.mobile.wxhn.service.HttpService
import cn.com.elrotor.mobile.wxhn.util.Global
import com.evnedor.wxhn.activity.R
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Windows

/** Older screens started by the intents the app sends, under the newer Application. */
@RunWith(RobolectricTestRunner::class)
class OldScreensStartTest {

    /** Answers the page's requests to the oldest HttpService from the stand-in server. */
    private fun answer(activity: android.app.Activity) {
        while (true) {
            // Requests are read from this activity's shadow, not from the application's.
            val request = shadowOf(activity).nextStartedService ?: break
            Robolectric.buildIntentService(HttpService::class.java, request).handleIntent()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aFavouriteArticleOpensWithItsText() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java)
            .putExtra("newsID", "7").putExtra("classid", "1").putExtra("title", "长沙地铁六号线东延段开通")
            .putExtra("pic", "").putExtra("Url", "").putExtra("zt", 0).putExtra("reply", "2")
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        answer(activity)
        // The article is written by loadDataWithBaseURL, so its HTML is read from the shadow; this
        // throws if nothing was loaded.
        val page = shadowOf(activity.findViewById<WebView>(R.id.web_zixun)!!).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("长沙地铁六号线东延段开通") && page.contains("今日开通运营"))
    }

    @Test
    fun anArticlesCommentsAreListed() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java)
            .putExtra("title", "长沙地铁六号线东延段开通").putExtra("rid", "7").putExtra("classid", "1").putExtra("zt", 0)
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        answer(activity)
        // Laid out so the comment list's rows exist before ScreenText reads them.
        activity.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("湘江网友") && screen.contains("期待更多线路"))
    }

    @Test
    fun twoChineseCharactersCommittedAtOnceStayInTheCommentBox() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java)
            .putExtra("title", "长沙地铁六号线东延段开通").putExtra("rid", "7").putExtra("classid", "1").putExtra("zt", 0)
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        // Set after setup, so the comment button opens the popup instead of asking for login.
        Global.isLoginSuccess = true
        try {
            activity.findViewById<android.view.View>(R.id.btn_pinglun)!!.performClick()
            val box = Windows.rootViews().last().findViewById<EditText>(R.id.edit_content)!!
            // one insertion of two plain chars, as an input method commits "你好"
            box.text.insert(0, "你好")
            assertEquals("你好", box.text.toString())
            // The box must keep two CJK chars whole and not show the emoji warning for them.
            assertFalse(ShadowToast.showedToast("不支持表情输入"))
        } finally {
            Global.isLoginSuccess = false
        }
    }

    @Test
    fun aFarmStayKeptAsFavouriteIsListedInTheFavourites() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the token is stored before the detail page is built.
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit().putString("oauth_token", "tok-farm").commit()
        Global.isLoginSuccess = true
        try {
            // The farm stay reaches the page as the map extra; ClassID and framhouseID choose the
            // record that is requested.
            val map = Framhouse_list().apply { ClassID = "5"; framhouseID = "3" }
            val detail = Robolectric.buildActivity(FarmHoseDetailActivity::class.java,
                Intent(app, FarmHoseDetailActivity::class.java).putExtra("map", map)).setup().get()
            // Serves the detail request; the second answer after the fav click serves the
            // add-favourite request.
            answer(detail)
            val screen = ScreenText.joined(detail)
            assertTrue(screen, screen.contains("浏阳河畔农家乐") && screen.contains("0731-83000001"))
            detail.findViewById<android.view.View>(R.id.farmhose_detail_fav)!!.performClick()
            answer(detail)
            val favourites = Robolectric.buildActivity(FavoritesActivity::class.java,
                Intent(app, FavoritesActivity::class.java).putExtra("zt", 3)).setup().get()
            answer(favourites)
            favourites.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            assertTrue(ScreenText.joined(favourites).contains("浏阳河畔农家乐"))
        } finally {
            Global.isLoginSuccess = false
        }
    }

    @Test
    fun aFarmStayFavouriteStillOpensItsPageAfterARemovalIsTried() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit().putString("oauth_token", "tok-farm-2").commit()
        Global.isLoginSuccess = true
        try {
            val detail = Robolectric.buildActivity(FarmHoseDetailActivity::class.java, Intent(app, FarmHoseDetailActivity::class.java)
                .putExtra("map", Framhouse_list().apply { ClassID = "5"; framhouseID = "3" })).setup().get()
            answer(detail)
            detail.findViewById<View>(R.id.farmhose_detail_fav)!!.performClick()
            answer(detail)
            val favourites = Robolectric.buildActivity(FavoritesActivity::class.java,
                Intent(app, FavoritesActivity::class.java).putExtra("zt", 3)).setup().get()
            answer(favourites)
            // refreshableView is the inner ListView, and all rows and positions are taken from it.
            val list = favourites.findViewById<PullToRefreshListView>(R.id.favorites_list)!!.refreshableView
            favourites.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            // Takes the first laid-out row that has a delete button; first{} throws if no such row
            // is shown.
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.fav_del) != null }
            // the stand-in server removes no favourite, so the farm stay stays in the list
            row.findViewById<View>(R.id.fav_del)!!.performClick()
            answer(favourites)
            // The position is looked up from the same row view after the delete is answered, and
            // it counts headers, as the list's own click does.
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
            // The row still opens the detail page.
            assertEquals(FarmHoseDetailActivity::class.java.name, shadowOf(favourites).nextStartedActivity.component!!.className)
        } finally {
            Global.isLoginSuccess = false
        }
    }

    @Test
    fun aSavedComplaintIsListedAndItsUploadStarts() {
        val app = RuntimeEnvironment.getApplication()
        // The row is saved through ORMLite, and the helper is released before the activity takes
        // its own.
        val row = Baoliao_send().apply { title = "路灯坏了"; length = 102400; tousu_type = "1"; category = "2" }
        OpenHelperManager.getHelper(app, DBHelper::class.java).get_baoliao_send_dao().create(row)
        // releaseHelper balances the getHelper call above in OpenHelperManager's reference count.
        OpenHelperManager.releaseHelper()
        // send_now carries the saved row, so the page can begin its upload as soon as it starts.
        val intent = Intent(app, TousuSendActivity::class.java).putExtra("title", "稿件传输列表").putExtra("send_now", row)
        val activity = Robolectric.buildActivity(TousuSendActivity::class.java, intent).setup().get()
        activity.findViewById<ListView>(R.id.list_send)!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("稿件传输列表") && screen.contains("路灯坏了"))
        // The first service start this page recorded is expected to carry api 208.
        assertEquals(208, shadowOf(activity).nextStartedService.getIntExtra("api", 0))
    }

    @Test
    fun theSettingsShowTheNewsReader() {
        // This SettingActivity is the one in the loginutil package, not the wxhn settings page
        // used in the other tests.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(ScreenText.joined(activity).contains("新闻播报员：小楠"))
    }
}
