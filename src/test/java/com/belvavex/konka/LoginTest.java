/*
 * Checks the login screen. A good login finishes the screen, opens the measure screen and stores
 * data in BaseAuxiliary prefs. The stored data is the name, an empty password, the mobile,
 * isExitApp "1", the authkey and a default profile. A profile saved on the server is read from the
 * login answer into the user info and into the calculation bean. Empty fields, a wrong password,
 * an unreachable server and no network each give their own toast and leave the screen open.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.ui.activity.LoginActivity;
import com.belvavex.konka.ui.activity.MeasureActivity;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.util.DateUtils;

import org.junit.Test;

/** Job 2: log in. */
public class LoginTest extends AppTestBase {

    private LoginActivity loginWith(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.loginMobile_et, mobile);
        type(login, R.id.loginPass_et, password);
        click(login.findViewById(R.id.loginBtn));
        return login;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMeasureScreen() {
        String mobile = newMobile();
        register(mobile, "secret1");
        LoginActivity login = loginWith(mobile, "secret1");
        // Login runs in the background. The screen finishing marks its end.
        waitFor("login", login::isFinishing);

        // Reading the next started intent here uses it up.
        assertEquals(MeasureActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        BaseAuxiliary prefs = BaseAuxiliary.getInstant();
        assertEquals(mobile, prefs.getString("name"));
        // The password isn't kept: the stored pass is empty.
        assertEquals("", prefs.getString("pass"));
        assertEquals(mobile, prefs.getString("mobile"));
        assertEquals("1", prefs.getString("isExitApp"));
        assertEquals(app.authKey, prefs.getString("authkey"));
        assertFalse(app.authKey.isEmpty());
        // getDate(100) is parsed as the current year, so the default birthday is January 1 thirty
        // years before it.
        int year = Integer.parseInt(DateUtils.getDate(100));
        assertEquals((year - 30) + "-01-01", prefs.getString("birthday"));
        UserInfo stored = (UserInfo) prefs.getObject("login_user_object");
        assertNotNull(stored);
        // no profile on the server yet: the defaults
        assertEquals("0", stored.getSex());
        assertEquals("172", stored.getHeight());
        assertEquals("30", stored.getAge());
    }

    @Test
    public void theServersProfileIsReadFromTheAnswer() {
        Activity measure = loggedIn(newMobile(), "1", "1980-07-09", "158", "52.5");
        assertTrue(measure instanceof MeasureActivity);
        UserInfo user = app.getUserInfo();
        assertEquals("1", user.getSex());
        assertEquals("158", user.getHeight());
        assertEquals("52.5", user.getWeight());
        assertEquals("1980-07-09", user.getBroadDay());
        // Compares today's "-MM-dd" with "-07-09" as text. For example, a March day gives "-03-…",
        // which sorts lower, so beforeBirthday is 1 and the age is the year difference less one.
        int beforeBirthday = DateUtils.getYearOrDay(0).substring(4).compareTo("-07-09") < 0 ? 1 : 0;
        assertEquals(String.valueOf(Integer.parseInt(DateUtils.getDate(100)) - 1980 - beforeBirthday), user.getAge());
        assertEquals("0", user.getWorkType());
        // The calculation bean holds sex as the int 1 for the woman's "1".
        assertEquals(1, com.belvavex.konka.help.model_help.ModelUser_help.getInstant().getCustomBean().getSex());
    }

    @Test
    public void mistakesGiveTheirToasts() {
        String mobile = newMobile();
        register(mobile, "secret1");

        // An empty mobile is refused first, with its own toast.
        LoginActivity login = loginWith("", "secret1");
        waitForToast(R.string.login_name_not_null);
        type(login, R.id.loginMobile_et, mobile);
        type(login, R.id.loginPass_et, "");
        click(login.findViewById(R.id.loginBtn));
        waitForToast(R.string.login_pass_not_null);

        type(login, R.id.loginPass_et, "wrong-one");
        click(login.findViewById(R.id.loginBtn));
        waitForToast(R.string.login_name_or_pass_error);
        assertFalse(login.isFinishing());

        String port = System.getProperty("http.proxyPort");
        // Sends HTTP through port 1 so the request can't connect. The finally block puts the old
        // port back for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            type(login, R.id.loginPass_et, "secret1");
            click(login.findViewById(R.id.loginBtn));
            waitForToast(R.string.login_net_mang);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(login.isFinishing());

        // a phone without a mobile radio, wifi off
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The mobile entry is removed entirely, unlike offline(), which marks it as disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        click(login.findViewById(R.id.loginBtn));
        waitForToast(R.string.un_work);
        assertFalse(login.isFinishing());
    }
}
