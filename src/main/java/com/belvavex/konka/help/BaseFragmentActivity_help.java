/*
 * Carries out lifecycle and scale-event steps on behalf of the screen currently in front. The
 * restart, resume and stop hooks cancel, start or delay Bluetooth scanning and disconnects through
 * the app's BlueToothMessageListener. Scale events go to BleAgent, or trigger the next step of the
 * handshake: wake sends a clock sync, and the clock reply sends the user profile. Measurement
 * results pass through UtilsFat and then dealMeasurePrompt, which picks the prompt shown. The
 * target screen is a static field refreshed on every getInstant call, so callers must go through
 * getInstant before each use.
 */
package com.belvavex.konka.help;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.common.AppField;
import com.belvavex.konka.enums.ScaleInfo;
import com.belvavex.konka.help.base_help.BaseStateAuxiliary;
import com.belvavex.konka.help.model_help.ModelHisData_help;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.ModelFilterCustomBean;
import com.belvavex.konka.model.ModelNewHistoryData;
import com.belvavex.konka.myinterface.agent_model.BleAgent;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.base.BaseFragmentActivity;
import com.belvavex.konka.util.TextUtils;
import com.belvavex.konka.util.UtilsFat;

public class BaseFragmentActivity_help {

    private static final String TAG = "BaseFragmentActivity_help";
    private static BaseFragmentActivity_help baseFragment_help = null;
    private static BaseFragmentActivity baseFragmentActivity = null;

    private BaseFragmentActivity_help() {
    }

    public static BaseFragmentActivity_help getInstant() {
        if (baseFragment_help == null) {
            synchronized (BaseAuxiliary.class) {
                if (baseFragment_help == null) {
                    baseFragment_help = new BaseFragmentActivity_help();
                }
            }
        }
        // Every call takes the screen in front, BaseFragmentActivity.instant, so its prompts and
        // the scale's events reach that screen and not an earlier one.
        baseFragmentActivity = BaseFragmentActivity.instant;
        return baseFragment_help;
    }


    /**
     * Cancels any disconnect that initOnStop scheduled and turns Bluetooth state listening back
     * on. The null check guards a missing listener, which initOnResume does not do.
     */
    public void initOnRestart() {
        BlueToothMessageListener btMsgListener = MyBase.app.getBtMsgListener();
        if (btMsgListener != null) {
            btMsgListener.cancelDelayDisConnectAndStopScan();
            btMsgListener.setListenerBluetoothState(true);
        }
    }


    /**
     * activityLimitTimes is a millisecond timestamp. The screen then becomes the Bluetooth
     * callback, and scanning starts only when no device is connected.
     */
    public void initOnResume(long activityLimitTimes) {
        // 不超过N秒取消状态
        if (System.currentTimeMillis() - activityLimitTimes < 3000) {
            // Example: stamp 10000, now 12500, gap 2500 < 3000, so the pending background state is
            // dropped at once.
            MyBase.app.getBtMsgListener().cancelBackgroundedNow();
        }
        MyBase.app.setCurrentCallBack(baseFragmentActivity);
        BlueToothMessageListener btMsgListener = MyBase.app.getBtMsgListener();
        if (!btMsgListener.getConnectState()) {
            btMsgListener.startScanDevice();
        }
    }


    /**
     * 停止赋值状态
     */
    public void initOnStop() {
        // Both branches only schedule work. A quick return through initOnRestart or initOnResume
        // can still cancel it before it runs.
        if (MyBase.app.getBtMsgListener().isForeground(baseFragmentActivity)) {
            MyBase.app.getBtMsgListener().delayBackgrounded();
            // 自身在前台被遮挡时候
        } else {
            MyBase.app.getBtMsgListener().delayDisconnectAndStopScan();
            // 自身在后台
        }
    }

