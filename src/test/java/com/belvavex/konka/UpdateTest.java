/*
 * Checks the update path against the test server. A login that is offered a newer version
 * downloads the package and hands it to the system installer. A missing download ends in an error
 * dialog, and a server reporting the installed version code gives a no-update toast.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import com.belvavex.konka.ui.activity.UpdateActivity;
import com.belvavex.konka.ui.widget.ErrorDialog;
import com.belvavex.konka.ui.widget.UpdateAppDialog;
import com.belvavex.konka.util.PackageUtils;
import com.belvavex.stubs.ReplacementServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Job 10: the app update. */
public class UpdateTest extends AppTestBase {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Activity measure = loggedIn(newMobile(), "0", "1990-01-01", "172", "70");
        // The offer appears without any tap once login has reached the measure screen.
        waitFor("update dialog", () -> UpdateAppDialog.myUpdateAppDialog != null && UpdateAppDialog.myUpdateAppDialog.isShowing());
        click(UpdateAppDialog.myUpdateAppDialog.findViewById(R.id.tv_updateapp_positiveButton));
        Activity update = next(measure);
        assertTrue(update instanceof UpdateActivity);
        assertEquals(ReplacementServer.APK_URL, update.getIntent().getStringExtra("dowm_url"));

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // takes the same one.
        waitFor("installer", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalFilesDir(null), "Konka.apk");
        // The installer is pointed at Konka.apk in the app's external files directory, and that
        // file must hold exactly the served bytes.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // The progress bar ends at 100, and the update screen closes after the hand-off.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_updateApp_progressSize)).getProgress());
        assertTrue(update.isFinishing());
    }

    @Test
    public void aFailedDownloadShowsTheErrorDialog() {
        UpdateActivity update = start(UpdateActivity.class,
                new Intent().putExtra("dowm_url", "http://www.appupdate.example/app/missing.apk"));
        waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog error = ShadowDialog.getLatestDialog();
        click(error.findViewById(R.id.tv_error_positiveButton));
        assertTrue(update.isFinishing());
        // Confirming the error closes the update screen, and the failure is also sent as the
        // update_app_net_error broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "update_app_net_error".equals(i.getAction())));
    }

    @Test
    public void theProfileSaysWhenThereIsNothingNewer() throws Exception {
        Activity measure = loggedIn(newMobile(), "0", "1990-01-01", "172", "70");
        click(measure.findViewById(R.id.rl_title_left_bar));
        Activity info = next(measure);
        String port = System.getProperty("http.proxyPort");
        // This server reports the installed version code, so nothing is newer. http.proxyPort is
        // pointed at it for this one check.
        ReplacementServer current = new ReplacementServer(0, PackageUtils.getVersionCode(app), APK).start();
        System.setProperty("http.proxyPort", String.valueOf(current.port()));
        try {
            click(info.findViewById(R.id.update_check_rl));
            waitForToast(R.string.no_update);
        } finally {
            System.setProperty("http.proxyPort", port);
            current.stop();
        }
    }
}
