/*
 * Shows the latest body-composition measurement from a Bluetooth scale and reacts to scale events.
 * The activity registers itself with ConcreteSubject in initData and unregisters in onDestroy. The
 * scale and measurement callbacks shown here do not touch views directly; they post KEY_WHAT
 * messages to mMeasureHandler. That handler starts or stops the ring animation, shows a toast, or
 * rebuilds the indicator list. A rebuild refills parallel lists that FatAdapter was given in
 * initData, then uploads either the full record or only the weight, depending on whether age, fat
 * and muscle are valid. A second handler receives the app-update check result and may open an
 * update dialog.
 */
package com.belvavex.konka.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.btlibrary.utils.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.utils.ble.common.ScaleUnit;
import com.belvavex.btlibrary.utils.ble.help.ModelUnit_help;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.btlibrary.utils.utils.UtilsText;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.adapter.FatAdapter;
import com.belvavex.konka.help.AppStateContext;
import com.belvavex.konka.help.activity_middle_help.MeasureActivity_middle;
import com.belvavex.konka.help.model_help.ModelHisData_help;
import com.belvavex.konka.model.ModelNewHistoryData;
import com.belvavex.konka.model.UpdateAppInfo;
import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.myinterface.observer_model.ConcreteSubject;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.ui.history.FatCharActivity;
import com.belvavex.konka.ui.widget.ViewFontTextView;
import com.belvavex.konka.util.CheckAppUtils;
import com.belvavex.konka.util.MeastreStandUtils;
import com.belvavex.konka.util.UtilsFat;
import com.belvavex.konka.util.UtilsScreenListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 测量界面
 */
public class MeasureActivity extends BaseInterfaceActivity {
    /**
     * Bound by MeasureActivity_ViewBinding; the handler switches its background between the
     * connected and not-connected drawables as it starts or stops the animation.
     */
    @BindView(R.id.iv_measureFat_connect)
    ImageView iv_measureFat_connect;
    @BindView(R.id.tv_measureFat_weight)
    ViewFontTextView tv_measureFat_weight;    //体重
    @BindView(R.id.tv_measureWeight_unit)
    TextView tv_measureWeight_unit;           //单位
    @BindView(R.id.tv_measureTis)
    TextView tv_measureTis;
    @BindView(R.id.tv_measureWeight_stand)
    TextView tv_measureWeight_stand;  //bmi 范围
    /**
     * Runs the round_animation loaded in initData while the scale is awake; the animation is
     * cleared on sleep, disconnect, Bluetooth off, or when a result arrives.
     */
    @BindView(R.id.iv_measureFat_round)
    ImageView iv_measureFat_round;   //动画
    /**
     * Hidden while a measurement is in progress, with tv_measureTis shown instead, and shown again
     * once a result fills the adapter.
     */
    @BindView(R.id.lv_measure)
    ListView lv_measure;

