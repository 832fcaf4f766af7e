package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belvavex.konka.help.AppStateContext;
import com.belvavex.konka.ui.activity.LoginActivity;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.widget.CustomDialog;
import com.belvavex.stubs.StandInScale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: log out from the profile. */
public class LogoutTest extends AppTestBase {

    @Test
    public void confirmDropsTheLinkAndReturnsToLoginCancelOnlyCloses() {
        new StandInScale(app, "C8:B2:1E:00:00:09").inRange();
        Activity measure = loggedIn(newMobile(), "0", "1990-01-01", "172", "70");
        // The test waits for the link to be up first, because confirming logout is later shown to
        // drop it.
        waitFor("connection", () -> app.getBtMsgListener().getConnectState());
        click(measure.findViewById(R.id.rl_title_left_bar));
        Activity info = next(measure);

        click(info.findViewById(R.id.tv_update_exit_app));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CustomDialog);
        TextView cancel = confirm.findViewById(R.id.tv_dialog_negativeButton);
        assertEquals(string(R.string.update_exit_app_cancl), cancel.getText().toString());
        click(cancel);
        assertFalse(confirm.isShowing());
        assertFalse(info.isFinishing());
        // Cancel closes only the dialog: the profile screen stays open and the scale link stays
        // up.
        assertTrue(app.getBtMsgListener().getConnectState());

        click(info.findViewById(R.id.tv_update_exit_app));
        confirm = ShadowDialog.getLatestDialog();
        TextView yes = confirm.findViewById(R.id.tv_dialog_positiveButton);
        assertEquals(string(R.string.update_exit_app_yes), yes.getText().toString());
        click(yes);
        assertFalse(confirm.isShowing());
        assertFalse(app.getBtMsgListener().getConnectState());
        // Logout leaves "0" under isExitApp, unlike the "1" that StartTest stores to skip the
        // login screen.
        assertEquals("0", BaseAuxiliary.getInstant().getString("isExitApp"));
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(measure.isFinishing());
        // Both screens are finishing and the tracked activity list is empty, so no screen is left
        // behind the login screen.
        assertTrue(AppStateContext.getInstant().getActivityList().isEmpty());
    }
}
