/*
 * Walks one new mobile number through registration and a password reset on RegistActivity. Each
 * refusal is checked by its toast and each outcome by a real login attempt.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvavex.konka.ui.activity.RegistActivity;

import org.junit.Test;

/** Job 4: register and reset the password. */
public class RegistTest extends AppTestBase {

    /**
     * As the outcomes below show, type "1" registers and type "2" resets. Both password fields are
     * filled before the complete button is pressed.
     */
    private RegistActivity commit(String mobile, String type, String one, String two) {
        RegistActivity regist = start(RegistActivity.class,
                new Intent().putExtra("mobile", mobile).putExtra("type", type));
        type(regist, R.id.resetPass_et_one, one);
        type(regist, R.id.resetPass_et_two, two);
        click(regist.findViewById(R.id.resetCompleteBtn));
        return regist;
    }

    private static boolean logsIn(String mobile, String password) {
        // A login counts as successful only if the reply contains resultCode "1".
        return logIn(mobile, password).contains("\"resultCode\":\"1\"");
    }

    @Test
    public void registerThenResetThePassword() {
        String mobile = newMobile();
        RegistActivity regist = commit(mobile, "1", "abc12", "abc12");
        // abc12 has five characters and is refused.
        waitForToast(R.string.regist_pass_no_six);
        type(regist, R.id.resetPass_et_two, "abc1234");
        type(regist, R.id.resetPass_et_one, "abc123");
        click(regist.findViewById(R.id.resetCompleteBtn));
        // Passwords that differ are refused, and nothing is registered.
        waitForToast(R.string.regist_pass_no);
        assertFalse(logsIn(mobile, "abc123"));

        type(regist, R.id.resetPass_et_two, "abc123");
        click(regist.findViewById(R.id.resetCompleteBtn));
        waitForToast(R.string.regist_socued);
        assertTrue(regist.isFinishing());
        assertTrue(logsIn(mobile, "abc123"));

        // Registering the same number again is refused, and the screen stays open.
        RegistActivity again = commit(mobile, "1", "other99", "other99");
        waitForToast(R.string.regist_user_is_regist);
        assertFalse(again.isFinishing());

        RegistActivity reset = commit(mobile, "2", "newpass7", "newpass7");
        waitForToast(R.string.regist_update_pass_socued);
        assertTrue(reset.isFinishing());
        assertTrue(logsIn(mobile, "newpass7"));
        // After the reset only the new password works.
        assertFalse(logsIn(mobile, "abc123"));
    }
}
