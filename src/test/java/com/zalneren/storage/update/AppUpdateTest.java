/*
 * Checks the update flow on Home. With the installed version code set below the server's, logging
 * in sends the current version and shows an update dialog. Its button starts DownFileService,
 * which posts a download notification, fetches the package once, then opens the installer with the
 * APK MIME type and clears the notification. The PackageInfo is rewritten before login, because
 * the version request is already present right after loggedIn returns.
 */
package com.zalneren.storage.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.service.DownFileService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check on Home: a newer version on the server is offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @Rule
    public final TestRule app = AppDriver.session();

    @Test
    public void olderAppDownloadsTheNewVersionAndOpensTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        // The app installed here is one release behind the server's latest (20220218).
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // versionCode is sent as the name field, so 20220101 appears in the request body checked
        // below.
        installed.versionCode = 20220101;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AppDriver.loggedIn();
        assertEquals("{\"name\":\"20220101\"}", AppDriver.requests("appbg/v2/mpFront/versionManagement/getLastVersion").get(0));
        Dialog update = null;
        // Several dialogs may have been shown; the last one still showing that holds btn_update is
        // kept, and null means none was found.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            update = shown.isShowing() && shown.findViewById(R.id.btn_update) != null ? shown : update;
        }
        assertNotNull("the update dialog is shown", update);
        update.findViewById(R.id.btn_update).performClick();

        Intent start = shadowOf(app).getNextStartedService();
        // Other services may have started first, so started-service intents are drained until
        // DownFileService turns up, or null if it never does.
        while (start != null && !DownFileService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull("DownFileService is started", start);
        assertEquals("down", start.getStringExtra("name"));
        // Robolectric does not run a started service on its own, so the service is built from the
        // captured intent and its start command is run by hand.
        Robolectric.buildService(DownFileService.class, start).create().startCommand(0, 1);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("正在下载新版本", shadowOf(shadowOf(notices).getAllNotifications().get(0))
                .getContentTitle().toString());

        // Once the file has come, the progress goes and the installer gets it.
        assertTrue(AppDriver.settleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, AppDriver.requests("download/storage.apk").size());
        // An empty notification list shows that the progress notification was removed once the
        // download finished.
        assertEquals(0, shadowOf(notices).size());
    }
}
