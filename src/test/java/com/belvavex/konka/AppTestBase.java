/*
 * Base class for the app's Robolectric tests. Before each test it grants every permission the
 * manifest requests and starts a shared ReplacementServer once, with a version code one above the
 * installed app. It also sets ButterKnife's static click-debounce flag back on. After each test it
 * runs pending main-looper work and nulls the static, non-final, non-primitive fields of a fixed
 * list of app and library classes. The helpers do three jobs: they register and log users in
 * through HttpUtil, drive screens by typing, clicking and following started intents, and pump the
 * main looper until background work meets a condition. Tests usually call loggedIn, which uses
 * next, and then use lastOpened to move the screen through its lifecycle.
 */
package com.belvavex.konka;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvavex.btlibrary.utils.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.utils.ble.help.ModelUnit_help;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.calibrary.CsScaleFat;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.help.AppStateContext;
import com.belvavex.konka.help.BaseFragmentActivity_help;
import com.belvavex.konka.help.activity_middle_help.MeasureActivity_middle;
import com.belvavex.konka.help.base_help.BaseStateAuxiliary;
import com.belvavex.konka.help.model_help.ModelHisData_help;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.myinterface.agent_model.BleAgent;
import com.belvavex.konka.myinterface.agent_model.BleBusiness;
import com.belvavex.konka.myinterface.observer_model.ConcreteSubject;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.base.BaseFragmentActivity;
import com.belvavex.konka.ui.widget.UpdateAppDialog;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.Md5Utils;
import com.belvavex.stubs.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Brings the app up as the start does (permissions granted, replacement server running) and, after
 * each test, clears the app's process-wide singletons, which a phone would drop with the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.PhoneInputMethodManager.class)
public abstract class AppTestBase {

