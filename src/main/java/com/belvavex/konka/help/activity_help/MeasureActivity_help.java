/*
 * Uploads the latest parsed measurement to the server and builds the user profile bean for the
 * Bluetooth module, all from the shared ModelHisData_help record. The two public save methods read
 * that record, wrap a data object in a request map, serialize it with Gson and POST it to
 * Conn.BASE_URL on the fixed thread pool. Each outcome is posted through goToHandler to mHandler,
 * which shows a toast. updateBleModelInfo instead merges the stored login user with the record and
 * hands the resulting bean to ModelUser_help.
 */
package com.belvavex.konka.help.activity_help;

import android.os.Handler;
import android.os.Message;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.help.AppStateContext;
import com.belvavex.konka.help.model_help.ModelHisData_help;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.FatData;
import com.belvavex.konka.model.ModelNewHistoryData;
import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.model.WeightData;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.util.DateUtils;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.NetUtils;
import com.belvavex.konka.util.UtilsThreadPoll;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureActivity_help {
    private static final String TAG = "MeasureActivity_help";
    /**
     * The only what value mHandler reacts to, with arg1 choosing the toast. It shares the number
     * 101 with the success code without clashing, because one is read from what and the other from
     * arg1.
     */
    private static final int KEY_WHAT = 101;
    /*标识 上传服务器成功*/
    private static final int KEY_ARG1_TO_SERVICE_SUCCESSFUL = 101;
    /*标识 上传服务器失败*/
    private static final int KEY_ARG1_TO_SERVICE_FAILURE = 102;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * helper, so handleMessage and its toasts run there. Messages whose what or arg1 match no case
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_WHAT:
                    switch (msg.arg1) {
                        case KEY_ARG1_TO_SERVICE_SUCCESSFUL:
                            UToast.ShowLong(MyBase.app.mContext, MyBase.app.mContext.getResources().getString(R.string.measure_zhifang_save_socued));
                            break;
                        case KEY_ARG1_TO_SERVICE_FAILURE:
                            UToast.ShowLong(MyBase.app.mContext, MyBase.app.mContext.getResources().getString(R.string.login_net_mang_save_shibai));
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 需要将解析的数据上传到服务器
     */
    public void saveMeasureDataToService() {
        // The record is read at call time, so the bean last stored through
        // ModelHisData_help.setCustomBean is uploaded, and its organization time becomes the
        // FatData time.
        ModelNewHistoryData historyData = ModelHisData_help.getInstant().getCustomBean();
        saveData(historyData.getFat(), historyData.getBmi(), historyData.getWater(),
                historyData.getBone(), historyData.getBmr(), historyData.getMousic(), historyData.getRzzf(), historyData.getOrganizationTome());
    }

    /**
     * 需要将体重上传到服务器
     */
    public void saveMeasureWeightDataToService() {
        ModelNewHistoryData historyData = ModelHisData_help.getInstant().getCustomBean();
        saveDataWeight(historyData.getWeight());
    }

    /**
     * 返回数据给蓝牙模块  更新用户信息
     */
    public void updateBleModelInfo() {
        updateCoustom();
    }

    /**
     * 上传 上传服务器的数据
     */
    private void saveData(float fat, float bmi, float water, float bone, int bmr, float mousic, float rzzf, String tiem) {
        ULog.i(TAG, "");
        // When this check returns false the method ends before any request is built, so no success
        // or failure toast follows.
        if (!NetUtils.showToast(MyBase.app.mContext)) {
            ULog.i(TAG, " 无网络");
            return;
        }

        final FatData d = new FatData();
        d.setMuscle(mousic);
        d.setAdiposerate(fat);
        d.setVisceralfat(rzzf);
        d.setMoisture(water);
        d.setBone(bone);
        d.setBasalMetabolism(bmr);
        d.setBmi(bmi);
        d.setTime(tiem);
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();

                // The three fixed strings go into every request. This body-composition upload
                // sends funcId "11", while the weight upload sends "08" with the same bizId and
                // version.
                map.put("bizId", "15");
                map.put("funcId", "11");
                map.put("version", "01");
                map.put("authKey", MyBase.app.authKey);
                map.put("data", d);

                try {
                    Gson gson = new Gson();
                    String params = gson.toJson(map);

                    ULog.i(TAG, "要上传服务器的值 =" + gson.toJson(d));
                    String result = HttpUtil.sendPost(Conn.BASE_URL, params, 0);
                    ULog.i(TAG, "成分返回的数据为-------" + result);
                    // An empty response counts as failure. A response that is not valid JSON, or
                    // that lacks resultCode, only prints a stack trace, so no toast appears in
                    // that case.
                    if (result.equals("")) {
                        ULog.i(TAG, "成分返回空");
                        goToHandler(mHandler, KEY_WHAT, KEY_ARG1_TO_SERVICE_FAILURE, null);
                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            ULog.i(TAG, " object=" + object);
                            // Only resultCode "1" counts as success; any other value, for example
                            // "0", posts the failure code.
                            if (object.getString("resultCode").equals("1")) {
                                ULog.i(TAG, "result =上传体成分成功");
                                goToHandler(mHandler, KEY_WHAT, KEY_ARG1_TO_SERVICE_SUCCESSFUL, null);
                            } else {
                                ULog.i(TAG, "result =上传体成分失败");
                                goToHandler(mHandler, KEY_WHAT, KEY_ARG1_TO_SERVICE_FAILURE, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将体重上传至服务器
     */
    private void saveDataWeight(final float weightValue) {
        if (!NetUtils.showToast(MyBase.app.mContext)) {
            return;
        }

        // The weight is sent as its decimal string, so 62.5f becomes "62.5". The time comes from
        // DateUtils when the request is prepared, not from the history record.
        final WeightData d = new WeightData();
        d.setWeight(String.valueOf(weightValue));
        d.setTime(DateUtils.getDate(50));

        // Unlike saveData, the map and its JSON are built on the calling thread and only the POST
        // runs on the pool. A Gson failure is therefore caught by this method's outer catch.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bizId", "15");
        map.put("funcId", "08");
        map.put("version", "01");
        map.put("authKey", MyBase.app.authKey);
        map.put("data", d);
        try {
            Gson gson = new Gson();
            final String params = gson.toJson(map);
            ULog.i(TAG, "params = " + gson.toJson(d));
            ULog.i(TAG, " 要上传服务器的体重值 = " + gson.toJson(d));
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                @Override
                public void run() {
                    String result = HttpUtil.sendPost(Conn.BASE_URL, params, 0);
                    ULog.i(TAG, "体重返回的数据为 = " + result);
                    if (result.equals("")) {
                        ULog.i(TAG, "体重返回空");
                        // Weight toasts appear only while AppStateContext reports isWeightTs;
                        // otherwise every outcome is silent.
                        if (AppStateContext.getInstant().isWeightTs()) {
                            goToHandler(mHandler, KEY_WHAT, KEY_ARG1_TO_SERVICE_FAILURE, null);
                        }
                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            ULog.i(TAG, object + " = obj");
                            if (object.getString("resultCode").equals("1")) {
                                // On success the cached user's weight is replaced with the
                                // uploaded value and stored back, so later reads see the new
                                // weight.
                                UserInfo info = MyBase.app.getUserInfo();
                                info.setWeight(String.valueOf(weightValue));
                                MyBase.app.setUserInfo(info);
                                if (AppStateContext.getInstant().isWeightTs()) {
                                    goToHandler(mHandler, KEY_WHAT, KEY_ARG1_TO_SERVICE_SUCCESSFUL, null);
                                }
                            } else {
                                ULog.i(TAG, "result = 上传体重失败");
                                if (AppStateContext.getInstant().isWeightTs()) {
                                    goToHandler(mHandler, KEY_WHAT, KEY_ARG1_TO_SERVICE_FAILURE, null);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设置 蓝牙模块 的数据
     */
    private void updateCoustom() {
        ULog.i(TAG, "刷新Ble Coustom数据");
        ModelNewHistoryData historyData = ModelHisData_help.getInstant().getCustomBean();
        UserInfo info = (UserInfo) BaseAuxiliary.getInstant().getObject("login_user_object");
        CustomBean customBean = new CustomBean();
        // All fields are set inside one try block, so any parse failure resets every field to
        // defaults, including fields already set. For example, an age of "abc" throws at the first
        // parse. The bean then gets age 30, sex 0, height 172, weight 60 and impedance 65535, and
        // the stored weight becomes "60".
        try {
            customBean.setAge(Integer.parseInt(info.getAge()));
            customBean.setSex(Integer.parseInt(info.getSex()));
            customBean.setHeight(Integer.parseInt(info.getHeight()));
            customBean.setWeight(historyData.getWeight());
            customBean.setImpedance(historyData.getResistance());
            info.setWeight(String.valueOf(historyData.getWeight()));
        } catch (Exception e) {
            customBean.setAge(30);
            customBean.setSex(0);
            customBean.setHeight(172);
            customBean.setWeight(60);
            customBean.setImpedance(65535);
            info.setWeight("60");
        }
        // Replaces the bean reference held by ModelUser_help, then writes the user object, with
        // its updated weight, back under the same key.
        ModelUser_help.getInstant().setCustomBean(customBean);
        BaseAuxiliary.getInstant().putObject("login_user_object", info);
    }

    /*公用*/
    public void goToHandler(Handler mHandler, int what, int arg1, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }
}
