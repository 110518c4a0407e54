package cn.com.elrotor.mobile.common.commonview.comment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.model.UserSocialLoginModel;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.my.MyCommentActivity;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;
import testsupport.ScreenText;

/** An article's comment list as the comment service opens it: the server's comments, then one the user posts. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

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

    private static Activity openComments(String newsId) {
        Application app = RuntimeEnvironment.getApplication();
        // an article whose comments are open (is_reply 1)
        SPIInstance.commentService.openComment(app, "评论", newsId, "", 0, false, false, 0, false, 1, "", "", "", "", "", "", "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static void logIn() {
        LoginApi.login("13800000001", "xm123456", new BaseObserver<>(null, new MvvmNetworkObserver<UserLoginPackage>() {
            @Override
            public void onSuccess(UserLoginPackage result, boolean fromCache) {
                UserSocialLoginModel.saveLoginInfo(result);
            }

            @Override
            public void onFailure(ResponseThrowable e) {
            }
        }));
        waitFor(SharedPreferencesTools::isLogin);
    }

    @Test
    public void listShowsTheCommentsAndAPostedOne() {
        logIn();
        Activity page = openComments("1001");
        waitFor(() -> ScreenText.of(page).contains("期待项目早日建成。"));
        assertTrue(ScreenText.of(page).contains("希望多建几所学校。"));

        // the bottom bar's "说点什么吧…" of the list (the page's older layout holds a button of that id too)
        View list = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0).requireView();
        list.findViewById(R.id.btn_pinglun).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.edit_content)).setText("新区建设值得关注");
        page.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ScreenText.of(page).contains("新区建设值得关注"));
        assertTrue(ScreenText.of(page).contains("新区建设值得关注"));
    }

    @Test
    public void myCommentsListTheSignedInUsersComments() {
        logIn();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SPIInstance.commentService.openMyComments(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCommentActivity.class.getName(), intent.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        waitFor(() -> ScreenText.of(mine).contains("上班方便多了。"));
        assertTrue(ScreenText.of(mine).contains("上班方便多了。"));
        assertTrue(ScreenText.of(mine).contains("我的评论"));
    }
}
