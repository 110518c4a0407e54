/*
 * Tests jobs in the user part, each started the way the app starts it: a click on a screen, a
 * started intent or a service call. @Before starts the server before every test. service picks the
 * first provider that ServiceLoader finds for an interface. The next page is always built from the
 * intent captured on the activity or application that started it, then checked by its text or
 * views.
 */
package cn.com.elrotor.loginutil;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.activity.xhn.PersonalHomePageActivity;
import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterFragment;
import cn.com.elrotor.loginutil.onekeylogin.MessageActivity;
import cn.com.elrotor.loginutil.onekeylogin.OneKeyLoginActivity;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;
import cn.com.elrotor.mobile.common.services.IMessageService;
import cn.com.elrotor.mobile.common.services.scan.IScanService;
import cn.com.elrotor.mobile.scanlibrary.ScanActivity;
import cn.com.elrotor.mobile.scanlibrary.ScanResultActivity;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.SYSMessageListActivity;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ServiceLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StandInServer;
import testsupport.ScreenText;
import testsupport.TestUser;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user part's jobs, each from the intent, route or service call the app itself sends. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /**
     * iterator().next() takes the first registered provider and throws NoSuchElementException if
     * none is registered.
     */
    private static <T> T service(Class<T> type) {
        return ServiceLoader.load(type).iterator().next();
    }

    @Test
    public void oneKeyLoginFallsBackToTheSmsLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_onekey_login).performClick();
        Intent oneKey = shadowOf(login).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());

        // Nothing is clicked on this page: setup alone must start MessageActivity and finish the
        // one-key page.
        Activity page = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey).setup().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aScannedTextOpensTheScanResultPage() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The result is handled from the from activity, so that activity's shadow holds the intent
        // for the result page.
        service(IScanService.class).handleResult(from, "WXHN-TICKET-0042");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        // The scanned text is passed to the result page unchanged and must appear on it.
        assertTrue(ScreenText.of(result).contains("WXHN-TICKET-0042"));
    }

    @Test
    public void myMessagesListTheUsersSystemMessages() {
        TestUser.signInOverHttp();
        // startMessageActivity takes no context, so the intent is read from the application's
        // shadow.
        service(IMessageService.class).startMessageActivity();
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SYSMessageListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(SYSMessageListActivity.class, intent).setup().get();
        // The wait is for one message, and both messages are then asserted, so the list has to
        // show them together.
        Wait.until(() -> ScreenText.of(list).contains("您的评论已通过审核"));
        assertTrue(ScreenText.of(list).contains("欢迎使用新湖南客户端"));
        assertTrue(ScreenText.of(list).contains("您的评论已通过审核"));
    }

    @Test
    public void myTabShowsTheUserAndOpensTextSize() {
        TestUser.signInOverHttp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(new FragmentView(host, new PersonalCenterFragment()));
        // The name appearing means the tab has loaded the signed-in user before its entries are
        // clicked.
        Wait.until(() -> ScreenText.of(host).contains("小明"));
        assertTrue(ScreenText.of(host).contains("小明"));

        host.findViewById(R.id.font_set_layout).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingFontSizeActivity.class.getName(), next.getComponent().getClassName());
        Activity fontSize = Robolectric.buildActivity(SettingFontSizeActivity.class, next).setup().get();
        assertTrue(ScreenText.of(fontSize).contains("标准"));
        // A user who never chose a size starts on 标准 (level 1 of 0-3).
        assertEquals(1, ((IndicatorSeekBar) fontSize.findViewById(R.id.indicator_seekbar)).getProgress());
    }

    @Test
    public void myTabEntriesOpenTheirPages() {
        TestUser.signInOverHttp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(new FragmentView(host, new PersonalCenterFragment()));
        Wait.until(() -> ScreenText.of(host).contains("小明"));
        // entries and pages are parallel arrays, so a click on entries[i] must start pages[i]; for
        // example, at i = 3 top_sec_right_btn has to open ScanActivity.
        int[] entries = {R.id.pc_my_message, R.id.center_head_img, R.id.user_manager_layout, R.id.top_sec_right_btn, R.id.top_right_btn};
        Class<?>[] pages = {SYSMessageListActivity.class, PersonalHomePageActivity.class, UserManagementActivity.class,
                ScanActivity.class, NewSettingActivity.class};
        Intent next = null;
        for (int i = 0; i < entries.length; i++) {
            host.findViewById(entries[i]).performClick();
            // Each read removes one started intent, so each click is matched with the intent it
            // started. After the loop, next holds the intent from the last entry, which is the
            // settings page.
            next = shadowOf(host).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
        }
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class, next).setup().get();
        assertTrue(ScreenText.of(settings).containsAll(java.util.List.of("设置", "检查更新", "退出登录")));
        // The server's function grid: each item opens its page.
        Wait.until(() -> ScreenText.of(host).contains("积分任务"));
        assertTrue(ScreenText.of(host).toString(), ScreenText.of(host).contains("常用功能"));
        // The first cell of the grid is cast to ViewGroup, and its first child is what gets
        // clicked.
        android.view.ViewGroup item = (android.view.ViewGroup) ((android.view.ViewGroup) host.findViewById(R.id.function_recyclerview)).getChildAt(0);
        item.getChildAt(0).performClick();
        next = shadowOf(host).getNextStartedActivity();
        // The url extra is used both as the failure message and as the value checked to end in
        // "/points/tasks.html".
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/points/tasks.html"));
    }
}
