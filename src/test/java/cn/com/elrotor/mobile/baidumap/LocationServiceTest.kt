package cn.com.elrotor.mobile.baidumap

import android.app.Activity
import android.widget.TextView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.ILocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText

/** The place picker as the comment page opens it through the location service. */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {

    @Test
    fun thePickerOpensForAResultAndClosesWithoutAChoice() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VocServiceLoader.load(ILocationService::class.java).startLocationActivity(caller, 7)
        val request = shadowOf(caller).nextStartedActivityForResult
        assertEquals(7, request.requestCode)
        val picker = Robolectric.buildActivity(BaiduLocationActivity::class.java, request.intent).setup().get()
        assertTrue(ScreenText.joined(picker).contains("所在位置"))
        // nothing picked yet: confirming closes the page without a result
        picker.findViewById<TextView>(R.id.common_right)!!.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    @Test
    fun myLocationBeforeAnyFixKeepsThePickerOpen() {
        val picker = Robolectric.buildActivity(BaiduLocationActivity::class.java).setup().get()
        // no position is known on this device: the map stays where it is
        picker.findViewById<android.view.View>(R.id.my_location_fl)!!.performClick()
        assertTrue(ScreenText.joined(picker).contains("所在位置"))
    }
}
