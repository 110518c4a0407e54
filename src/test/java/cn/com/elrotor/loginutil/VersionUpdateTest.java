package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import cn.com.elrotor.mobile.base.config.Global;
import cn.com.elrotor.mobile.versionupdate.UpdateApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The update check as the settings page starts it: the server's newer version is offered. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Test
    public void aUserStartedCheckOffersTheNewerVersion() throws InterruptedException {
        StandInServer.start();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateApp.a().a(settings, Global.isMustUpdate, false, true, true);
        long end = System.currentTimeMillis() + 60_000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("发现新版本V：9.0.0", shadowOf(dialog).getTitle().toString());
    }
}
