/*
 * Starts the app twice from its launcher intent. With nothing stored the login screen stays up;
 * with a stored login it closes itself and opens the measure screen.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.ui.activity.LoginActivity;
import com.belvavex.konka.ui.activity.MeasureActivity;
import com.belvavex.konka.ui.base.BaseAuxiliary;

import org.junit.Test;

/** Job 1: the start. */
public class StartTest extends AppTestBase {

    @Test
    public void opensLoginScreenAndGoesOnWithStoredLogin() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launch);
        assertEquals(string(R.string.login_title_login), login.tv_title_middle_bar.getText().toString());
        assertTrue(!login.isFinishing());
        // The first screen is finished so that the second start begins fresh.
        login.finish();

        UserInfo user = new UserInfo();
        user.setSex("1");
        user.setAge("41");
        user.setHeight("160");
        user.setWeight("55");
        user.setWorkType("2");
        user.setBroadDay("1985-03-04");
        // Together, isExitApp "1", a stored user object and an auth key make the login screen skip
        // ahead.
        BaseAuxiliary.getInstant().pullString("isExitApp", "1");
        BaseAuxiliary.getInstant().putObject("login_user_object", user);
        BaseAuxiliary.getInstant().pullString("authkey", "stored-key");

        Activity again = start(LoginActivity.class, launch);
        assertTrue(again.isFinishing());
        assertEquals(MeasureActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // On the way, the stored user and key are loaded into the app, and sex "1" reaches the
        // scale user as 1.
        assertEquals("160", app.getUserInfo().getHeight());
        assertEquals("stored-key", app.authKey);
        assertEquals(1, com.belvavex.konka.help.model_help.ModelUser_help.getInstant().getCustomBean().getSex());
    }
}
