/*
 * Tests the settings page on its own: opening the auto-play setting, clearing the cache and
 * logging out. Two of the rows exist in two variants, and the test clicks whichever one is present
 * and shown. The cache test writes a file into the cache directory and builds a fresh settings
 * page so the size it shows includes the file. The logout test signs in over HTTP first and then
 * waits for the logout row to disappear.
 */
package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.app.AlertDialog;

import cn.com.elrotor.loginutil.setting.AutoPlaySettingActivity;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import testsupport.ScreenText;
import testsupport.TestUser;
import testsupport.Wait;

/** The settings page opens the video auto-play setting, clears the cache and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Test
    public void settingsOpenTheAutoPlaySetting() {
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.video_setting_layout);
        // If neither variant is found, row stays null and the click below throws, failing the
        // test.
        if (row == null || !row.isShown()) {
            row = settings.findViewById(R.id.cloud_video_setting_layout);
        }
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AutoPlaySettingActivity.class.getName(), next.getComponent().getClassName());
        Activity autoPlay = Robolectric.buildActivity(AutoPlaySettingActivity.class, next).setup().get();
        assertTrue(ScreenText.of(autoPlay).contains("视频自动播放"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        // The file holds 200,000 zero bytes, which appears as "200 kB" when counted in units of
        // 1000.
        java.nio.file.Files.write(new java.io.File(settings.getCacheDir(), "page.bin").toPath(), new byte[200_000]);
        // A new page is built after writing the file, so the size it shows is read with the file
        // already in place.
        settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        assertTrue(ScreenText.of(settings).toString(), ScreenText.of(settings).contains("200 kB"));
        View row = settings.findViewById(R.id.clear_cache_content_layout);
        if (row == null || !row.isShown()) {
            row = settings.findViewById(R.id.cloud_clear_cache_content_layout);
        }
        row.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settings is reassigned above and so cannot be used inside a lambda, which needs an
        // effectively final variable; page is that copy.
        Activity page = settings;
        Wait.until(() -> ScreenText.of(page).contains("0 B"));
        assertTrue(ScreenText.of(page).toString(), ScreenText.of(page).contains("0 B"));
    }

    @Test
    public void loggingOutLeavesThePageSettled() {
        TestUser.signInOverHttp();
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        settings.findViewById(R.id.loginout_layout).performClick();
        Wait.until(() -> !settings.findViewById(R.id.loginout_layout).isShown());
        assertFalse(SharedPreferencesTools.isLogin());
        // The logout has to finish without leaving the 请稍候... waiting text on screen.
        assertFalse(ScreenText.of(settings).toString(), ScreenText.of(settings).contains("请稍候..."));
    }
}
