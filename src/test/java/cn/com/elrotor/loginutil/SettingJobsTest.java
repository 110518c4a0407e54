package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.elrotor.loginutil.setting.AutoPlaySettingActivity;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.ScreenText;

/** The settings page opens the video auto-play setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Test
    public void settingsOpenTheAutoPlaySetting() {
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.video_setting_layout);
        if (row == null || !row.isShown()) {
            row = settings.findViewById(R.id.cloud_video_setting_layout);
        }
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AutoPlaySettingActivity.class.getName(), next.getComponent().getClassName());
        Activity autoPlay = Robolectric.buildActivity(AutoPlaySettingActivity.class, next).setup().get();
        assertTrue(ScreenText.of(autoPlay).contains("视频自动播放"));
    }
}
