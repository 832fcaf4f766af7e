package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belvavex.stubs.StandInScale;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Job 5: a measurement with the scale. */
public class MeasureTest extends AppTestBase {

    @Test
    public void manIsMeasuredListedAndUploaded() {
        StandInScale scale = new StandInScale(app, "C8:B2:1E:00:00:05").inRange();
        String mobile = newMobile();
        Activity measure = loggedIn(mobile, "0", "1990-05-01", "172", "70");
        waitFor("connection", () -> app.getBtMsgListener().getConnectState());

        scale.stepOn(70f, 500, 0);
        ListView list = measure.findViewById(R.id.lv_measure);
        waitFor("result", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 7);
        assertEquals("70.0", text(measure, R.id.tv_measureFat_weight));
        JsonObject user = server.user(mobile);
        waitFor("uploads", () -> user.getAsJsonArray("bodies").size() == 1 && user.getAsJsonArray("weights").size() == 1);
        assertNotNull(user);
        System.out.println("BODY " + user.getAsJsonArray("bodies") + " W " + user.getAsJsonArray("weights"));
        for (int i = 0; i < 7; i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("ROW " + ((android.widget.TextView) row.findViewById(R.id.tv_measureName)).getText() + " | "
                + ((android.widget.TextView) row.findViewById(R.id.tv_measureValue)).getText() + " | "
                + ((android.widget.TextView) row.findViewById(R.id.tv_measureStand)).getText() + " | "
                + ((android.widget.TextView) row.findViewById(R.id.tv_measureStandValue)).getText());
        }
        System.out.println("FRAMES " + scale.written().size() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()+ " now " + System.currentTimeMillis());
    }
}
