/*
 * Walks the SMS-code screen opened from the login screen's register link. A short number and a
 * missing code are each refused with a toast. A valid request starts a countdown on the get-code
 * button, and a wrong code is refused. The code the replacement server sent opens the register
 * screen with the number and type "1". A second test checks that the forgot-password link copies
 * the stored login name into the code screen.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.belvavex.konka.ui.activity.CodeActivity;
import com.belvavex.konka.ui.activity.LoginActivity;
import com.belvavex.konka.ui.activity.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the SMS code, reached from "register" and from "forgot password". */
public class CodeTest extends AppTestBase {

    @Test
    public void aCodeIsSentCheckedAndTheNextScreenOpens() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.loginRegist_tv));
        Activity code = next(login);
        assertTrue(code instanceof CodeActivity);
        // The title tells which path opened the screen: register here, find-password in the second
        // test.
        assertEquals(string(R.string.regist_title_regist), text(code, R.id.tv_title_middle_bar));

        // Five digits is too short for a mobile number, so the request is refused locally.
        type(code, R.id.registMobile_et, "12345");
        click(code.findViewById(R.id.registGetCode));
        waitForToast(R.string.regist_mobile_no);

        String mobile = newMobile();
        type(code, R.id.registMobile_et, mobile);
        // Next before any code was requested gives the please-get-code toast.
        click(code.findViewById(R.id.registNextBtn));
        waitForToast(R.string.regist_please_get_code);

        // Clicked without idle() so the latest toast is read before the request's queued work
        // runs.
        code.findViewById(R.id.registGetCode).performClick();
        String shown = ShadowToast.getTextOfLatestToast();
        idle();
        waitForToast(R.string.regist_get_code_socued);
        Button getCode = code.findViewById(R.id.registGetCode);
        // The button shows a seconds countdown such as "59s" and can't be tapped while it runs.
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        assertFalse(getCode.isClickable());
        String sms = server.lastText(mobile);
        // The code is the SMS text with every non-digit removed, e.g. "code 123456" gives
        // "123456".
        String sent = sms.replaceAll("\\D", "");
        // The toast shown on tapping must not contain the SMS text.
        assertFalse(shown.contains(sms));

        // Picks a six-digit code that is sure to differ from the one sent.
        type(code, R.id.registHintCode, sent.equals("111111") ? "222222" : "111111");
        click(code.findViewById(R.id.registNextBtn));
        waitForToast(R.string.regist_code_buxiangdeng);

        type(code, R.id.registHintCode, sent);
        click(code.findViewById(R.id.registNextBtn));
        // A right code finishes the screen, which is checked right after the click's idle with no
        // further wait.
        assertTrue(code.isFinishing());
        Activity regist = next(code);
        assertTrue(regist instanceof RegistActivity);
        assertEquals(mobile, regist.getIntent().getStringExtra("mobile"));
        assertEquals("1", regist.getIntent().getStringExtra("type"));
    }

    @Test
    public void forgotPasswordOpensTheCodeScreenWithTheStoredName() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Puts a login name into the prefs before the forgot link is tapped.
        com.belvavex.konka.ui.base.BaseAuxiliary.getInstant().pullString("name", "13912345678");
        click(login.findViewById(R.id.loginForget_tv));
        Activity code = next(login);
        assertEquals(string(R.string.regist_title_find_pass), text(code, R.id.tv_title_middle_bar));
        assertEquals("13912345678", text(code, R.id.registMobile_et));
    }
}
