/*
 * Robolectric test that opens the settings activity, clicks its version row and expects an alert
 * dialog whose title names the newer version, V：9.0.0. The server is started before the activity
 * is built, so it is already running when the click starts the check.
 */
package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import cn.com.elrotor.loginutil.setting.NewSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StandInServer;
import testsupport.Wait;

/** The update check as the settings page's "检查更新" row starts it: the server's newer version is offered. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Test
    public void aUserStartedCheckOffersTheNewerVersion() {
        StandInServer.start();
        Activity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.version_layout);
        // The layout may show either the plain version row or the cloud one. If the first row is
        // absent or hidden, the cloud row is clicked instead.
        if (row == null || !row.isShown()) {
            row = settings.findViewById(R.id.cloud_version_layout);
        }
        row.performClick();
        // The dialog may appear only after the check's reply arrives, so the test polls until one
        // exists before reading its title.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("发现新版本V：9.0.0", shadowOf(dialog).getTitle().toString());
    }
}
