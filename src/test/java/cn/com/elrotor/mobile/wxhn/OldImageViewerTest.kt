/*
 * Starts the oldest picture viewer with matching arrays of picture addresses and captions, a title
 * and a start index, and then reads the shown text. With point = 1 the second entry is current, so
 * its caption and a counter ending in "/3" for three pictures appear.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.Intent
import android.view.View
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity
import com.evnedor.wxhn.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.ScreenText

/** The oldest picture viewer, on the picture-page layout it shares with the newer gallery. */
@RunWith(RobolectricTestRunner::class)
class OldImageViewerTest {

    @Test
    fun picturesOpenAtTheTappedOneWithItsCaption() {
        // imgs and txts are matched by index, and both hold three entries here.
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity::class.java)
            .putExtra("imgs", arrayOf("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"))
            .putExtra("txts", arrayOf("第一张", "第二张", "第三张"))
            .putExtra("title", "湘江晨景")
            .putExtra("point", 1)
        val activity = Robolectric.buildActivity(ImageDetailActivity::class.java, intent).setup().get()
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("湘江晨景"))
        assertTrue(screen.contains("第二张"))
        // Only "/3" is matched, so the check holds whatever form the current-page number takes.
        assertTrue(screen.contains("/3"))
        // without a news id there is nothing to favour or comment on
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pinglun_item)!!.visibility)
    }
}
