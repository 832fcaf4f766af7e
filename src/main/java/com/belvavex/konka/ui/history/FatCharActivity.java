/*
 * Shows a user's body-measurement history as a line chart with a band of standard values, for one
 * of eight metrics over a week, a month or a year. initView looks up the views, initData sets the
 * defaults (weight, one week) and makes the first request, and onClick changes either the time
 * range or the metric before requesting again. getHistory posts the request from a pool thread and
 * parses the records, then draws through FatUtils on the UI thread. The fields seleceorIndex,
 * jsonText, standValue and weekOrMonth hold the current selection, and historyRequest makes sure
 * only the newest response is drawn.
 */
package com.belvavex.konka.ui.history;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.ui.widget.BoradLineStand;
import com.belvavex.konka.ui.widget.BrokenLineFat;
import com.belvavex.konka.util.DateUtils;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.MeastreStandUtils;
import com.belvavex.konka.util.NetUtils;
import com.belvavex.konka.util.PackageUtils;
import com.belvavex.konka.util.TextUtils;
import com.belvavex.konka.util.UtilsThreadPoll;
import com.belvavex.konka.util.hischar.FatUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史记录
 */
public class FatCharActivity extends BaseInterfaceActivity implements View.OnClickListener {
    private static final String TAG = "FatCharFragment";

    /**
     * Unit layout passed to FatUtils.getWeekData next to the chart container on every redraw.
     */
    private LinearLayout charZhifangUnit_ll;

    /**
     * Range buttons: each click sets weekOrMonth and requests again using whichever metric key
     * jsonText currently holds.
     */
    private RadioButton charZhifang_week_btn, charZhifang_month_btn, charZhifang_year_btn;


    /**
     * Container that FatUtils.getWeekData fills with the broken-line chart.
     */
    private RelativeLayout rl_charFat;

    /**
     * Container that FatUtils.initStandData fills with the standard-value band.
     */
    private RelativeLayout rl_charStand;
    //标准值
    private float[] standValue;

    /**
     * Created once in initData and handed to FatUtils on every draw, so the same chart object is
     * reused for all ranges and metrics.
     */
    private BrokenLineFat mZhifangLine;

    /**
     * Created once in initData and reused by every FatUtils.initStandData call.
     */
    private BoradLineStand mBoradLineStand;

    // 一周 -1     一个月 2    一年 3
    private int weekOrMonth = -1;
    /**
     * Made visible only on the online path of initData and hidden again in the draw step of
     * getHistory.
     */
    private ProgressBar pb_his_progress;

    /**
     * Checked changes on this group only scroll the strip, set up in bindEvent; the data work for
     * its buttons happens in onClick.
     */
    private RadioGroup rg_char_selector;

    private RadioButton rb_char_weight_selector;

    private RadioButton rb_char_fat_selector;

    private RadioButton rb_char_bmi_selector;

    private RadioButton rb_char_water_selector;

    private RadioButton rb_char_bone_selector;

    private RadioButton rb_char_bmr_selector;

    private RadioButton rb_char_mousic_selector;

    private RadioButton rb_char_rzzf_selector;

    /**
     * Text describing the selected metric; onResume hides it when the system language is not
     * Chinese.
     */
    private TextView tv_char_introduction;

    private HorizontalScrollView hsv_char_selector;

    //适配分辨的宽度
    private int windowWeight;
    //画布的原始宽度
    private float canclWeight;
    /**
     * Metric code used by the request and by FatUtils: 1 weight, 2 adiposerate, 3 bmi, 4 moisture,
     * 5 bone, 6 metabolism, 7 muscle, 8 visceralfat, matching the record key stored in jsonText.
     */
    private int seleceorIndex = 1;
    /**
     * Name of the JSON field read from each history record; it always changes together with
     * seleceorIndex.
     */
    private String jsonText;
    //最近一次历史请求的序号，较早请求的结果不再画
    private int historyRequest;
    /**
     * Source of the height, sex and age strings parsed to pick standard values; any parse failure
     * falls back to fixed defaults.
     */
    private UserInfo mInfo;
    /**
     * No-data notice, hidden at the start of each request and shown only when the newest response
     * has an empty record array.
     */
    private TextView tv_charData_this;