    /**
     * Changes the given bean in place so the scale accepts it, and returns it wrapped with flags
     * naming what was changed. Age is clamped to 18–80, and the original age is kept in the
     * wrapper. A weight of 0 becomes 60, an impedance of 0 becomes 65535, and a missing btId is
     * built. Example: age 15 is sent as 18, with updateAge true and stored age 15.
     */
    public ModelFilterCustomBean filterCustomBean(BaseFragmentActivity fragmentActivity, CustomBean bean) {
        ModelFilterCustomBean filterCustomBean = new ModelFilterCustomBean();
        // Read before clamping so the real age can be restored after sending.
        int nowAge = bean.getAge();
        int age = bean.getAge();
        if (age < ScaleInfo.SCALE_AGE_MIN.getValue()) {
            age = ScaleInfo.SCALE_AGE_MIN.getValue();
            filterCustomBean.setUpdateAge(true);
            filterCustomBean.setUpdateAge(nowAge);
        } else if (age > ScaleInfo.SCALE_AGE_MAX.getValue()) {
            age = ScaleInfo.SCALE_AGE_MAX.getValue();
            filterCustomBean.setUpdateAge(true);
            filterCustomBean.setUpdateAge(nowAge);
        }
        bean.setAge(age);
        if (bean.getWeight() == ScaleInfo.SCALE_WEIGHT_MIN.getValue()) {
            bean.setWeight(ScaleInfo.SCALE_WEIGHT_NORMAL.getValue());
            filterCustomBean.setUpdateWeight(true);
        }

        if (bean.getImpedance() == ScaleInfo.SCALE_IMPEDANCE_MIN.getValue()) {
            bean.setImpedance(ScaleInfo.SCALE_IMPEDANCE_NORMAL.getValue());
            filterCustomBean.setUpdateImpedance(true);
        }
        if (bean.getBtId() == null) {
            // Local MAC plus ":" plus the uid in hex, truncated to int first. A uid of 26 gives a
            // suffix ":1a".
            String btid = TextUtils.genertMac(fragmentActivity) + ":" + Integer.toHexString((int) bean.getUid());
            bean.setBtId(btid);
        }
        filterCustomBean.setCustomBean(bean);
        return filterCustomBean;
    }

    /**
     * 获取扫描到的蓝牙对象
     *
     * @param device
     */
    public void getDevice(BluetoothDevice device) {
        BleAgent.getInstant().onDiscoveredBle(device);
    }

    public void connectDevice() {
        ULog.i(TAG, "连接成功");
    }

    /**
     * Starts the handshake: the scale's clock reply arrives in onGotScaleClock, which then sends
     * the user profile.
     */
    public void onScaleWake(WeightDataHandle weightDataHandle) {
        weightDataHandle.sendSyncSystemClock();
    }

    public void onScaleSleep() {
        ULog.i(TAG, "称已休眠");
    }

    /**
     * 获取当前版本
     *
     * @param weightDataHandle
     * @param scaleVer
     */
    public void onGotScaleVersion(WeightDataHandle weightDataHandle, int scaleVer) {
        BleAgent.getInstant().onGotScaleVersion(weightDataHandle, scaleVer);
    }

    /**
     * 更新成功后获取版本
     *
     * @param scaleVer
     */
    public void onBleVersionGot(int scaleVer) {
        BleAgent.getInstant().onGotBleVersion(scaleVer);
    }

    public void onUnitSet(WeightDataHandle weightDataHandle, WeightDataHandle.WeightUnit weightUnit) {
        ULog.i(TAG, "接收到体重设置结果：" + weightUnit.toString());
        BleAgent.getInstant().onUnitSet(weightDataHandle);

    }

    /**
     * 接收到系统时钟
     */

    public void onGotScaleClock(BaseFragmentActivity activity, WeightDataHandle weightDataHandle) {
        ULog.i(TAG, "同步秤的时钟成功");
        // The activity parameter is ignored; the static front screen is passed instead.
        sendUserInfoToScale(baseFragmentActivity, weightDataHandle);
    }

    /**
     * 同步用户信息
     */
    public void sendUserInfoToScale(BaseFragmentActivity activity, WeightDataHandle weightDataHandle) {
        if (weightDataHandle != null) {
            CustomBean customBean = ModelUser_help.getInstant().getCustomBean();
            ModelFilterCustomBean filterCustomBean = filterCustomBean(activity, customBean);
            CustomBean mBean = filterCustomBean.getCustomBean();
            ULog.i(TAG, "下发的用户信息 mBean=" + mBean.toString());
            weightDataHandle.sendUserInfo(mBean);
            if (filterCustomBean.isUpdateAge()) {
                ULog.i(TAG, "下发的年龄大于80或小于18 下发到秤之后开始改回真实年龄");
                mBean.setAge(filterCustomBean.getUpdateAge());
            }
            if (filterCustomBean.isUpdateWeight()) {
                ULog.i(TAG, "下发的体重修改过 下发到秤之后开始改回真实体重");
                mBean.setWeight(0.0f);
            }

            if (filterCustomBean.isUpdateImpedance()) {
                ULog.i(TAG, "下发的阻抗修改过 下发到秤之后开始改回真实阻抗");
                mBean.setImpedance(0.0f);
            }
            ModelUser_help.getInstant().setCustomBean(mBean);
        }

    }

