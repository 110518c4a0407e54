package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.loginutil.activity.LoginActivity;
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

import stubs.server.StandInServer;
import testsupport.ScreenText;

/**
 * My messages as IMessageService.startMessageActivity opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessagesTest {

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

    private static <T> T service(Class<T> type) {
        return ServiceLoader.load(type).iterator().next();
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

}
