/*
 * Opens the oldest settings page, checks its row labels, and then lays out the list so the first
 * row's SlipSwitch exists before toggling it. The switch starts on, and one click turns it off.
 * The off state must be written at once to the "push" preferences under isPush, which is read with
 * true as default, so a missing key also fails the check.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.Context
import android.widget.ListView
import cn.com.elrotor.mobile.wxhn.activity.setting.SettingActivity
import cn.com.elrotor.mobile.wxhn.view.SlipSwitch
import com.evnedor.wxhn.activity.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText

/** The oldest settings page: its rows, and the push switch that is saved for the next start. */
@RunWith(RobolectricTestRunner::class)
class OldSettingTest {

    @Test
    fun thePushSwitchIsOnUntilTurnedOffAndTheChoiceIsKept() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("设置"))
        assertTrue(screen.contains("开启推送"))
        assertTrue(screen.contains("清空缓存"))
        val list = activity.findViewById<ListView>(R.id.setting_list)!!
        // Measured and laid out so that row 0 exists; before layout getChildAt(0) returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val switch = list.getChildAt(0).findViewById<SlipSwitch>(R.id.setting_item_slip)!!
        assertTrue(switch.switchState)
        switch.performClick()
        assertFalse(switch.switchState)
        assertFalse(activity.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("isPush", true))
    }
}
