/*
 * Application subclass that sets the default font and a UserInfo at startup. In its debug and
 * product init paths it also creates the shared fat-algorithm builder and a WeightDataHandle bound
 * to the Bluetooth listener singleton. Scale events reach btMsgCallBack, which logs some of them
 * and forwards every event to the single IBtMessageCallBack last registered through
 * setCurrentCallBack, dropping it when none is set. Outgoing bytes go the other way, from
 * writeData to the listener on a short-lived thread. When the UI is hidden, the listener is told
 * to disconnect and stop scanning after a delay.
 */
package com.belvavex.konka;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentCallbacks2;

import com.belvavex.btlibrary.utils.BaseApplication;
import com.belvavex.btlibrary.utils.ble.IBtMessageCallBack;
import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bean.TimeBean;
import com.belvavex.btlibrary.utils.ble.bean.WeightBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.utils.ble.bluetooth.IWeightMessageCallBack;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.utils.log.AppExceptionHandler;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.calibrary.CsScaleFat;
import com.belvavex.konka.model.UserInfo;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyBase extends BaseApplication {

    private static final String TAG = "MyBase";

    /**
     * Assigned in onCreate only after super.onCreate returns, so it is null for any code that runs
     * before that point.
     */
    public static MyBase app = null;

    private WeightDataHandle weightDataHandler = null;
    private BlueToothMessageListener btMsgListener;
    /**
     * Holds one screen-level receiver at a time, and each registration replaces the previous one.
     */
    private IBtMessageCallBack btMessageCallBack = null;
    public String authKey = "";
    public String birthday = "";
    public String code = "";
    /**
     * Starts as a five-byte array until replaced through setUserInfoByte.
     */
    public byte[] userInfoByte = new byte[5];
    public boolean isGetCode = false;
    public String mobile;
    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public byte[] getUserInfoByte() {
        return userInfoByte;
    }

    public void setUserInfoByte(byte[] userInfoByte) {
        this.userInfoByte = userInfoByte;
    }

    /**
     * This mode only installs the exception handler, so the listener, the data handler and the
     * builder stay null and their getters return null.
     */
    @Override
    protected void initUiModel() {
        AppExceptionHandler.create(this);
    }

    @Override
    protected void initDebugModel() {
        AppExceptionHandler.create(this);
        CsScaleFat.getInstant().initCsAlgoBuilderEx();
        // btMsgCallBack is set by the instance initializer and becomes the receiver for this
        // handler's events.
        weightDataHandler = new WeightDataHandle(btMsgCallBack);
        btMsgListener = BlueToothMessageListener.getInstance(this, weightDataHandler);

    }

    @Override
    protected void initProductModel() {
        // Same wiring as the debug path, but without installing the exception handler.
        CsScaleFat.getInstant().initCsAlgoBuilderEx();
        weightDataHandler = new WeightDataHandle(btMsgCallBack);
        btMsgListener = BlueToothMessageListener.getInstance(this, weightDataHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Font setup runs before init, and both finish before any activity inflates views; init
        // only builds a UserInfo when none exists yet.
        setTextStyle();
        init();
    }

    private void init() {
        if (userInfo == null) {
            ULog.i(TAG, "初始化一次");
            userInfo = new UserInfo();
        }
    }

    private void setTextStyle() {
        // The font is read from assets at fonts/heiti.ttf and can be overridden per view through
        // the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/heiti.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI is hidden, so this fires on
        // moving to the background; the null check covers the UI init mode, where no listener was
        // made.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (btMsgListener != null) {
                ULog.e(TAG, "application to the background.");
                btMsgListener.delayDisconnectAndStopScan();
            }
        }
    }

    public WeightDataHandle getWeightDataHandler() {
        return weightDataHandler;
    }

    public BlueToothMessageListener getBtMsgListener() {
        return btMsgListener;
    }

    public void setCurrentCallBack(IBtMessageCallBack callBack) {
        // A null argument is ignored, so a screen cannot clear the receiver this way and the last
        // one keeps getting events.
        if (null != callBack) {
            this.btMessageCallBack = callBack;
        }
    }

    /**
     * Assigned by the instance initializer after the superclass constructor returns; the init
     * methods hand it to WeightDataHandle.
     */
    IWeightMessageCallBack btMsgCallBack = new IWeightMessageCallBack() {
        @Override
        public void writeData(final byte[] sendData) {
            // Masks each byte with 0xFF so that -1 logs as ff instead of ffffffff; there is no
            // zero padding, so 0x05 logs as 5.
            StringBuilder bytesSb = new StringBuilder();
            for (byte b : sendData) {
                bytesSb.append(Integer.toHexString(b & 0xFF)).append(" ");
            }
            ULog.i(TAG, "write data to device : " + bytesSb);
            // Each call starts its own thread that waits 100 ms and then writes, even if
            // interrupted, so the order of writes issued close together depends on thread
            // scheduling.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    btMsgListener.writeLlsAlertLevel(sendData);

                }
            }.start();
        }

        @Override
        public void onScaleWake() {
            ULog.i(TAG, "receive device.");
            // Each forwarder below checks for a registered receiver and silently drops the event
            // when there is none.
            if (btMessageCallBack != null) {
                btMessageCallBack.onScaleWake();
            }
        }

        @Override
        public void onScaleSleep() {
            ULog.i(TAG, "receive device sleep.");
            if (btMessageCallBack != null) {
                btMessageCallBack.onScaleSleep();
            }
        }

        @Override
        public void onDiscovered(BluetoothDevice device) {
            // getName can return null for an unnamed device, which then logs as the text null.
            ULog.i(TAG, "found device, deviceName:" + device.getName() + ", mac is :" + device.getAddress());
            if (btMessageCallBack != null) {
                btMessageCallBack.onDiscovered(device);
            }
        }

        @Override
        public void onDisConnected() {
            ULog.i(TAG, "receive device disconnect.");
            if (btMessageCallBack != null) {
                btMessageCallBack.onDisConnected();
            }
        }

        @Override
        public void onDeviceConnected() {
            ULog.i(TAG, "receive device connected.");
            if (btMessageCallBack != null) {
                btMessageCallBack.onDeviceConnected();
            }
        }

        @Override
        public void onGotScaleVersion(int scaleVer) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onGotScaleVersion(scaleVer);
            }
        }

        @Override
        public void onBleVersionGot(int bleVer) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onBleVersionGot(bleVer);
            }
        }

        @Override
        public void onGotScaleClock(int year, int month, int date, int hour, int minute, int second, int weekOfYear) {
            ULog.i(TAG, "获取到时钟信息：" + year + "-" + month + "-" + date
                    + " :" + hour + ":" + minute + ":" + second + " 周几--=" + weekOfYear);
            if (btMessageCallBack != null) {
                btMessageCallBack.onGotScaleClock(year, month, date, hour, minute, second, weekOfYear);
            }
        }

        @Override
        public void onFatMeasureResult(FatResultBean fatResultBean) {
            // Logs through toString before forwarding, so the bean must be non-null here.
            ULog.i(TAG, "接收到脂肪测量结果：" + fatResultBean.toString());
            if (btMessageCallBack != null) {
                btMessageCallBack.onFatMeasureResult(fatResultBean);
            }
        }

        @Override
        public void onWeightMeasureResult(WeightBean weightBean) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onWeightMeasureResult(weightBean);
            }
        }

        @Override
        public void onReceiveHistoryRecord(FatResultBean fatResultBean) {
            // History records arrive as the same FatResultBean type as live fat results but go to
            // a separate receiver method.
            ULog.i(TAG, "获取到历史数据：" + fatResultBean.toString());
            if (btMessageCallBack != null) {
                btMessageCallBack.onReceiveHistoryRecord(fatResultBean);
            }
        }

        @Override
        public void onHistoryUploadDone() {
            ULog.i(TAG, "接收到历史完毕信号");
            if (btMessageCallBack != null) {
                btMessageCallBack.onHistoryUploadDone();
            }
        }

        @Override
        public void onWeightOverLoad() {
            ULog.i(TAG, "重量过载");
            if (btMessageCallBack != null) {
                btMessageCallBack.onWeightOverLoad();
            }
        }

        @Override
        public void onLowPower() {
            if (btMessageCallBack != null) {
                btMessageCallBack.onLowPower();
            }
        }

        @Override
        public void onFatMeasureError(int type) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onFatMeasureError(type);
            }
        }

        @Override
        public void onOtaUpgradeReady(boolean result) {
            ULog.i(TAG, "ota 升级已准备OK");
            if (btMessageCallBack != null) {
                btMessageCallBack.onOtaUpgradeReady(result);
            }
        }

        @Override
        public void onUpgradeResponse(int pkgNo, boolean result) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onUpgradeResponse(pkgNo, result);
            }
        }

        @Override
        public void onUpgradeResult(int result, int type) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onUpgradeResult(result, type);
            }
        }

        @Override
        public void onListUpdate() {
            ULog.i(TAG, "onListUpdate");
            if (btMessageCallBack != null) {
                btMessageCallBack.onListUpdate();
            }
        }

        @Override
        public void onUnitSet(WeightDataHandle.WeightUnit unit) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onUnitSet(unit);
            }
        }

        @Override
        public void onTimeSet(TimeBean bean) {
            if (btMessageCallBack != null) {
                btMessageCallBack.onTimeSet(bean);
            }
        }

        @Override
        public void onGotLastRecordEmpty() {
            if (btMessageCallBack != null) {
                btMessageCallBack.onGotLastRecordEmpty();
            }
        }

        @Override
        public void onBluetoothClosed() {
            if (btMessageCallBack != null) {
                btMessageCallBack.onBluetoothClosed();
            }
        }

        @Override
        public void onBluetoothOpened() {
            if (btMessageCallBack != null) {
                btMessageCallBack.onBluetoothOpened();
            }
        }
    };
}
