/*
 * Covers the oldest user pages: registering from login and signing in with the new account,
 * changing a password, the push history, an atlas push row's picture and an article favourite.
 * HttpService requests are recorded on the application shadow and run by answer(). signIn() and
 * the tests call it after each action, so toasts and lists reflect the reply. signOut() clears
 * Global.isLoginSuccess and stops StandInServer after each test, so a login made in one test does
 * not leak into the next.
 */
package cn.com.elrotor.mobile.wxhn

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.mobile.wxhn.activity.favorite.FavoritesActivity
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.PersonalInformation
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.PushListActivity
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.Register
import cn.com.elrotor.mobile.wxhn.adapter.PushListAdapter
import cn.com.elrotor.mobile.wxhn.db.table.Push_list
import cn.com.elrotor.mobile.wxhn.db.table.Tuji
import cn.com.elrotor.mobile.wxhn.service.HttpService
import cn.com.elrotor.mobile.wxhn.util.Global
import com.evnedor.wxhn.activity.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.Wait

/** The oldest program's user pages (registration, password, push history, favourites), opened by their intents. */
@RunWith(RobolectricTestRunner::class)
class OldUserPagesTest {

    @After
    fun signOut() {
        Global.isLoginSuccess = false
        StandInServer.stop()
    }

    /** Answers the requests the pages sent to the oldest HttpService from the stand-in server. */
    private fun answer() {
        while (true) {
            // Reads the application's shadow, so requests from any page are taken.
            val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break
            Robolectric.buildIntentService(HttpService::class.java, request).handleIntent()
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * Null when no toast was shown or its view lacks the toast id.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast)?.text?.toString()

    private fun layOut(page: Activity) = page.window.decorView.run {
        // EXACTLY specs force a 1080×1920 size, whereas measure(0, 0) elsewhere passes an
        // unspecified zero size.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Signs in on the oldest login page; its toast. */
    private fun signIn(login: LoginActivity, name: String, password: String): String? {
        login.findViewById<EditText>(R.id.login_username)!!.setText(name)
        login.findViewById<EditText>(R.id.login_password)!!.setText(password)
        login.findViewById<Button>(R.id.login)!!.performClick()
        answer()
        // Returns the latest toast, which may be left over from an earlier action if signing in
        // shows none.
        return toast()
    }

    @Test
    fun aNewUserRegistersFromTheLoginPageAndSignsIn() {
        StandInServer.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.login_register)!!.performClick()
        // The register link starts Register for a result; its recorded request gives the intent
        // and the request code for receiveResult below.
        val toRegister = shadowOf(login).nextStartedActivityForResult
        val register = Robolectric.buildActivity(Register::class.java, toRegister.intent).setup().get()
        register.findViewById<EditText>(R.id.register_name)!!.setText("13900000077")
        register.findViewById<EditText>(R.id.register_pwd)!!.setText("abc12345")
        register.findViewById<Button>(R.id.register_register)!!.performClick()
        answer()
        assertEquals("恭喜注册成功！", toast())
        // Hands the register page's result back to login, after which the username field is
        // expected to hold the new number.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        assertEquals("13900000077", login.findViewById<EditText>(R.id.login_username)!!.text.toString())
        // The new account then signs in with the password it was registered with.
        assertEquals("登陆成功！", signIn(login, "13900000077", "abc12345"))
    }

    @Test
    fun thePasswordChangesOnlyWithTheOldOne() {
        StandInServer.start()
        // Sign-in runs before the information page is built.
        signIn(Robolectric.buildActivity(LoginActivity::class.java).setup().get(), "hunan01", "hn123456")
        val page = Robolectric.buildActivity(PersonalInformation::class.java).setup().get()
        assertTrue(ScreenText.joined(page).contains("修改资料"))
        // The wrong old password goes first, then the right one; both passes use the same new
        // pair, so only the second should change it.
        for (old in listOf("wrong01", "hn123456")) {
            page.findViewById<EditText>(R.id.personal_info_old_pwd)!!.setText(old)
            page.findViewById<EditText>(R.id.personal_info_new_pwd1)!!.setText("new12345")
            page.findViewById<EditText>(R.id.personal_info_new_pwd2)!!.setText("new12345")
            page.findViewById<Button>(R.id.personal_info_ok)!!.performClick()
            answer()
            // Both rounds check toast(), so each pass must show its own toast for the check to be
            // meaningful.
            assertEquals(if (old == "wrong01") "原密码错误" else "密码修改成功！", toast())
        }
        // Signing in again with new12345 shows that the change reached the server.
        assertEquals("登陆成功！", signIn(Robolectric.buildActivity(LoginActivity::class.java).setup().get(), "hunan01", "new12345"))
    }

    @Test
    fun thePushHistoryListsThePushesSent() {
        StandInServer.start()
        val page = Robolectric.buildActivity(PushListActivity::class.java).setup().get()
        answer()
        layOut(page)
        val screen = ScreenText.joined(page)
        assertTrue(screen, screen.contains("推送消息记录") && screen.contains("长沙地铁六号线东延段开通") && screen.contains("湘江新区十年：从规划到城区"))
    }

    @Test
    fun anAtlasPushShowsItsPictures() {
        // start() returns the server's base address, which is used to build the picture address.
        val server = StandInServer.start()
        val page = Robolectric.buildActivity(PushListActivity::class.java).setup().get()
        // The row is created through the page's helper before the adapter builds the view, with
        // forID 21 matching the push's ID below.
        page.getHelper().get_tuji_dao().create(Tuji().apply { TujiID = "1"; forID = "21"; ImageUrl = server + "img/push-atlas.png" })
        // The adapter is built directly with a single push whose IsAtlas is 1, and its view is
        // taken without the page's list.
        val row = PushListAdapter(page, listOf(Push_list().apply { ID = 21; IsAtlas = 1; Title1 = "橘子洲焰火" }))
            .getView(0, null, FrameLayout(page))
        val picture = row.findViewById<ImageView>(R.id.atlas_item_img1)!!
        // Polls until the ImageView holds a BitmapDrawable, so the check does not depend on when
        // the load finishes.
        assertTrue(Wait.until { picture.drawable is BitmapDrawable })
    }

    @Test
    fun anArticleKeptAsFavouriteIsListed() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Sign-in runs before the article page is built.
        signIn(Robolectric.buildActivity(LoginActivity::class.java).setup().get(), "hunan01", "hn123456")
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, Intent(app, NewsDetailActivity::class.java)
            .putExtra("newsID", "13").putExtra("classid", "12").putExtra("title", "湘江新区十年：从规划到城区")
            .putExtra("pic", "").putExtra("Url", "").putExtra("zt", 0)).setup().get()
        answer()
        detail.findViewById<View>(R.id.iv_fav)!!.performClick()
        answer()
        assertEquals("收藏成功", toast())
        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java,
            Intent(app, FavoritesActivity::class.java).putExtra("zt", 0)).setup().get()
        answer()
        layOut(favourites)
        val screen = ScreenText.joined(favourites)
        assertTrue(screen, screen.contains("湘江新区十年：从规划到城区"))
    }
}
