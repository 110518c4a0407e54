/*
 * Checks the common title bar of BaseSlideBackActivity. initCommonTitleBar puts the given title in
 * the common_center view and hides common_right when no action is given. Clicks go to the listener
 * passed in, which here finishes the page when the back view is clicked.
 */
package cn.com.elrotor.mobile.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseSlideBackActivityTest {

    @Test
    fun titleBarShowsTitleAndBackClosesThePage() {
        val activity = Robolectric.buildActivity(BaseSlideBackActivity::class.java).setup().get()
        val back = ImageView(activity).apply { id = R.id.common_left }
        val title = TextView(activity).apply { id = R.id.common_center }
        val action = ImageView(activity).apply { id = R.id.common_right }
        // Instead of a layout file, the test builds the three views with the ids
        // initCommonTitleBar looks up. It sets them as content before the call, so the lookups
        // find them.
        activity.setContentView(LinearLayout(activity).apply { addView(back); addView(title); addView(action) })
        activity.initCommonTitleBar("评论", View.OnClickListener { if (it.id == R.id.common_left) activity.finish() })

        assertEquals("评论", title.text.toString())
        // No right-hand action is passed, so that view is expected to be GONE rather than merely
        // INVISIBLE.
        assertEquals(View.GONE, action.visibility)
        back.performClick()
        assertTrue(activity.isFinishing)
    }
}