    /**
     * 单次测量完成
     *
     * @param fatResultBean
     */
    public void getFatMeasureResult(FatResultBean fatResultBean) {
        // A live measurement goes through UtilsFat and then the prompt check. History records
        // follow the same UtilsFat step but get no prompt.
        ULog.i(TAG, " 测量完 返回测量结果");
        UtilsFat.getUserMeasureFatValue(fatResultBean);
        dealMeasurePrompt();
    }

    public void getScaleToHistory(WeightDataHandle weightDataHandle) {
        if (weightDataHandle != null) {
            CustomBean customBean = ModelUser_help.getInstant().getCustomBean();
            ULog.i(TAG, "开始查历史 BT_ID=" + customBean.getBtId());
            // Uses the btId that filterCustomBean filled in when the profile was sent.
            weightDataHandle.sendGetRecord(customBean.getBtId());
        }
    }

    /**
     * 获取历史
     *
     * @param fatResultBean
     */
    public void getFatHistoryResult(WeightDataHandle weightDataHandle, FatResultBean fatResultBean) {
        ULog.i(TAG, " 接收到的历史记录");
        if (weightDataHandle != null) {
            // Each received record is acknowledged before its values are processed.
            weightDataHandle.sendGetRecordAck();
        } else {
            ULog.i(TAG, "  weightDataHandle为null");

        }
        UtilsFat.getUserMeasureFatValue(fatResultBean);
    }

    /**
     * 离线记录上传完毕
     */
    public void onHistoryUploadDone() {
        ULog.i(TAG, " 离线记录上传完毕");

    }

    /**
     * Picks the first matching case. Age outside 18–80 is an age error. Otherwise a fat of exactly
     * 0 is a fat error, and otherwise muscle ≤ 20 is a muscle error. Each error is stored in
     * measureErrorType and the front screen's matching method is called; the normal case calls no
     * method. Example: age 30, fat 22.5, muscle 20.0 gives a muscle error, since 20.0 ≤ 20. The
     * age is the real one that sendUserInfoToScale restored, so a 15-year-old still gets an age
     * error here.
     */
    public void dealMeasurePrompt() {
        ModelNewHistoryData historyData = ModelHisData_help.getInstant().getCustomBean();
        CustomBean customBean = ModelUser_help.getInstant().getCustomBean();
        ULog.i(TAG, "dealMeasurePrompt 测量完提示对应的 年龄值 = " + customBean.getAge());
        ULog.i(TAG, "dealMeasurePrompt 测量完提示对应的 脂肪值 = " + historyData.getFat());
        ULog.i(TAG, "dealMeasurePrompt 测量完提示对应的 肌肉值 = " + historyData.getMousic());
        if (customBean.getAge() < ScaleInfo.SCALE_AGE_MIN.getValue() || customBean.getAge() > ScaleInfo.SCALE_AGE_MAX.getValue()) {
            BaseStateAuxiliary.getInstant().measureErrorType = AppField.MEASURE_TYPE_AGE_ERROR;
            baseFragmentActivity.ageInvalid();
        } else {
            if (historyData.getFat() == 0.0f) {
                BaseStateAuxiliary.getInstant().measureErrorType = AppField.MEASURE_TYPE_FAT_ERROR;
                baseFragmentActivity.fatInvalid();
            } else {
                if (historyData.getMousic() <= 20.0f) {
                    BaseStateAuxiliary.getInstant().measureErrorType = AppField.MEASURE_TYPE_MOUSIC_ERROR;
                    baseFragmentActivity.mousicInvalid();
                } else {
                    BaseStateAuxiliary.getInstant().measureErrorType = AppField.MEASURE_TYPE_NORMAL;
                }
            }
        }
    }


}
