/*
 * Puts a TextView inside a FrameLayout as the content a DefaultTipsHelper wraps, then steps
 * through error, reload and loading. showError(true) adds a "重新加载" button. Its click runs the
 * refresh lambda once and swaps the button for the xhn_loading view, and hideLoading removes that
 * view and leaves the content visible.
 */
package cn.com.elrotor.mobile.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultTipsHelperTest {

    @Test
    fun failedLoadShowsReloadOverTheContentAndReloadCallsRefresh() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = FrameLayout(activity)
        val list = TextView(activity).apply { text = "新闻列表" }
        page.addView(list)
        activity.setContentView(page)
        var refreshes = 0
        // The list is placed in page before the helper is made. The tip views are later found by
        // searching page, so they end up within the same parent tree.
        val tips = DefaultTipsHelper(activity, list) { refreshes++ }

        tips.showError(true)
        val reload = page.findViewById<TextView>(R.id.btn_reload)!!
        assertEquals("重新加载", reload.text.toString())

        reload.performClick()
        assertEquals(1, refreshes)
        // One click moves from error to loading. The reload button is removed, not just hidden,
        // because findViewById returns null for it.
        assertNull(page.findViewById<View>(R.id.btn_reload))
        assertNotNull(page.findViewById<View>(R.id.xhn_loading))

        tips.hideLoading()
        assertNull(page.findViewById<View>(R.id.xhn_loading))
        // After loading ends, the wrapped content must be visible again, whatever the tips did to
        // it meanwhile.
        assertEquals(View.VISIBLE, list.visibility)
    }
}
