/*
 * Robolectric tests of the location service that VocServiceLoader loads, and of the place picker
 * it opens. Two tests capture the request the service starts for a result and build the picker
 * activity from its intent. Confirming then either cancels, when nothing is picked, or puts the
 * chosen place's name in the "name" result extra. Where a fix is needed, the test starts the
 * server, grants fine-location permission and feeds a GPS location to the shadow LocationManager
 * before the service or picker asks for one. Another test checks that a fix stores its city in
 * SharedPreferencesTools and posts one LocationSuccessEvent on RxBus.
 */
package cn.com.elrotor.mobile.baidumap

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.rxbus.event.LocationSuccessEvent
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.ILocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The place picker as the comment page opens it through the location service. */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {

    @Test
    fun thePickerOpensForAResultAndClosesWithoutAChoice() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 7 is the request code handed to the service; the asserts below check that the picker is
        // started for a result with that same code.
        VocServiceLoader.load(ILocationService::class.java).startLocationActivity(caller, 7)
        val request = shadowOf(caller).nextStartedActivityForResult
        assertEquals(7, request.requestCode)
        // Robolectric does not launch the started activity itself. The picker is built by hand
        // from the captured intent, so it gets whatever extras the service put there.
        val picker = Robolectric.buildActivity(BaiduLocationActivity::class.java, request.intent).setup().get()
        assertTrue(ScreenText.joined(picker).contains("所在位置"))
        // nothing picked yet: confirming closes the page without a result
        picker.findViewById<TextView>(R.id.common_right)!!.performClick()
        // With nothing picked, the confirm view common_right finishes the page and leaves the
        // result code at RESULT_CANCELED.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    @Test
    fun aPlaceNearTheFixIsPickedAndReturned() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Permission is granted and a location is simulated before the picker is built, so a fix
        // is already there when the picker asks for one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.1963; longitude = 112.9770 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VocServiceLoader.load(ILocationService::class.java).startLocationActivity(caller, 7)
        val picker = Robolectric.buildActivity(BaiduLocationActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent).setup().get()
        // The nearby places depend on the fix and the server's reply, so the test polls until this
        // place's name is on screen.
        assertTrue(Wait.forText(picker, "五一广场地下停车场"))
        // the nearest place is chosen first; confirming returns it
        picker.findViewById<TextView>(R.id.common_right)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("五一广场地下停车场", shadowOf(picker).resultIntent.getStringExtra("name"))

        // a search in the city: confirming returns the found place, not the nearby one
        val searching = Robolectric.buildActivity(BaiduLocationActivity::class.java).setup().get()
        // This picker is built without the caller's intent. The search field is opened by its
        // button first, and no submit click follows the typed "粉", so the result must come from
        // the text change alone.
        searching.findViewById<View>(R.id.search_btn)!!.performClick()
        searching.findViewById<EditText>(R.id.search_edit)!!.setText("粉")
        assertTrue(Wait.forText(searching, "老街粉面馆"))
        searching.findViewById<TextView>(R.id.common_right)!!.performClick()
        assertEquals("老街粉面馆", shadowOf(searching).resultIntent.getStringExtra("name"))
    }

    /** The web page's location call: the fix's city is kept, and the news page (newer bus) hears of it. */
    @Test
    fun aFixKeepsItsCityAndTellsTheNewsPage() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.1963; longitude = 112.9770 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // An anonymous object with one @Subscribe method counts the events it receives. It is
        // registered on the default bus before the location call, so the event cannot arrive
        // before the listener is there.
        val heard = object {
            var events = 0
            @Subscribe
            fun on(event: LocationSuccessEvent) { events++ }
        }
        RxBus.getDefault().register(heard)
        // Here the service is called directly and no activity is built. The city is stored only
        // after the fix is resolved, so the test polls the stored value.
        VocServiceLoader.load(ILocationService::class.java).startLocation(false)
        // getLocationInfo() is read as an array; in these asserts index 0 holds the city and index
        // 4 the district.
        assertTrue(Wait.until { SharedPreferencesTools.getLocationInfo()[0] == "长沙" })
        assertEquals("芙蓉区", SharedPreferencesTools.getLocationInfo()[4])
        // Exactly one event is expected: a single fix must post once, not once per update.
        assertEquals(1, heard.events)
    }

    @Test
    fun myLocationBeforeAnyFixKeepsThePickerOpen() {
        // This picker is built with no intent, no granted permission and no simulated fix, so
        // nothing is known when my_location_fl is clicked.
        val picker = Robolectric.buildActivity(BaiduLocationActivity::class.java).setup().get()
        // no position is known on this device: the map stays where it is
        picker.findViewById<android.view.View>(R.id.my_location_fl)!!.performClick()
        assertTrue(ScreenText.joined(picker).contains("所在位置"))
    }
}