    /**
     * As on a phone, hiding the soft keyboard reports true only when it was showing (Robolectric's
     * own shadow always reports true, which the screens read as "this tap only hid the keyboard").
     */
    @Implements(InputMethodManager.class)
    public static class PhoneInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
            // The visibility is read before super hides the keyboard, so the value returned
            // describes the state before the call.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
            return shown;
        }
    }

    /**
     * Static, so one server serves every test class in the JVM. dropProcess never clears it
     * because AppTestBase isn't in that method's list.
     */
    protected static ReplacementServer server;
    /**
     * 48 KiB, filled once with Random(7) in upApp, so the bytes are the same on every run.
     */
    protected static final byte[] APK = new byte[48 * 1024];
    /**
     * Starts at a random value from 0 to 999 and grows by one with each newMobile call, so numbers
     * differ within a run and usually between runs.
     */
    private static int nextMobile = new Random().nextInt(1000);

    protected MyBase app;
    /** The controller of the screen that next() opened last, to take it through its lifecycle. */
    protected ActivityController<? extends Activity> lastOpened;

    @Before
    public void upApp() throws Exception {
        app = (MyBase) RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in. The versionCode is
        // also reused for the server.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Only the first test in the JVM seeds the bytes and starts the server. Later tests reuse
        // it.
        if (server == null) {
            new Random(7).nextBytes(APK);
            // The server is given the installed versionCode plus one, e.g. 5 installed gives 6.
            server = new ReplacementServer(ReplacementServer.proxyPort(), info.versionCode + 1, APK).start();
        }
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void dropProcess() throws Exception {
        // Runs the queued main-looper work first, so callbacks still pending from the test run
        // before the fields are cleared, not after.
        idle();
        // Static state held in these classes by one test must not reach the next. Static
        // primitives and finals are skipped and keep their values, because Field.set can't change
        // a static final field.
        for (Class<?> c : new Class<?>[]{BaseAuxiliary.class, BaseFragmentActivity_help.class, BaseFragmentActivity.class,
                ModelUser_help.class, ModelHisData_help.class, AppStateContext.class, ConcreteSubject.class,
                MeasureActivity_middle.class, BleAgent.class, BleBusiness.class, BaseStateAuxiliary.class,
                UpdateAppDialog.class, UToast.class, CsScaleFat.class, ModelUnit_help.class, BlueToothMessageListener.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Sets a static field by reflection whatever its access. upApp uses it to reset ButterKnife's
     * debounce flag before each test.
     */
    protected static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        // Formatting 10000000 + n with %08d gives eight digits while n stays below 90000000, e.g.
        // n = 42 gives "13810000042", eleven digits in all.
        return "138" + String.format("%08d", 10000000 + (nextMobile++));
    }

    /** Registers through the app's own server link, as RegistActivity does. */
    protected static void register(String mobile, String password) {
        // The password is sent as its MD5 hex. The answer isn't read, so an existing number
        // doesn't stop the test here.
        HttpUtil.sendPost(Conn.BASE_URL, "{\"bizId\":\"01\",\"funcId\":\"01\",\"version\":\"15\",\"data\":{\"mobile\":\""
                + mobile + "\",\"password\":\"" + Md5Utils.md5(password) + "\"}}", 0);
    }

    /** Logs in through the app's own server link, as LoginActivity does; returns the answer. */
    protected static String logIn(String mobile, String password) {
        return HttpUtil.sendPost(Conn.BASE_URL, "{\"bizId\":\"01\",\"funcId\":\"02\",\"version\":\"15\",\"data\":"
                + "{\"loginName\":\"" + mobile + "\",\"password\":\"" + Md5Utils.md5(password) + "\"}}", 0);
    }

    /**
     * A user registered with this profile (sex "0" man, "1" woman), logged in on the login screen;
     * returns the measure screen it opens.
     */
    protected Activity loggedIn(String mobile, String sex, String birthday, String height, String weight) {
        register(mobile, "secret1");
        // Pulls the authkey value out of the login answer. If nothing matches, the whole answer
        // comes back unchanged. The answer has to be one line, because . doesn't match line
        // breaks.
        String key = logIn(mobile, "secret1").replaceAll(".*\"authkey\":\"([^\"]+)\".*", "$1");
        // Saves the profile on the server (bizId 15, funcId 06) before the login on the screen, so
        // the answer to that login already carries it.
        HttpUtil.sendPost(Conn.BASE_URL, "{\"bizId\":\"15\",\"funcId\":\"06\",\"version\":\"01\",\"authKey\":\"" + key
                + "\",\"data\":{\"sex\":\"" + sex + "\",\"birthday\":\"" + birthday + "\",\"height\":\"" + height
                + "\",\"weight\":\"" + weight + "\",\"profession\":\"0\"}}", 0);
        // A second login, this time through the real screen, which is what sets app.authKey and
        // the stored prefs that the tests read.
        Activity login = start(com.belvavex.konka.ui.activity.LoginActivity.class, new Intent());
        type(login, R.id.loginMobile_et, mobile);
        type(login, R.id.loginPass_et, "secret1");
        click(login.findViewById(R.id.loginBtn));
        // The login runs in the background. The screen counts as done once it is finishing.
        waitFor("login", login::isFinishing);
        // The measure screen is returned, and its controller is left in lastOpened.
        return next(login);
    }

    /** A call of the app's server link with the logged-in user's authKey; returns the answer. */
    protected String call(String funcId, String data) {
        // Only valid after a login through the screen, e.g. after loggedIn, since it reads
        // app.authKey. The data argument is inserted as raw JSON.
        return HttpUtil.sendPost(Conn.BASE_URL, "{\"bizId\":\"15\",\"funcId\":\"" + funcId + "\",\"version\":\"01\",\"authKey\":\""
                + app.authKey + "\",\"data\":" + data + "}", 0);
    }

    /** No network, as NetUtils and UtilsNet read it. */
    protected void offline() {
        // Clears the active network and keeps a mobile entry that is present but DISCONNECTED.
        // LoginTest removes that entry instead.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    protected static Activity activityInFront() {
        // Reads BaseFragmentActivity's static instant field, which dropProcess resets to null
        // after each test.
        return com.belvavex.konka.ui.base.BaseFragmentActivity.instant;
    }

    protected static void idle() {
        // Runs only tasks already due on the main looper without moving its clock, so delayed
        // posts stay queued. BackgroundTest uses idleFor to reach those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work finishes. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time. Each pass idles the looper so results posted
        // from background threads get run, then sleeps 20 ms.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                // fail throws an AssertionError, which also ends the loop.
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever the final step queued.
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs what the click posted to the main looper before the test
        // goes on.
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        // Works for EditText and Button as well, since both extend TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String string(int id) {
        return app.getString(id);
    }

    protected void waitForToast(int id) {
        String expected = string(id);
        // showedToast matches any toast shown since the last reset, not only the latest one.
        waitFor("toast " + expected, () -> ShadowToast.showedToast(expected));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the new screen through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the given one asked to open next, started as Android would. */
    protected Activity next(Activity from) {
        // Taking the intent removes it, so a second call for the same start gets null and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was opened");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Replaced on every call, so lastOpened always refers to the screen most recently
            // built here.
            lastOpened = Robolectric.buildActivity(c, intent).setup();
            return lastOpened.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
