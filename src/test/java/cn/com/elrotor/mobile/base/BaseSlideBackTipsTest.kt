/*
 * Defines a small BaseSlideBackActivity subclass whose onCreate wires the tips to a content view
 * and counts reload calls. The test then drives the tips from error to success. showError adds a
 * view with id btn_reload, one click on it runs the reload lambda once, and after showSuccess no
 * shown btn_reload remains.
 */
package cn.com.elrotor.mobile.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tips of the View pages: a failed load shows the reload tip, whose button reloads the page. */
@RunWith(RobolectricTestRunner::class)
class BaseSlideBackTipsTest {
    class ListPage : BaseSlideBackActivity() {
        var loads = 0
        lateinit var list: View

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val root = LinearLayout(this)
            list = FrameLayout(this)
            root.addView(list, LinearLayout.LayoutParams(-1, -1))
            setContentView(root)
            // Called after setContentView, once list is already in the layout. The lambda counts
            // each reload in loads, which the test reads after the click.
            initTips(list, { loads++ }, false)
        }
    }

    @Test
    fun theReloadButtonOfTheErrorTipLoadsAgain() {
        val page = Robolectric.buildActivity(ListPage::class.java).setup().get()
        page.showError(true, null)
        val reload: View? = page.findViewById(R.id.btn_reload)
        assertNotNull(reload)
        reload!!.performClick()
        assertEquals(1, page.loads)
        page.showSuccess()
        // After showSuccess the reload button may be removed or only hidden; takeIf { it.isShown }
        // lets either case pass.
        assertNull(page.findViewById<View>(R.id.btn_reload)?.takeIf { it.isShown })
    }
}
