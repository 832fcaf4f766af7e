package com.belvavex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/**
 * The start (README): brings the app up as Android would, under Robolectric. The Application of the
 * manifest is created, the manifest's permissions are granted as an install would, the replacement
 * server and the stand-in scale run, the launcher activity is resolved from the manifest and shown,
 * and what the first screen shows is printed. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        byte[] apk = new byte[64 * 1024];
        new Random().nextBytes(apk);
        ReplacementServer server = new ReplacementServer(ReplacementServer.proxyPort(), info.versionCode + 1, apk).start();
        new StandInScale(app, "C8:B2:1E:00:00:01").inRange();
        try {
            Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println();
            System.out.println("== " + app.getString(info.applicationInfo.labelRes) + " " + info.versionName
                    + ": " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            System.out.println();
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (view instanceof EditText) {
                System.out.println("  [" + (shown.isEmpty() ? text.getHint() : shown) + "]  (field)");
            } else if (view.isClickable()) {
                System.out.println("  <" + shown + ">  (button)");
            } else if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
