package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavex.stubs.StandInScale;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Job 5: a measurement with the scale. */
public class MeasureTest extends AppTestBase {

    private StandInScale scale;
    private Activity measure;
    private JsonObject user;

    /**
     * The scale is put in range before login, and the connection wait makes every later step run
     * on a live link; user is the server record that the uploads are read from.
     */
    private void measureScreenOf(String sex, String birthday) {
        scale = new StandInScale(app, "C8:B2:1E:00:00:05").inRange();
        String mobile = newMobile();
        measure = loggedIn(mobile, sex, birthday, "172", "68");
        user = server.user(mobile);
        waitFor("connection", () -> app.getBtMsgListener().getConnectState());
    }

    private ListView waitForList() {
        ListView list = measure.findViewById(R.id.lv_measure);
        // A result counts as shown only when the list is visible and holds all seven rows.
        waitFor("result", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 7);
        return list;
    }

    /**
     * Builds the row view afresh through the adapter with no recycled view and reads one TextView
     * by id, so any row can be read whatever is laid out.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private ImageView ring() {
        return measure.findViewById(R.id.iv_measureFat_round);
    }

    @Test
    public void aManIsMeasuredListedAndBothUploadsAreMade() {
        measureScreenOf("0", "1990-05-01");
        // Unit 0 gives kilograms, as the kg label below shows; the second test passes 1 for
        // pounds.
        scale.stepOn(68f, 470, 0);
        waitFor("waiting animation", () -> ring().getAnimation() != null);
        ListView list = waitForList();

        assertEquals("68.0", text(measure, R.id.tv_measureFat_weight));
        assertEquals(string(R.string.measure_fat_kg), text(measure, R.id.tv_measureWeight_unit));
        assertEquals(string(R.string.bodyfat_level_weight_normal), text(measure, R.id.tv_measureWeight_stand));
        assertEquals(string(R.string.char_fat), cell(list, 0, R.id.tv_measureName));
        assertEquals("10.0%~21.0%", cell(list, 0, R.id.tv_measureStand));
        for (int row = 0; row < 7; row++) {
            assertEquals(string(R.string.bodyfat_level_water_normal), cell(list, row, R.id.tv_measureStandValue));
        }
        assertTrue(cell(list, 5, R.id.tv_measureValue).endsWith(string(R.string.measure_fat_kg)));
        // The waiting animation started above is cleared once the result is shown.
        assertNull(ring().getAnimation());

        waitFor("uploads", () -> user.getAsJsonArray("bodies").size() == 1 && user.getAsJsonArray("weights").size() == 1);
        JsonObject body = user.getAsJsonArray("bodies").get(0).getAsJsonObject();
        // The uploaded body fat must equal the first row's value without its % sign, so the screen
        // and the upload agree.
        assertEquals(cell(list, 0, R.id.tv_measureValue), body.get("adiposerate").getAsString() + "%");
        assertEquals("68.0", user.getAsJsonArray("weights").get(0).getAsJsonObject().get("weight").getAsString());
        waitForToast(R.string.measure_zhifang_save_socued);
        // 0x9E is the command byte of the fat-result ack frame in ScaleRulesTest, and it must be
        // sent exactly once.
        assertEquals(1, scale.count(0x9E));
    }

    @Test
    public void aWomanInPoundsGetsHerOwnValuesAndRanges() {
        measureScreenOf("1", "1990-05-01");
        scale.stepOn(68f, 470, 1);
        ListView list = waitForList();

        assertEquals(string(R.string.measure_fat_lb), text(measure, R.id.tv_measureWeight_unit));
        // 68 kg at about 2.2046 lb per kg is 149.91, which is shown to one decimal as 149.9.
        assertEquals("149.9", text(measure, R.id.tv_measureFat_weight));
        assertEquals("20.0%~34.0%", cell(list, 0, R.id.tv_measureStand));
        assertTrue(cell(list, 3, R.id.tv_measureValue).endsWith(string(R.string.measure_fat_lb)));
        float fat = Float.parseFloat(cell(list, 0, R.id.tv_measureValue).replace("%", ""));
        // 21% is the top of the man's fat range from the first test, so the same weight and
        // impedance must come out higher for a woman.
        assertTrue("a woman of the same weight and impedance has more fat", fat > 21f);
        waitFor("uploads", () -> user.getAsJsonArray("bodies").size() == 1);
    }

    @Test
    public void anAgeOutOfRangeIsPromptedAndOnlyTheWeightIsUploaded() {
        // a new user comes through the SMS-code screen first; the prompt must still reach the measure screen
        Activity login = start(com.belvavex.konka.ui.activity.LoginActivity.class, new android.content.Intent());
        click(login.findViewById(R.id.loginRegist_tv));
        next(login);
        lastOpened.pause().stop();
        int year = Integer.parseInt(com.belvavex.konka.util.DateUtils.getDate(100));
        // The year read from getDate(100) minus 15 makes the user 14 or 15, which is below the
        // accepted age; ScaleRulesTest shows 15 being raised to 18 with an age error.
        measureScreenOf("0", (year - 15) + "-02-02");
        scale.stepOn(50f, 520, 0);
        ListView list = waitForList();
        waitForToast(R.string.measure_age_error);
        // With the age refused, the fat row stays empty while the weight row is still filled, and
        // only the weight is uploaded.
        assertEquals("", cell(list, 0, R.id.tv_measureValue));
        assertNotEquals("", cell(list, 1, R.id.tv_measureValue));
        waitFor("weight upload", () -> user.getAsJsonArray("weights").size() == 1);
        assertEquals(0, user.getAsJsonArray("bodies").size());
    }

    @Test
    public void sleepDisconnectionAndBluetoothOffStopTheAnimation() throws InterruptedException {
        measureScreenOf("0", "1990-05-01");
        Runnable[] stops = {scale::sleep, scale::dropLink, scale::bluetoothOff};
        for (Runnable stop : stops) {
            Thread.sleep(2100); // the scale counts a wake within 2 s of the last as the same one
            // dropLink and bluetoothOff leave the link down, so the last opened screen is paused
            // and resumed, and the test waits for the link before the next round.
            if (!app.getBtMsgListener().getConnectState()) {
                lastOpened.pause().resume();
                waitFor("connection again", () -> app.getBtMsgListener().getConnectState());
            }
            scale.wake();
            waitFor("waiting animation", () -> ring().getAnimation() != null);
            stop.run();
            // Each of the three stop events must clear the animation that the wake started.
            waitFor("animation stopped", () -> ring().getAnimation() == null);
        }
        assertNotNull(measure);
    }
}