    @Override
    protected int initLayout() {
        // Layout inflated by the base activity.
        return R.layout.fragment_fat_char;
    }

    /**
     * initData, bindEvent and onResume dereference these fields with no null checks, so they
     * depend on this lookup having run first.
     */
    @Override
    protected void initView() {
        tv_charData_this = (TextView) findViewById(R.id.tv_charData_this);

        //画布
        rl_charFat = (RelativeLayout) findViewById(R.id.rl_charFat);
        charZhifangUnit_ll = (LinearLayout) findViewById(R.id.charZhifangUnit_ll);
        //标准值画布
        rl_charStand = (RelativeLayout) findViewById(R.id.rl_charStand);

        //周
        charZhifang_week_btn = (RadioButton) findViewById(R.id.charZhifang_week_btn);
        //月
        charZhifang_month_btn = (RadioButton) findViewById(R.id.charZhifang_month_btn);
        //年
        charZhifang_year_btn = (RadioButton) findViewById(R.id.charZhifang_year_btn);

        //说明
        tv_char_introduction = (TextView) findViewById(R.id.tv_char_introduction);
        //横向滚动条
        hsv_char_selector = (HorizontalScrollView) findViewById(R.id.hsv_char_selector);
        rg_char_selector = (RadioGroup) findViewById(R.id.rg_char_selector);
        rb_char_weight_selector = (RadioButton) findViewById(R.id.rb_char_weight_selector);
        rb_char_fat_selector = (RadioButton) findViewById(R.id.rb_char_fat_selector);
        rb_char_bmi_selector = (RadioButton) findViewById(R.id.rb_char_bmi_selector);
        rb_char_water_selector = (RadioButton) findViewById(R.id.rb_char_water_selector);
        rb_char_bone_selector = (RadioButton) findViewById(R.id.rb_char_bone_selector);
        rb_char_bmr_selector = (RadioButton) findViewById(R.id.rb_char_bmr_selector);
        rb_char_mousic_selector = (RadioButton) findViewById(R.id.rb_char_mousic_selector);
        rb_char_rzzf_selector = (RadioButton) findViewById(R.id.rb_char_rzzf_selector);

        //进度条
        pb_his_progress = (ProgressBar) findViewById(R.id.pb_his_progress);
    }



    @Override
    protected void initData() {
        // Title bar views come from BaseInterfaceActivity.
        tv_title_middle_bar.setText(R.string.history_char);
        rl_title_groud_bar.setBackgroundColor(getResources().getColor(R.color.qushi_info_title));
        iv_title_left_bar.setBackgroundResource(R.drawable.left_return);
        // Starts on weight (index 1); jsonText is set to the matching key just below.
        seleceorIndex = 1;
        mZhifangLine = new BrokenLineFat(this);
        mBoradLineStand = new BoradLineStand(this);

        //根据产品的宽度适配画布的宽度
        windowWeight = getWindowWh(1);

        // Chart width is the value getWindowWh(1) returns minus the dp_90 dimension in pixels,
        // e.g. 1080 minus 270 gives 810.
        canclWeight = windowWeight - getResources().getDimension(R.dimen.dp_90);
        ULog.i(TAG, " 画布的原始宽度 canclWeight= " + canclWeight);


        MyBase app = (MyBase) getApplication();
        // User info is read once here; later changes to it are not picked up until the activity is
        // created again.
        mInfo = app.getUserInfo();

        tv_char_introduction.setText(getResources().getString(R.string.char_fat_introduction));
        jsonText = "weight";

        rb_char_weight_selector.setChecked(true);
        // 标准值画笔

        try {
            // Weight standards depend on height; an unparsable height, or a null mInfo, throws and
            // the code falls back to 172.
            standValue = MeastreStandUtils.getWeightStand(Float.parseFloat(mInfo.getHeight()));
        } catch (Exception e) {
            standValue = MeastreStandUtils.getWeightStand(172.0f);
        }

        // Online, the first history request is made for the default week range; offline, an empty
        // chart is drawn instead.
        if (NetUtils.isNetworkConnected(this)) {
            //显示历史体重
            pb_his_progress.setVisibility(View.VISIBLE);
            getHistory(weekOrMonth,jsonText);

        } else {
            UToast.ShowShort(this, getResources().getString(R.string.un_work));
            // Offline chart gets a single "0" value and no times, the same trailing value the
            // online draw appends, and no standard band is drawn.
            List<String> mesaureData = new ArrayList<String>();
            List<String[]> mesaureTime = new ArrayList<String[]>();
            mesaureData.add("0");
            FatUtils.getWeekData(mesaureData, mesaureTime, rl_charFat, mZhifangLine, -1
                    , charZhifangUnit_ll, seleceorIndex, canclWeight);
        }
    }

