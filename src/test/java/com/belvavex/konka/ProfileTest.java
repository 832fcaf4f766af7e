/*
 * Checks the profile screen reached from the measure screen's title bar. It must show the
 * logged-in user's stored values, accept edits whose save reaches both the test server and the
 * local stores, and refuse birthdays, heights and weights outside its limits. profile() logs in a
 * fresh user and records the mobile number used for later server lookups.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.ui.activity.InfoActivity;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.util.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the profile. */
public class ProfileTest extends AppTestBase {

    /**
     * This is set by profile(), and the server record is looked up by it.
     */
    private String mobile;

    private Activity profile() {
        mobile = newMobile();
        Activity measure = loggedIn(mobile, "0", "1985-06-15", "176", "75");
        click(measure.findViewById(R.id.rl_title_left_bar));
        Activity info = next(measure);
        assertTrue(info instanceof InfoActivity);
        return info;
    }

    /**
     * DatePickerDialog months are zero-based, so month 2 picks March. Confirming through the
     * positive button and then idling lets the screen handle the pick before the test reads it.
     */
    private static void pickBirthday(Activity info, int year, int month, int day) {
        click(info.findViewById(R.id.update_birthday_rl));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theStoredUserIsShownEditedAndSubmitted() {
        Activity info = profile();
        assertEquals(mobile, text(info, R.id.updateName));
        assertEquals("176", text(info, R.id.et_update_height));
        assertEquals("75", text(info, R.id.et_update_weight));
        assertEquals("1985-06-15", text(info, R.id.update_birthday_tv));
        assertTrue(((RadioButton) info.findViewById(R.id.update_nan_btn)).isChecked());
        assertEquals(string(R.string.update_worktype_one), text(info, R.id.update_workType_tv));
        assertEquals("3", text(info, R.id.update_version_tv));

        click(info.findViewById(R.id.update_nv_btn));
        pickBirthday(info, 1991, 2, 5);
        // Year 1991, month index 2 and day 5 are shown as 1991-03-05.
        assertEquals("1991-03-05", text(info, R.id.update_birthday_tv));
        click(info.findViewById(R.id.update_worktype_rl));
        AlertDialog workTypes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 2 is the third work type, and it is saved below as profession "2".
        shadowOf(workTypes).clickOnItem(2);
        idle();
        assertEquals(string(R.string.update_worktype_three), text(info, R.id.update_workType_tv));
        type(info, R.id.et_update_height, "165");
        type(info, R.id.et_update_weight, "58.5");
        click(info.findViewById(R.id.rl_title_right_bar));
        waitForToast(R.string.update_userinfo_souced);
        // A successful save closes the profile screen.
        assertTrue(info.isFinishing());

        JsonObject saved = server.user(mobile).getAsJsonObject("profile");
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("1991-03-05", saved.get("birthday").getAsString());
        assertEquals("165", saved.get("height").getAsString());
        assertEquals("58.5", saved.get("weight").getAsString());
        assertEquals("2", saved.get("profession").getAsString());
        UserInfo stored = (UserInfo) BaseAuxiliary.getInstant().getObject("login_user_object");
        assertEquals("165", stored.getHeight());
        assertEquals("2", stored.getWorkType());
        // One is subtracted while today's month and day, compared as text against -03-05, fall
        // before March 5, because the 1991 birthday has not yet come this year. The stored age is
        // then the year from getDate(100) minus 1991 minus that one.
        int beforeBirthday = DateUtils.getYearOrDay(0).substring(4).compareTo("-03-05") < 0 ? 1 : 0;
        assertEquals(String.valueOf(Integer.parseInt(DateUtils.getDate(100)) - 1991 - beforeBirthday), stored.getAge());
        // The female choice reaches the scale user as sex 1.
        assertEquals(1, com.belvavex.konka.help.model_help.ModelUser_help.getInstant().getCustomBean().getSex());
    }

    @Test
    public void theStoredBirthdayIsKeptWhenNoneIsPicked() {
        Activity measure = loggedIn(newMobile(), "0", "1985-06-15", "176", "75");
        // With the app-level birthday cleared, the screen must fall back to the stored 1985-06-15,
        // and a save without a pick must keep it.
        app.birthday = "";
        click(measure.findViewById(R.id.rl_title_left_bar));
        Activity info = next(measure);
        assertEquals("1985-06-15", text(info, R.id.update_birthday_tv));
        click(info.findViewById(R.id.rl_title_right_bar));
        waitForToast(R.string.update_userinfo_souced);
        assertEquals("1985-06-15", ((UserInfo) BaseAuxiliary.getInstant().getObject("login_user_object")).getBroadDay());
    }

    @Test
    public void birthdayHeightAndWeightAreChecked() {
        Activity info = profile();
        // The date text is split at the space and then at the dashes, and the month is made
        // zero-based for the picker.
        String[] now = DateUtils.getDate(50).split(" ")[0].split("-");
        int year = Integer.parseInt(now[0]);
        int month = Integer.parseInt(now[1]) - 1;
        int day = Integer.parseInt(now[2]);

        // A birthday one year ahead and one exactly 121 years back are both refused; the stored
        // birthday stays and the birthday toast is shown. A birthday 120 years back is accepted.
        pickBirthday(info, year + 1, 0, 1);
        pickBirthday(info, year - 121, month, day);
        assertEquals("1985-06-15", text(info, R.id.update_birthday_tv));
        assertTrue(ShadowToast.showedToast(string(R.string.update_userinfo_birthday_value)));
        pickBirthday(info, year - 120, month, day);
        assertFalse(text(info, R.id.update_birthday_tv).startsWith("1985"));

        // Each entry is a height, a weight and the field that must be refused, with the other
        // value kept valid: heights 19, 251 and a non-number, then weights 9.9 and 150.5.
        String[][] refused = {{"19", "60", "height"}, {"251", "60", "height"}, {"17a", "60", "height"},
                {"170", "9.9", "weight"}, {"170", "150.5", "weight"}};
        for (String[] entry : refused) {
            type(info, R.id.et_update_height, entry[0]);
            type(info, R.id.et_update_weight, entry[1]);
            // The reset stops a toast from an earlier round from satisfying this round's wait.
            ShadowToast.reset();
            click(info.findViewById(R.id.rl_title_right_bar));
            waitForToast(entry[2].equals("height") ? R.string.update_userinfo_height_value : R.string.update_userinfo_weight_value);
            // A refused field is put back to the stored 176 or 75.
            assertEquals(entry[2].equals("height") ? "176" : "75",
                    text(info, entry[2].equals("height") ? R.id.et_update_height : R.id.et_update_weight));
        }
        assertFalse(info.isFinishing());
        // No refused save reached the server, so its height is still 176.
        assertEquals("176", server.user(mobile).getAsJsonObject("profile").get("height").getAsString());
    }
}
