/*
 * Changes the signed-in user's password on PasswordModifyActivity. Each test first signs in over
 * HTTP, then opens the page with an explicit intent built on the application context. The first
 * test enters a matching new password twice and waits for the page to finish with a success toast.
 * The second enters confirmations that differ and expects an immediate refusal while the page
 * stays open.
 */
package cn.com.elrotor.loginutil

import android.content.Intent
import android.widget.EditText
import cn.com.elrotor.loginutil.activity.PasswordModifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.TestUser
import testsupport.Wait

/** Changing the password from the account page (a class of its own: it changes 小明's password on the server). */
@RunWith(RobolectricTestRunner::class)
class PasswordModifyTest {

    @Test
    fun theRightOldPasswordIsReplaced() {
        TestUser.signInOverHttp()
        val page = Robolectric.buildActivity(PasswordModifyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PasswordModifyActivity::class.java)).setup().get()
        // The old password is the one the HTTP sign-in used; the new one is entered twice.
        page.findViewById<EditText>(R.id.activity_pwd_modify_old_et)!!.setText("xm123456")
        page.findViewById<EditText>(R.id.activity_pwd_modify_new1_et)!!.setText("xm654321")
        page.findViewById<EditText>(R.id.activity_pwd_modify_new2_et)!!.setText("xm654321")
        page.findViewById<android.view.View>(R.id.activity_pwd_modify_ok_btn)!!.performClick()
        // The change is confirmed only after the click, so the test waits for the page to finish
        // before reading the toast.
        Wait.until { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConfirmationThatDiffersIsRefused() {
        TestUser.signInOverHttp()
        val page = Robolectric.buildActivity(PasswordModifyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PasswordModifyActivity::class.java)).setup().get()
        page.findViewById<EditText>(R.id.activity_pwd_modify_old_et)!!.setText("xm123456")
        page.findViewById<EditText>(R.id.activity_pwd_modify_new1_et)!!.setText("xm654321")
        // The confirmation differs from the new password only in its last two characters ("12"
        // against "21").
        page.findViewById<EditText>(R.id.activity_pwd_modify_new2_et)!!.setText("xm654312")
        page.findViewById<android.view.View>(R.id.activity_pwd_modify_ok_btn)!!.performClick()
        // The toast is read right after the click with no wait, so the refusal must happen within
        // the click itself.
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }
}