    private static final String TAG = "MeasureActivity";
    /**
     * Created in bindEvent and unregistered in onDestroy.
     */
    private UtilsScreenListener screenListener = null;
    private FatAdapter mAdapter;
    /**
     * These lists are passed to FatAdapter in initData. updateAdapter clears and refills them in
     * place, then calls notifyDataSetChanged. Each one gets one entry per indicator in the order
     * fat, BMI, water, bone, BMR, muscle, abdominal fat.
     */
    private List<String> measureValueList = new ArrayList<>();
    private List<String> measureStandList = new ArrayList<>();        //范围
    private List<Integer> measureStandJiantouList = new ArrayList<>();   //趋势 箭头
    private List<Integer> measureStandColorList = new ArrayList<>();   //趋势 的说明文字颜色
    private List<float[]> measureStandValueList = new ArrayList<>();    //标准范围
    private List<String> measureStandUnitValueList = new ArrayList<>();    //标准范围 的单位
    private List<String> measureNameValueList = new ArrayList<>();      //指标名称
    /**
     * One drawable per row, handed to the adapter together with the lists.
     */
    private int[] measureIconList = {
            R.drawable.measure_fat_icon,
            R.drawable.measure_bmi_icon,
            R.drawable.measure_water_icon,
            R.drawable.measure_bone_icon,
            R.drawable.measure_bmr_icon,
            R.drawable.measure_mousic_icon,
            R.drawable.measure_rzzf_icon,
            R.drawable.measure_fat_icon
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_measure_fat;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Starts the update check; its result arrives later as a message on mCheckAppHandler.
        CheckAppUtils.startCheckUpdate(getApplicationContext(), mCheckAppHandler);
        setTypeToText();
        // Subscribes to measurement and scale callbacks; the matching removeObs call is in
        // onDestroy.
        ConcreteSubject.getInsten().addObs(this);
        iv_title_left_bar.setBackgroundResource(R.drawable.measure_konka_icon);
        iv_title_right_bar.setBackgroundResource(R.drawable.qushi_icon);
        tv_title_left_name_bar.setText(getResources().getString(R.string.measure_left_title));

        // The adapter receives the field lists themselves, so later refills in updateAdapter only
        // need a notifyDataSetChanged.
        mAdapter = new FatAdapter(this);
        mAdapter.setList(measureValueList);
        mAdapter.setData(measureValueList, measureStandList, measureStandValueList, measureStandUnitValueList, measureNameValueList, measureStandJiantouList, measureIconList, measureStandColorList);
        lv_measure.setAdapter(mAdapter);
        // The animation is null until this line runs, which is why startMeasyreAdmin checks it
        // before starting.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.round_animation);

        // getBtMsgListener can return null, so Bluetooth-state listening is switched on only when
        // a listener exists.
        BlueToothMessageListener btListener = MyBase.app.getBtMsgListener();
        if (btListener != null) {
            btListener.setListenerBluetoothState(true);
        }

    }

