/*
 * Checks the history chart screen. A user has weighings from 200, 20 and 5 days back and two from
 * today. The week, month and year views should show the matching weight points and then body-fat
 * points, each with a standard band. An empty history shows a no-data text and toast, and going
 * offline toasts on the next tap. A separate test checks that FatUnit draws its axis labels at the
 * same heights each time. Chart contents are read by reflection from private fields of the chart
 * views.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvavex.konka.ui.history.FatCharActivity;
import com.belvavex.konka.ui.widget.BoradLineStand;
import com.belvavex.konka.ui.widget.BrokenLineFat;
import com.belvavex.konka.ui.widget.FatUnit;
import com.belvavex.konka.util.MeastreStandUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Job 7: the history charts. */
public class HistoryTest extends AppTestBase {

    private static String daysAgo(int days, int minutes) {
        // Now minus the given days and minutes, in the server's timestamp form, e.g. daysAgo(0,
        // 10) is ten minutes ago.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, -days);
        time.add(Calendar.MINUTE, -minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time.getTime());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones. A
            // missing name fails the test.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The values the chart was given, waited for until it holds as many as expected. */
    private static void assertDrawn(Activity chart, String... values) {
        List<String> expected = new ArrayList<>(Arrays.asList(values));
        // The chart's list ends with one extra "0", so it is appended to the expected values.
        expected.add("0");
        RelativeLayout area = chart.findViewById(R.id.rl_charFat);
        // Waits until the area holds exactly one view whose milliliter list equals the expected
        // values, in order.
        waitFor("points " + expected, () -> area.getChildCount() == 1 && expected.equals(field(area.getChildAt(0), "milliliter")));
        assertTrue(area.getChildAt(0) instanceof BrokenLineFat);
    }

    @Test
    public void weekMonthAndYearOfEachValueAreDrawnWithTheirBand() {
        Activity measure = loggedIn(newMobile(), "0", "1990-05-01", "170", "70");
        String[][] records = {{"71.04", "19", daysAgo(200, 0)}, {"70.46", "18.04", daysAgo(20, 0)}, {"69.5", "17", daysAgo(5, 0)},
                {"70.1", "18", daysAgo(0, 30)}, {"70.3", "17.5", daysAgo(0, 10)}};
        for (String[] r : records) {
            call("08", "{\"weight\":\"" + r[0] + "\",\"time\":\"" + r[2] + "\"}");
            call("11", "{\"muscle\":52.0,\"adiposerate\":" + r[1]
                    + ",\"visceralfat\":4.0,\"moisture\":58.0,\"bone\":3.0,\"metabolism\":1550,\"bmi\":24.2,\"time\":\"" + r[2] + "\"}");
        }
        click(measure.findViewById(R.id.rl_title_right_bar));
        Activity chart = next(measure);
        assertTrue(chart instanceof FatCharActivity);

        // The week view holds only the last three records: the one from 5 days ago and the two
        // from today.
        assertDrawn(chart, "69.5", "70.1", "70.3");
        click(chart.findViewById(R.id.charZhifang_month_btn));
        // Month adds the record from 20 days ago, whose 70.46 is shown to one decimal as "70.5".
        assertDrawn(chart, "70.5", "69.5", "70.1", "70.3");
        click(chart.findViewById(R.id.charZhifang_year_btn));
        // Year adds the 200-day record, 71.04 shown as "71.0".
        assertDrawn(chart, "71.0", "70.5", "69.5", "70.1", "70.3");
        BoradLineStand band = (BoradLineStand) ((RelativeLayout) chart.findViewById(R.id.rl_charStand)).getChildAt(0);
        // The band is the weight standard for 170 cm, the user's height, compared exactly with a
        // delta of 0.
        assertArrayEquals(MeastreStandUtils.getWeightStand(170f), field(band, "standValue"), 0f);

        click(chart.findViewById(R.id.rb_char_fat_selector));
        // The fat values from funcId 11, to one decimal: 19 gives "19.0" and 18.04 gives "18.0".
        // All five still show, so the year range stays selected after the switch.
        assertDrawn(chart, "19.0", "18.0", "17.0", "18.0", "17.5");
        assertArrayEquals(MeastreStandUtils.getFatStand(0, 36), field(band, "standValue"), 0f);
        assertEquals(string(R.string.char_fat_introduction), text(chart, R.id.tv_char_introduction));
    }

    @Test
    public void axisLabelsStayPutWhenRedrawn() {
        FatUnit unit = new FatUnit(app);
        // Two labels, "70" and "0". Both draws receive exactly the same input.
        unit.setUnitType(new ArrayList<>(Arrays.asList("70", "0")), 500, 400, 300, 10, 450, 1, 0, 20);
        List<Float> ys = new ArrayList<>();
        // A canvas whose drawText only records the y of each label and draws nothing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                ys.add(y);
            }
        };
        unit.draw(canvas);
        List<Float> first = new ArrayList<>(ys);
        ys.clear();
        unit.draw(canvas);
        // A second draw must give the same heights, so drawing must not change the state it reads.
        assertEquals(first, ys);
    }

    @Test
    public void noDataIsSaidAndOfflineIsToasted() {
        Activity measure = loggedIn(newMobile(), "1", "1992-05-01", "160", "55");
        click(measure.findViewById(R.id.rl_title_right_bar));
        Activity chart = next(measure);
        // tv_charData_this becomes visible when there is nothing to draw.
        waitFor("no data", () -> chart.findViewById(R.id.tv_charData_this).getVisibility() == View.VISIBLE);
        waitForToast(R.string.char_no_data);

        offline();
        // With no network, the month tap gives the un_work toast.
        click(chart.findViewById(R.id.charZhifang_month_btn));
        waitForToast(R.string.un_work);
    }
}
