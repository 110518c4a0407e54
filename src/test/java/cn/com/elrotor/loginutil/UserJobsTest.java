package cn.com.elrotor.loginutil;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.activity.xhn.PersonalCenterFragment;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.loginutil.onekeylogin.MessageActivity;
import cn.com.elrotor.loginutil.onekeylogin.OneKeyLoginActivity;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.IMessageService;
import cn.com.elrotor.mobile.common.services.scan.IScanService;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.scanlibrary.ScanResultActivity;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.SYSMessageListActivity;
import java.util.ServiceLoader;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StandInServer;
import testsupport.ScreenText;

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

    /** Runs the main looper until done holds (the stand-in server answers on other threads). */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T> T service(Class<T> type) {
        return ServiceLoader.load(type).iterator().next();
    }

    private static void logIn() {
        LoginApi.login("13800000001", "xm123456", new BaseObserver<>(null,
                new cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver<cn.com.elrotor.loginutil.bean.UserLoginPackage>() {
                    @Override
                    public void onSuccess(cn.com.elrotor.loginutil.bean.UserLoginPackage result, boolean fromCache) {
                        UserSocialLoginModel.saveLoginInfo(result);
                    }

                    @Override
                    public void onFailure(cn.com.elrotor.composebase.mvvm.model.ResponseThrowable e) {
                    }
                }));
        waitFor(SharedPreferencesTools::isLogin);
    }

    @Test
    public void oneKeyLoginFallsBackToTheSmsLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_onekey_login).performClick();
        Intent oneKey = shadowOf(login).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey).setup().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aScannedTextOpensTheScanResultPage() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service(IScanService.class).handleResult(from, "WXHN-TICKET-0042");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        assertTrue(ScreenText.of(result).contains("WXHN-TICKET-0042"));
    }

    @Test
    public void myMessagesListTheUsersSystemMessages() {
        logIn();
        service(IMessageService.class).startMessageActivity();
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SYSMessageListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(SYSMessageListActivity.class, intent).setup().get();
        waitFor(() -> ScreenText.of(list).contains("您的评论已通过审核"));
        assertTrue(ScreenText.of(list).contains("欢迎使用新湖南客户端"));
        assertTrue(ScreenText.of(list).contains("您的评论已通过审核"));
    }

    @Test
    public void myTabShowsTheUserAndOpensTextSize() {
        logIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(new FragmentView(host, new PersonalCenterFragment()));
        waitFor(() -> ScreenText.of(host).contains("小明"));
        assertTrue(ScreenText.of(host).contains("小明"));

        host.findViewById(R.id.font_set_layout).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingFontSizeActivity.class.getName(), next.getComponent().getClassName());
        Activity fontSize = Robolectric.buildActivity(SettingFontSizeActivity.class, next).setup().get();
        assertTrue(ScreenText.of(fontSize).contains("标准"));
    }
}
