/*
 * Drives the comment pages under Robolectric: each test signs the test user in, asks
 * SPIInstance.commentService to open a page, takes the intent that call recorded, builds the
 * activity from it and waits until text from the server shows on screen. The first test then opens
 * the list's input, types a comment, sends it and waits for the new text to appear. The second
 * test opens the signed-in user's own comments instead. StandInServer.start() runs before each
 * test, so the pages' requests find a running server.
 */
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

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.my.MyCommentActivity;
import cn.com.elrotor.mobile.common.services.SPIInstance;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;
import testsupport.ScreenText;
import testsupport.TestUser;
import testsupport.Wait;

/** An article's comment list as the comment service opens it: the server's comments, then one the user posts. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    @Before
    public void startServer() {
        // Runs before each test, so the requests made by the pages each test opens reach the
        // server.
        StandInServer.start();
    }

    /**
     * Returns a CommentActivity for newsId that is already created, started and resumed, and fails
     * the test if the comment service started any other activity.
     */
    private static Activity openComments(String newsId) {
        Application app = RuntimeEnvironment.getApplication();
        // an article whose comments are open (is_reply 1)
        SPIInstance.commentService.openComment(app, "评论", newsId, "", 0, false, false, 0, false, 1, "", "", "", "", "", "", "");
        // Robolectric records the started intent instead of launching it, so the page is built
        // from this intent below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheCommentsAndAPostedOne() {
        TestUser.signIn();
        Activity page = openComments("1001");
        // Waits for one server comment before checking a second, so the list has loaded before the
        // assertion.
        Wait.until(() -> ScreenText.of(page).contains("期待项目早日建成。"));
        assertTrue(ScreenText.of(page).contains("希望多建几所学校。"));

        // the bottom bar's "说点什么吧…" of the list (the page's older layout holds a button of that id too)
        View list = ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0).requireView();
        list.findViewById(R.id.btn_pinglun).performClick();
        // Runs the tasks the click posted to the main looper, so the comment input exists before
        // edit_content is looked up on the page.
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.edit_content)).setText("新区建设值得关注");
        // The wait below passes once the sent text is anywhere on screen, which needs the send and
        // the list's update to have finished.
        page.findViewById(R.id.btn_ok).performClick();
        Wait.until(() -> ScreenText.of(page).contains("新区建设值得关注"));
        assertTrue(ScreenText.of(page).contains("新区建设值得关注"));
    }

    @Test
    public void myCommentsListTheSignedInUsersComments() {
        TestUser.signIn();
        // A bare FragmentActivity is the caller; openMyComments starts MyCommentActivity from it,
        // and the host's shadow records that intent.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SPIInstance.commentService.openMyComments(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCommentActivity.class.getName(), intent.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        Wait.until(() -> ScreenText.of(mine).contains("上班方便多了。"));
        assertTrue(ScreenText.of(mine).contains("上班方便多了。"));
        // The page title is checked as well as a comment, so the screen is known to be the user's
        // own comment list.
        assertTrue(ScreenText.of(mine).contains("我的评论"));
    }
}
