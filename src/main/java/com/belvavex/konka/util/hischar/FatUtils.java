/*
 * Puts chart widgets into their layout containers. getWeekData only forwards to initData, which
 * initialises a BrokenLineFat with the value strings, time labels, type, line layout, mode and
 * target. initData then makes that chart the only child of the group. initStandData does the same
 * for a BoradLineStand with its standard values.
 */
package com.belvavex.konka.util.hischar;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvavex.konka.ui.widget.BoradLineStand;
import com.belvavex.konka.ui.widget.BrokenLineFat;

import java.util.List;

public class FatUtils {
    public static void getWeekData(List<String> list, List<String[]> listTime, RelativeLayout HT_viewGroup, BrokenLineFat draw_json, int mWeightCurrentType, LinearLayout line, int weightOrfat, float targetValue) {
        initData(list, listTime, HT_viewGroup, draw_json, mWeightCurrentType, line, weightOrfat, targetValue);
    }

    private static void initData(final List<String> lists, final List<String[]> listsTime, RelativeLayout HT_viewGroup, BrokenLineFat draw_json, int mWeightCurrentType, LinearLayout line, int weightOrfat, float targetValue) {
        draw_json.init(lists, listsTime, mWeightCurrentType, line, weightOrfat, targetValue);
        // Clearing the group first leaves the chart as its sole child. When the same chart
        // instance is shown again in the same group, this also detaches it, so addView does not
        // fail because the view already has a parent.
        HT_viewGroup.removeAllViews();
        HT_viewGroup.addView(draw_json);
    }

    public static void initStandData(BoradLineStand lineStand, RelativeLayout llStand, List<String> lists, float[] valueStand, int type) {
        lineStand.setStandValue(lists, valueStand, type);
        // This follows the same clear-then-add order as initData, for the same reason.
        llStand.removeAllViews();
        llStand.addView(lineStand);
    }
}