    @Override
    protected void bindEvent() {

        charZhifang_week_btn.setOnClickListener(this);
        charZhifang_month_btn.setOnClickListener(this);
        charZhifang_year_btn.setOnClickListener(this);

        rb_char_weight_selector.setOnClickListener(this);
        rb_char_fat_selector.setOnClickListener(this);
        rb_char_bmi_selector.setOnClickListener(this);
        rb_char_water_selector.setOnClickListener(this);
        rb_char_bone_selector.setOnClickListener(this);
        rb_char_bmr_selector.setOnClickListener(this);
        rb_char_mousic_selector.setOnClickListener(this);
        rb_char_rzzf_selector.setOnClickListener(this);

        // Half the window width, computed once and used as the target x position for the selected
        // metric button.
        final int searchWeight = getWindowWh(1) / 2;
        // 选中项滚动到屏幕中间
        rg_char_selector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button's left edge on screen is its left in the strip minus the scroll offset;
                // scrolling by that minus half the width puts the edge at mid-screen. Example:
                // left 900, scrollX 200, half width 540 gives 700 − 540 = 160 pixels to the right.
                int scrollX = hsv_char_selector.getScrollX();
                RadioButton rb = (RadioButton) findViewById(checkedId);
                int left = rb.getLeft();
                int leftScreen = left - scrollX;
                hsv_char_selector.smoothScrollBy(leftScreen - searchWeight, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the range-button styling follows the current system language
        // whenever the activity comes back.
        boolean chinese = PackageUtils.getSystemLanguage();
        if (!chinese) {
            tv_char_introduction.setVisibility(View.GONE);

            // Non-Chinese styling uses a different background, adds dp_28 horizontal and dp_9
            // vertical padding, and hides the introduction text.
            charZhifang_week_btn.setBackgroundResource(R.drawable.item_history_week_selector);
            charZhifang_month_btn.setBackgroundResource(R.drawable.item_history_week_selector);
            charZhifang_year_btn.setBackgroundResource(R.drawable.item_history_week_selector);
            charZhifang_week_btn.setPadding((int) getResources().getDimension(R.dimen.dp_28)
                    , (int) getResources().getDimension(R.dimen.dp_9),
                    (int) getResources().getDimension(R.dimen.dp_28),
                    (int) getResources().getDimension(R.dimen.dp_9)
            );
            charZhifang_month_btn.setPadding((int) getResources().getDimension(R.dimen.dp_28)
                    , (int) getResources().getDimension(R.dimen.dp_9),
                    (int) getResources().getDimension(R.dimen.dp_28),
                    (int) getResources().getDimension(R.dimen.dp_9)
            );
            charZhifang_year_btn.setPadding((int) getResources().getDimension(R.dimen.dp_28)
                    , (int) getResources().getDimension(R.dimen.dp_9),
                    (int) getResources().getDimension(R.dimen.dp_28),
                    (int) getResources().getDimension(R.dimen.dp_9)
            );
        } else {
            // Chinese styling clears the padding set by the other branch, because the same buttons
            // may have been styled the other way on an earlier resume.
            charZhifang_week_btn.setBackgroundResource(R.drawable.item_history_ch_week_selector);
            charZhifang_month_btn.setBackgroundResource(R.drawable.item_history_ch_week_selector);
            charZhifang_year_btn.setBackgroundResource(R.drawable.item_history_ch_week_selector);

            charZhifang_week_btn.setPadding(0, 0, 0, 0);
            charZhifang_month_btn.setPadding(0, 0, 0, 0);
            charZhifang_year_btn.setPadding(0, 0, 0, 0);

            tv_char_introduction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTitleLeftClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Range buttons change only weekOrMonth; metric buttons change seleceorIndex, jsonText,
        // standValue and the introduction. Both kinds then request with the other setting left as
        // it was. Offline, only a toast is shown and the chart stays as it is, though the fields
        // have already changed.
        switch (v.getId()) {
            //测试一周的脂肪历史
            case R.id.charZhifang_week_btn:
                // Week is -1, month 2 and year 3, the only three values getHistory's switch
                // handles.
                weekOrMonth = -1;
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }
                break;
            //一个月
            case R.id.charZhifang_month_btn:
                weekOrMonth = 2;
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }
                break;
            //一年
            case R.id.charZhifang_year_btn:
                weekOrMonth = 3;
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }
                break;
            case R.id.rb_char_weight_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_weight_introduction));
                seleceorIndex = 1;
                jsonText = "weight";
                // 标准值画笔
                try {
                    // Same height parse and 172 fallback as in initData.
                    standValue = MeastreStandUtils.getWeightStand(Float.parseFloat(mInfo.getHeight()));
                } catch (Exception e) {
                    standValue = MeastreStandUtils.getWeightStand(172.0f);
                }
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }

                // Button position is only logged here; the strip itself is scrolled by the
                // checked-change listener.
                float scroX = rb_char_weight_selector.getX();
                ULog.i(TAG, "  滚动的位置 scroX = " + scroX);
                break;
            case R.id.rb_char_fat_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_fat_introduction));
                seleceorIndex = 2;
                jsonText = "adiposerate";
                // 标准值画笔
                try {
                    // Fat standards need both sex and age as integers; if either fails to parse,
                    // both fall back to 0.
                    standValue = MeastreStandUtils.getFatStand(Integer.parseInt(mInfo.getSex()), Integer.parseInt(mInfo.getAge()));
                } catch (Exception e) {
                    standValue = MeastreStandUtils.getFatStand(0, 0);
                }
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }
                break;
            case R.id.rb_char_bmi_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_bmi_introduction));
                seleceorIndex = 3;
                jsonText = "bmi";
                // 标准值画笔
                standValue = MeastreStandUtils.getBmiStand();

                // BMI standards take no user data, so there is no parse or fallback here.
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }
                float bmiScroX = rb_char_weight_selector.getX();
                ULog.i(TAG, "  滚动的位置 bmiScroX = " + bmiScroX);
                break;
            case R.id.rb_char_water_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_water_introduction));
                seleceorIndex = 4;
                jsonText = "moisture";
                // 标准值画笔
                try {
                    // Water standards depend only on sex, with 0 as the fallback.
                    standValue = MeastreStandUtils.getWaterStand(Integer.parseInt(mInfo.getSex()));
                } catch (Exception e) {
                    standValue = MeastreStandUtils.getWaterStand(0);
                }
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }

                break;
            case R.id.rb_char_bone_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_bone_introduction));
                seleceorIndex = 5;
                jsonText = "bone";
                // 标准值画笔
                try {
                    standValue = MeastreStandUtils.getBoneStand(Integer.parseInt(mInfo.getSex()), Integer.parseInt(mInfo.getAge()));
                } catch (Exception e) {
                    // Bone fallback uses sex 0 and age 30 as a float.
                    standValue = MeastreStandUtils.getBoneStand(0, 30f);
                }
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }

                break;
            case R.id.rb_char_bmr_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_bmr_introduction));
                seleceorIndex = 6;
                jsonText = "metabolism";
                // 标准值画笔
                try {
                    // Metabolism standards use sex and age, falling back to 0 and 30.
                    standValue = MeastreStandUtils.getBmrStand(Integer.parseInt(mInfo.getSex()), Integer.parseInt(mInfo.getAge()));
                } catch (Exception e) {
                    standValue = MeastreStandUtils.getBmrStand(0, 30);
                }
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }

                break;
            case R.id.rb_char_mousic_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_mousic_introduction));

                seleceorIndex = 7;
                jsonText = "muscle";
                // 标准值画笔
                try {
                    // Height is parsed here with Integer.parseInt, not Float.parseFloat as for
                    // weight, so a height string like "172.5" throws and falls back to 172.
                    standValue = MeastreStandUtils.getMousicStand(Integer.parseInt(mInfo.getSex()), Integer.parseInt(mInfo.getHeight()));
                } catch (Exception e) {
                    standValue = MeastreStandUtils.getMousicStand(0, 172);
                }
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }

                break;
            case R.id.rb_char_rzzf_selector:
                tv_char_introduction.setText(getResources().getString(R.string.char_rzzf_introduction));
                seleceorIndex = 8;
                jsonText = "visceralfat";
                // 标准值画笔

                standValue = MeastreStandUtils.getRzzfStand();
                // Visceral fat standards take no user data.
                if (NetUtils.isNetworkConnected(this)) {
                    getHistory(weekOrMonth,jsonText);
                } else {
                    UToast.ShowShort(this, getResources().getString(R.string.un_work));
                }
                break;
        }
    }

    //获取脂肪的历史记录
    private void getHistory(int weekOrMonth,String jsonText) {
        //置隐藏 ：暂无历史纪录
        tv_charData_this.setVisibility(View.GONE);
        // Fetches history for the given range and metric key and then draws it. The lists are
        // filled on the pool thread and read only inside the UI runnable posted after filling
        // ends.
        final List<String> mesaureData = new ArrayList<String>();
        final List<String[]> mesaureTime = new ArrayList<String[]>();
        // Request body holding the record type and a start and end time string; Gson turns its
        // fields into the "data" object.
        final Data d = new Data();
        // Metric is copied now so the funcId matches the selection made when the request started.
        final int index = seleceorIndex;
        // Runs on the UI thread, as do both checks against historyRequest, so no locking is
        // needed. Example: tapping week then month quickly gives requests 1 and 2; when 1's
        // response arrives the counter is 2, so it is dropped.
        final int request = ++historyRequest;
        switch (weekOrMonth) {
            //一周历史记录
            case -1:
                // Week range starts at midnight of the date part of DateUtils.getDate(104); all
                // three ranges use type 2 and end at DateUtils.getDate(50).
                d.setType(2);
                String[] strTime = DateUtils.getDate(104).split(" ");
                strTime[1].split(":");
                d.setStartTime(strTime[0] + " " + "00:00:00");
                d.setEndTime(DateUtils.getDate(50));
                break;
            //一个月历史记录
            case 2:
                // Month start is the DateUtils value used as-is, without the midnight rewrite.
                d.setType(2);
                d.setStartTime(DateUtils.getDate(105));
                d.setEndTime(DateUtils.getDate(50));
                break;
            //一年历史记录
            case 3:
                d.setType(2);
                // Year start is DateUtils.getYearOrDay(365) followed by midnight.
                d.setStartTime(DateUtils.getYearOrDay(365) + " 00:00:00");
                d.setEndTime(DateUtils.getDate(50));
                break;
        }
        // Network work runs on the shared fixed pool so the UI thread is never blocked by the
        // post.
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fixed half-second pause on the pool thread before building the request; an
                    // interrupt only prints the stack trace and the request still goes ahead.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Map<String, Object> map = new HashMap<String, Object>();

                // Envelope fields are sent as strings; authKey is read from the application object
                // when the task runs.
                map.put("bizId", "15");
                //体重用 09，其他成分用 12
                if (index == 1) {
                    // Weight (index 1) uses funcId "09"; the other seven metrics share "12" and
                    // differ only in which key is read back.
                    map.put("funcId", "09");
                } else {
                    map.put("funcId", "12");
                }
                map.put("version", "01");
                map.put("authKey", MyBase.app.authKey);

                map.put("data", d);
                try {
                    Gson gson = new Gson();
                    String params = gson.toJson(map);
                    ULog.i(TAG, "params data =" + gson.toJson(d));
                    // Whole map goes to Gson, so the body carries bizId, funcId, version, authKey
                    // and the nested data object.
                    String result = HttpUtil.sendPost(Conn.BASE_URL, params, 0);
                    ULog.i(TAG, "脂肪返回的数据为 = " + result);
                    // Empty response: a network toast is shown, and the draw below still runs with
                    // only the trailing "0".
                    if (result.equals("")) {
                        ULog.i(TAG, "体重返回空");
                        UToast.ShowTask(FatCharActivity.this, getResources().getString(R.string.login_net_mang));


                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            ULog.i(TAG, "object = " + object);
                            String error = object.getString("resultCode");
                            // Only resultCode "1" counts as success; any other code shows a
                            // network toast and leaves the lists empty.
                            if (error.equals("1")) {
                                //获取历史数据
                                final JSONArray array = object.getJSONArray("resultMessage");

                                // Empty array shows the no-data notice, but only for the newest
                                // request; the draw below still runs.
                                if (array.length() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (request != historyRequest) {
                                                return;
                                            }
                                            //显示：暂无历史纪录
                                            tv_charData_this.setVisibility(View.VISIBLE);
                                            UToast.ShowTask(FatCharActivity.this, getResources().getString(R.string.char_no_data));
                                        }
                                    });
                                }
                                //一周脂肪历史显示
                                if (weekOrMonth == -1) {
                                    // Week values are kept exactly as the server sent them. Each
                                    // record must have the metric key and "time", or a
                                    // JSONException ends parsing.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = (JSONObject) array.get(i);
                                        String adiposerate = temp.getString(jsonText);
                                        //                                       2014-04-29 13:08:36
                                        String[] time = temp.getString("time").split(" ");
                                        mesaureData.add(adiposerate);
                                        mesaureTime.add(time);
                                    }
                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject temp = (JSONObject) array.get(i);
                                        String adiposerate = temp.getString(jsonText);
                                        // Month and year values go through Float.parseFloat and
                                        // TextUtils.saveOneNum; a non-numeric value throws
                                        // NumberFormatException and stops the loop.
                                        String strDb = TextUtils.saveOneNum(Float.parseFloat(adiposerate)) + "";
                                        //                                       2014-04-29 13:08:36
                                        String[] time = temp.getString("time").split(" ");
                                        mesaureData.add(strDb);
                                        mesaureTime.add(time);
                                    }
                                }
                                ULog.i(TAG, "result = 获取脂肪历史成功");
                            } else {
                                // Failure only shows a toast; the chart is redrawn later with just
                                // the appended "0".
                                ULog.i(TAG, "result = 获取脂肪历史失败");
                                UToast.ShowTask(FatCharActivity.this, getResources().getString(R.string.login_net_mang));

                            }
                        } catch (JSONException | NumberFormatException e) {
                            // Parse errors show a toast but do not skip the draw, so records added
                            // before the bad one are still charted.
                            e.printStackTrace();
                            UToast.ShowTask(FatCharActivity.this, getResources().getString(R.string.login_net_mang));
                        }
                    }
                    // Draw step runs on every path that reaches it: success, empty, error code or
                    // parse error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results from older requests are dropped, so a slow earlier response
                            // cannot overwrite a newer range or metric.
                            if (request != historyRequest) {
                                return;
                            }
                            // Trailing "0" matches the offline chart in initData, so FatUtils
                            // never gets an empty value list.
                            mesaureData.add("0");
                            pb_his_progress.setVisibility(View.GONE);
                            // Chart width, metric index and standard values are read from the
                            // fields at draw time, not when the request was made.
                            FatUtils.getWeekData(mesaureData, mesaureTime, rl_charFat,
                                    mZhifangLine, -1, charZhifangUnit_ll, seleceorIndex, canclWeight);
                            // Standard band is drawn from the same value list, including the
                            // appended "0".
                            FatUtils.initStandData(mBoradLineStand, rl_charStand, mesaureData, standValue, seleceorIndex);
                        }
                    });

                } catch (Exception e) {

                    // Any exception outside the inner parse catch, such as one from the post
                    // itself, skips the draw, so the progress bar stays visible.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Gson body for the "data" field of the request: type, startTime and endTime become JSON keys
     * of those names, and getHistory sets all three for each of the three ranges.
     */
    class Data {
        private int type;
        private String startTime;
        private String endTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }


}
