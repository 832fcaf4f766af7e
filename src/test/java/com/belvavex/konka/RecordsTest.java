package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvavex.konka.util.TextUtils;
import com.belvavex.stubs.StandInScale;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Job 6: the records the scale kept are fetched, acknowledged, computed and uploaded. */
public class RecordsTest extends AppTestBase {

    @Test
    public void keptRecordsAreFetchedAcknowledgedAndUploaded() {
        StandInScale scale = new StandInScale(app, "C8:B2:1E:00:00:06").inRange();
        String mobile = newMobile();
        loggedIn(mobile, "0", "1988-01-01", "175", "70");
        waitFor("connection", () -> app.getBtMsgListener().getConnectState());
        JsonObject user = server.user(mobile);

        // This is the same id that filterCustomBean gives a user who has none: the generated MAC
        // plus ":0".
        String btId = TextUtils.genertMac(app) + ":0";
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DATE, -3);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        scale.keep(btId, 71.5f, 480, threeDaysAgo);
        scale.keep(btId, 70.8f, 475, yesterday);

        scale.stepOn(70.2f, 470, 0);
        // Two kept records and the live reading make three body uploads and three weight uploads.
        waitFor("three uploads", () -> user.getAsJsonArray("bodies").size() == 3 && user.getAsJsonArray("weights").size() == 3);
        // The 0xA0 count matches the two kept records, and the 0x9B count matches the single
        // step-on.
        assertEquals(2, scale.count(0xA0));
        assertEquals(1, scale.count(0x9B));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JsonArray bodies = user.getAsJsonArray("bodies");
        // Kept records are uploaded oldest first, each stamped to the second with the time it was
        // kept.
        assertEquals(format.format(threeDaysAgo.getTime()), bodies.get(0).getAsJsonObject().get("time").getAsString());
        assertEquals(format.format(yesterday.getTime()), bodies.get(1).getAsJsonObject().get("time").getAsString());
        assertTrue(bodies.get(0).getAsJsonObject().get("adiposerate").getAsFloat() > 0);
        // The screen in front shows the live weight, not a kept one.
        assertEquals("70.2", text(activityInFront(), R.id.tv_measureFat_weight));
    }
}