    @Override
    protected void bindEvent() {
        screenListener = new UtilsScreenListener(MeasureActivity.this);
        screenListener.begin(new UtilsScreenListener.ScreenStateListener() { // 屏幕状态监听

            @Override
            public void onUserPresent() {
                ULog.i(TAG, "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                ULog.i(TAG, "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                ULog.i(TAG, "onScreenOff");
                //锁屏关闭蓝牙
                BlueToothMessageListener btListener = MyBase.app.getBtMsgListener();
                // When the screen turns off, asks the Bluetooth listener to disconnect after a
                // delay and stop scanning; nothing happens if there is no listener.
                if (btListener != null) {
                    btListener.delayDisconnectAndStopScan();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the observer so the subject stops calling into a destroyed activity, and
        // stops the screen-state listener started in bindEvent.
        super.onDestroy();
        ConcreteSubject.getInsten().removeObs(this);
        screenListener.unregisterListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to exit() and is consumed; auto-repeat events from a
        // held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTitleLeftClick() {
        startActivity(new Intent(MeasureActivity.this, InfoActivity.class));
    }

    @Override
    public void onTitleRightClick() {
        startActivity(new Intent(MeasureActivity.this, FatCharActivity.class));
    }


    private Animation operatingAnim;

    /**
     * 转换字体
     */
    private void setTypeToText() {
        tv_measureFat_weight.setType(MeasureActivity.this, tv_measureFat_weight);
    }

    /**
     * 开始 维持心跳
     */
    private void startMeasyreAdmin() {
        // Only starts the ring when initData has already loaded the animation.
        if (operatingAnim != null) {
            iv_measureFat_round.startAnimation(operatingAnim);
        }
    }

    /**
     * 停止 维持心跳
     */
    private void stopMeasyreAdmin() {
        iv_measureFat_round.clearAnimation();
    }

    /**
     * 更新adapter 数据
     */
    private void updateAdapter(float fatWeight, float fatFat, float fatBmi, float fatWater, float fatBone, int fatBmr, float fatMousic, float fatRzzf) {
        // Sex, age and height are stored as strings and must parse as integers, or parseInt throws
        // NumberFormatException.
        UserInfo userInfo = MyBase.app.getUserInfo();
        int fatSex = Integer.parseInt(userInfo.getSex());
        int fatAge = Integer.parseInt(userInfo.getAge());
        int fatHeight = Integer.parseInt(userInfo.getHeight());

        String fatheight = userInfo.getHeight();       //身高
        String fatYear = userInfo.getAge();       //年龄

        // Ranges are computed before any unit conversion, so getBoneStand receives the weight in
        // kg; the bone and muscle ranges are converted to lb afterwards if needed.
        float[] valueFat = MeastreStandUtils.getFatStand(fatSex, fatAge);          //脂肪标准
        float[] valueBmi = MeastreStandUtils.getBmiStand();                          //bmi标准
        float[] valueWater = MeastreStandUtils.getWaterStand(fatSex);               //水分标准
        float[] valueBone = MeastreStandUtils.getBoneStand(fatSex, fatWeight);    //骨量标准
        float[] valueBmr = MeastreStandUtils.getBmrStand(fatSex, fatAge);          //基础代谢标准
        float[] valueMousic = MeastreStandUtils.getMousicStand(fatSex, fatHeight);  //肌肉标准
        float[] valueRzzf = MeastreStandUtils.getRzzfStand();                        //腹部脂肪标准

        // Clearing the lists and notifying first empties the list view before the entries are
        // rebuilt.
        measureValueList.clear();
        measureStandValueList.clear();
        measureNameValueList.clear();
        measureStandUnitValueList.clear();

        measureStandList.clear();
        measureStandJiantouList.clear();
        measureStandColorList.clear();
        mAdapter.notifyDataSetChanged();

        /**分2个单位 公斤 ， lb**/
        String weightUnit = getResources().getString(R.string.measure_fat_kg);
        //单位转换	公斤 / lb
        Integer weightUnitType = ModelUnit_help.getInstant().getScaleUnitType();
        // In lb mode only the mass values are converted: weight, bone and muscle, plus the bone
        // and muscle ranges. Fat and water percentages, BMI, BMR and abdominal fat stay as they
        // are.
        if (ScaleUnit.LB.getUnit() == weightUnitType) {

            weightUnit = getResources().getString(R.string.measure_fat_lb);
            fatWeight = UtilsText.originalKgTolbOneNum(fatWeight);          //体重
            fatBone = UtilsText.originalKgTolbOneNum(fatBone);               //骨量
            fatMousic = UtilsText.originalKgTolbOneNum(fatMousic);           //肌肉

            valueBone[0] = UtilsText.originalKgTolbOneNum(valueBone[0]);
            valueBone[1] = UtilsText.originalKgTolbOneNum(valueBone[1]);
            valueMousic[0] = UtilsText.originalKgTolbOneNum(valueMousic[0]);
            valueMousic[1] = UtilsText.originalKgTolbOneNum(valueMousic[1]);
        }

        {//测量 值
            // Values are shown as plain float-to-string concatenation. For example, fatFat 22.5
            // becomes "22.5%", and fatBmr 1500 becomes "1500" followed by the update_bmr_units
            // string.
            tv_measureFat_weight.setText(fatWeight + "");
            tv_measureWeight_unit.setText(weightUnit);
            String fat = fatFat + "%";                                         //脂肪
            String bmi = fatBmi + "";                                         //bmi
            String water = fatWater + "%";                                    //水分
            String bone = fatBone + weightUnit;                               //骨量
            String bmr = fatBmr + getResources().getString(R.string.update_bmr_units);                                 //基础代谢
            String mousic = fatMousic + weightUnit;                             //肌肉
            String rzzf = fatRzzf + "";                                      //腹部脂肪

            // If isMeasureValueIsEmpty flags age, fat or muscle as invalid, every indicator text
            // except BMI is blanked.
            if (UtilsFat.isMeasureValueIsEmpty(fatAge, fatFat, fatMousic)) {
                fat = "";
                water = "";
                bone = "";
                bmr = "";
                mousic = "";
                rzzf = "";
            }


            // The insertion order here sets the row order, and every list below must follow the
            // same order.
            measureValueList.add(fat);
            measureValueList.add(bmi);
            measureValueList.add(water);
            measureValueList.add(bone);
            measureValueList.add(bmr);
            measureValueList.add(mousic);
            measureValueList.add(rzzf);
        }
        {//测量 标准范围
            // Range arrays follow the same row order; the bone and muscle arrays may already hold
            // lb values.
            measureStandValueList.add(valueFat);            //脂肪标准
            measureStandValueList.add(valueBmi);
            measureStandValueList.add(valueWater);
            measureStandValueList.add(valueBone);
            measureStandValueList.add(valueBmr);
            measureStandValueList.add(valueMousic);
            measureStandValueList.add(valueRzzf);

            String fatUnit = "%";
            String bmiUnit = "";
            String waterUnit = "%";
            String boneUnit = weightUnit;
            String bmrUnit = "kcal";
            String mousicUnit = weightUnit;
            String rzzfUnit = "";

            measureStandUnitValueList.add(fatUnit);
            measureStandUnitValueList.add(bmiUnit);
            measureStandUnitValueList.add(waterUnit);
            measureStandUnitValueList.add(boneUnit);
            measureStandUnitValueList.add(bmrUnit);
            measureStandUnitValueList.add(mousicUnit);
            measureStandUnitValueList.add(rzzfUnit);
        }
        {//测量 标准文字+范围
            String fat = getResources().getString(R.string.char_fat);
            String bmi = getResources().getString(R.string.char_bmi);
            String water = getResources().getString(R.string.char_water);
            String bone = getResources().getString(R.string.char_bone);
            String bmr = getResources().getString(R.string.char_bmr);
            String mousic = getResources().getString(R.string.char_mousic);
            String rzzf = getResources().getString(R.string.char_rzzf);
            measureNameValueList.add(fat);
            measureNameValueList.add(bmi);
            measureNameValueList.add(water);
            measureNameValueList.add(bone);
            measureNameValueList.add(bmr);
            measureNameValueList.add(mousic);
            measureNameValueList.add(rzzf);

            // Each get*Value call turns a reading into its range description. Bone and muscle also
            // receive weightUnit because their values may now be in lb.
            String standFat = MeastreStandUtils.getFatValue(MeasureActivity.this, fatSex, fatAge, fatFat);
            String standBmi = MeastreStandUtils.getBmiValue(MeasureActivity.this, fatBmi);
            String standWater = MeastreStandUtils.getWaterValue(MeasureActivity.this, fatSex, fatAge, fatWater);
            String standBone = MeastreStandUtils.getBoneValue(MeasureActivity.this, weightUnit, fatSex, fatWeight, fatBone);
            String standBmr = MeastreStandUtils.getBmrValue(MeasureActivity.this, fatSex, fatAge, fatBmr);
            String standMousic = MeastreStandUtils.getMousicValue(MeasureActivity.this, weightUnit, fatSex, fatHeight, fatMousic);
            String standRzzf = MeastreStandUtils.getRzzfValue(MeasureActivity.this, fatRzzf);


            // The same validity check blanks every description except BMI.
            if (UtilsFat.isMeasureValueIsEmpty(fatAge, fatFat, fatMousic)) {
                standFat = "";
                standWater = "";
                standBone = "";
                standBmr = "";
                standMousic = "";
                standRzzf = "";
            }


            measureStandList.add(standFat);
            measureStandList.add(standBmi);
            measureStandList.add(standWater);
            measureStandList.add(standBone);
            measureStandList.add(standBmr);
            measureStandList.add(standMousic);
            measureStandList.add(standRzzf);
            // The line under the weight shows the BMI description, which is never blanked.
            tv_measureWeight_stand.setText(standBmi);

            //说明文字 及颜色   判断 趋势图表
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standFat);
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standBmi);
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standWater);
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standBone);
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standBmr);
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standMousic);
            MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standRzzf);
            // For an invalid measurement the arrow list is rebuilt: one 0 before the BMI call and
            // five 0s after it, so only BMI gets its arrow from getStandQuShi.
            if (UtilsFat.isMeasureValueIsEmpty(fatAge, fatFat, fatMousic)) {
                measureStandJiantouList.clear();
                measureStandJiantouList.add(0);
                MeastreStandUtils.getStandQuShi(this, measureStandJiantouList, measureStandColorList, standBmi);
                measureStandJiantouList.add(0);
                measureStandJiantouList.add(0);
                measureStandJiantouList.add(0);
                measureStandJiantouList.add(0);
                measureStandJiantouList.add(0);
            }
        }
        // A second notify redraws the list with the rebuilt data.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 将 数据保存到服务器
     */
    public void saveMeasureDataToService() {
        // Upload logic lives in MeasureActivity_middle; this method only delegates to it.
        MeasureActivity_middle.getInstant().saveMeasureDataToService();
    }

    /**
     * 将 体重数据保存到服务器
     */
    public void saveMeasureWeightDataToService() {
        MeasureActivity_middle.getInstant().saveMeasureWeightDataToService();
    }


    @Override
    public void dataChangeUpdateSplite() {
        ULog.i(TAG, "观察者收到测量结果 开始上传服务器");
        // The stop message is queued before the update message, so the animation stops before the
        // result is drawn; both run on mMeasureHandler.
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_STOP_ADMIN, null);
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_UPDATE_ADATEER, null);
    }

    /**
     * goToHandler sends KEY_WHAT as the message what, and one of the following codes in arg1
     * selects the action inside mMeasureHandler.
     */
    private static final int KEY_WHAT = 101;
    private static final int KEY_WHAT_UPDATE_ADATEER = 102;
    private static final int KEY_WHAT_START_ADMIN = 103;
    private static final int KEY_WHAT_STOP_ADMIN = 104;
    private static final int KEY_WHAT_MEASURE_AGE_ERROR = 105;      //年龄无效
    private static final int KEY_WHAT_MEASURE_FAT_ERROR = 106;      //脂肪无效
    private static final int KEY_WHAT_MEASURE_MOUSIC_ERROR = 107;    //肌肉无效

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the activity; the callbacks post here so view changes happen on that thread.
     */
    private Handler mMeasureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_WHAT:
                    Integer ARG1 = msg.arg1;
                    switch (ARG1) {
                        case KEY_WHAT_UPDATE_ADATEER:           //更新adapter
                            // Swaps the start tip for the result list before filling it.
                            tv_measureTis.setVisibility(View.GONE);
                            lv_measure.setVisibility(View.VISIBLE);

                            ModelNewHistoryData user = ModelHisData_help.getInstant().getCustomBean();

                            // Reads the measurement stored by ModelHisData_help and rebuilds every
                            // row from it.
                            updateAdapter(user.getWeight(), user.getFat(), user.getBmi(), user.getWater(), user.getBone(), user.getBmr(), user.getMousic(), user.getRzzf());

                            /**
                             * 判断年龄、脂肪、肌肉是否有效
                             * 无效,则只记录体重
                             * 有效,则记录 年龄、脂肪、肌肉、体重
                             */
                            UserInfo userInfo = MyBase.app.getUserInfo();
                            String fatYear = userInfo.getAge();       //年龄

                            Integer fatAge = Integer.parseInt(fatYear);      //年龄
                            float fatFat = user.getFat();           //脂肪
                            float fatMousic = user.getMousic();     //肌肉

                            // If age, fat or muscle is invalid, sets the weight-only flag and
                            // uploads only the weight. Otherwise it clears the flag and uploads
                            // the full record and then the weight record.
                            if (UtilsFat.isMeasureValueIsEmpty(fatAge, fatFat, fatMousic)) {
                                ULog.i(TAG, "年龄、或脂肪、或肌肉无效");
                                AppStateContext.getInstant().setWeightTs(true);
                                saveMeasureWeightDataToService();
                            } else {
                                ULog.i(TAG, "年龄、或脂肪、或肌肉有效");
                                AppStateContext.getInstant().setWeightTs(false);
                                saveMeasureDataToService();
                                saveMeasureWeightDataToService();
                            }
                            // Runs after either upload path.
                            updateBleModelInfo();

                            break;
                        case KEY_WHAT_START_ADMIN:           //启动动画
                            ULog.i(TAG, "开始动画 iv_measureFat_connect = " + iv_measureFat_connect);
                            // When the scale wakes, shows the connected icon, replaces the list
                            // with the start tip, resets the weight to "0.0" and starts the ring
                            // animation.
                            iv_measureFat_connect.setBackgroundResource(R.drawable.lanya_connect);

                            lv_measure.setVisibility(View.GONE);
                            tv_measureTis.setVisibility(View.VISIBLE);
                            tv_measureTis.setText(getResources().getString(R.string.measure_fat_start_tis));
                            tv_measureFat_weight.setText("0.0");

                            startMeasyreAdmin();
                            break;
                        case KEY_WHAT_STOP_ADMIN:               //停止动画
                            ULog.i(TAG, "停止动画");
                            // Sleep, disconnect, Bluetooth off and a new result all end here: the
                            // not-connected icon is shown and the ring stops.
                            iv_measureFat_connect.setBackgroundResource(R.drawable.lanya_no_connect);
                            stopMeasyreAdmin();
                            break;
                        case KEY_WHAT_MEASURE_AGE_ERROR:               //年龄无效
                            ULog.i(TAG, "年龄小于18  或大于80");
                            UToast.ShowShort(MeasureActivity.this, getResources().getString(R.string.measure_age_error));
                            break;
                        case KEY_WHAT_MEASURE_FAT_ERROR:               //脂肪无效
                            // Fat and muscle errors show the same message string.
                            UToast.ShowShort(MeasureActivity.this, getResources().getString(R.string.measure_fat_or_mousic_error));
                            break;
                        case KEY_WHAT_MEASURE_MOUSIC_ERROR:               //肌肉无效
                            UToast.ShowShort(MeasureActivity.this, getResources().getString(R.string.measure_fat_or_mousic_error));
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Receives the result of startCheckUpdate. Only what 10000 is handled, and arg1 selects the
     * outcome, which is logged.
     */
    private Handler mCheckAppHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10000:
                    int arg1 = msg.arg1;
                    switch (arg1) {
                        case 10001:
                            ULog.i(TAG, "UPDATE_INFO_NULL");
                            break;
                        case 10002:
                            ULog.i(TAG, "UPDATE_INFO_FAILURE");
                            break;
                        case 10003:
                            ULog.i(TAG, "UPDATE_INFO_SUCCESSFUL");
                            // Only the success case reads obj as an UpdateAppInfo. The dialog
                            // opens only when isNeedUpdate returns true, and its dismiss callback
                            // does nothing.
                            UpdateAppInfo info = (UpdateAppInfo) msg.obj;
                            if (CheckAppUtils.isNeedUpdate(MeasureActivity.this, info)) {
                                ULog.i(TAG, "需要升级 开始弹框");

                                CheckAppUtils.dialog(MeasureActivity.this, info, new CheckAppUtils.DialogDis() {

                                    @Override
                                    public void diaDis() {


                                    }
                                });
                            } else {
                                ULog.i(TAG, "已是最新版本");
                            }
                            break;
                    }
                    break;

            }
        }
    };

    @Override
    public void scaleWake() {
        // When the scale wakes, a start-animation message is queued instead of touching views
        // here.
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_START_ADMIN, null);
    }

    //体重秤进入休眠，停止维持心跳
    @Override
    public void scaleSeelp() {
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_STOP_ADMIN, null);
    }

    //体重秤断开连接，停止维持心跳
    @Override
    public void scaleDisconnect() {
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_STOP_ADMIN, null);
    }

    //体重秤关闭蓝牙功能，停止维持心跳
    @Override
    public void scaleCloseBluetooth() {
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_STOP_ADMIN, null);
    }

    /**
     * 更新指标无效原因
     */
    @Override
    public void ageInvalid() {
        // Base handling runs first; the toast is then shown through mMeasureHandler, like the
        // other observer callbacks.
        super.ageInvalid();
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_MEASURE_AGE_ERROR, null);
    }

    @Override
    public void fatInvalid() {
        super.fatInvalid();
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_MEASURE_FAT_ERROR, null);
    }

    @Override
    public void mousicInvalid() {
        super.mousicInvalid();
        goToHandler(mMeasureHandler, KEY_WHAT, KEY_WHAT_MEASURE_MOUSIC_ERROR, null);
    }

    public void updateBleModelInfo() {
        // Called after each upload decision; the work is delegated to MeasureActivity_middle.
        MeasureActivity_middle.getInstant().updateBleModelInfo();
    }
}
