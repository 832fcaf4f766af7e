/*
 * Base for device data handlers. A subclass decodes incoming bytes in handlerData and replies
 * through sendDataToDevice, which logs the bytes as hex and passes them to the callback's
 * writeData. isTheSameData drops a payload equal to the previous one within 200 ms, using two
 * fields shared across calls. The device address is kept both as text and as six bytes, next to a
 * flag that says whether data is encrypted.
 */
package com.belvavex.btlibrary.utils.ble.bluetooth.device;

import com.belvavex.btlibrary.utils.ble.bluetooth.IBlueToothMessageCallBack;
import com.belvavex.btlibrary.utils.log.ULog;

/**
 * 蓝牙设备数据处理
 */
public abstract class AbstractDeviceDataHandle {

    protected String TAG = "AbstractDeviceDataHandle";

    protected int deviceType = -1;

    protected IBlueToothMessageCallBack msgCallBack;//蓝牙设备反馈消息处理回调
    protected long lastReceiveDataMillis = 0;
    protected String lastReceiveData = "";

    private String deviceAddress = "";
    private byte[] deviceAddressBytes = {0x16, 0x15, 0x14, 0x13, 0x12, 0x11};
    /**
     * 数据是否加密过
     */
    private boolean isDataEncrypt = true;

    public AbstractDeviceDataHandle(IBlueToothMessageCallBack msgCallBack) {
        this.msgCallBack = msgCallBack;
    }


    /**
     * 处理数据
     */
    public abstract void handlerData(byte[] data, String state);

    public IBlueToothMessageCallBack getMsgCallBack() {
        return msgCallBack;
    }

    protected boolean isTheSameData(String data) {
        boolean isSame;
        if ((System.currentTimeMillis() - lastReceiveDataMillis) < 200) {//过滤重复数据
            if (data.equals(lastReceiveData)) {
                // Refreshing the time on a duplicate slides the window, so the same text at 0, 150
                // and 300 ms is dropped twice, even though 300 ms is more than 200 ms after the
                // first.
                lastReceiveDataMillis = System.currentTimeMillis();
                ULog.i(TAG, "接收到重复消息内容!");
                isSame = true;
            } else {
                lastReceiveDataMillis = System.currentTimeMillis();
                lastReceiveData = data;
                isSame = false;
            }
        } else {
            lastReceiveDataMillis = System.currentTimeMillis();
            lastReceiveData = data;
            isSame = false;
        }
        return isSame;
    }

    /**
     * 给蓝牙设备发送数据
     *
     * @param data 发送的数据
     */
    protected void sendDataToDevice(byte[] data) {

        ULog.i(TAG, "send data to device, data is : " + bytestoString(data));
        msgCallBack.writeData(data);

    }

    /**
     * Keeps the connected device's address and its six bytes, which encrypt the 0xAB frames.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        String[] parts = deviceAddress.split(":");
        for (int i = 0; i < 6; i++) {
            // Each of the first six colon-separated parts is read as hex into the shared array.
            // For example, "A1" gives 161, stored as byte -95. Fewer than six parts, or a non-hex
            // part, throws after deviceAddress is already set.
            deviceAddressBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
    }

    public byte[] getDeviceAddressBytes() {
        return deviceAddressBytes;
    }

    public void setIsDataEncrypt(Boolean isDataEncrypt) {
        this.isDataEncrypt = isDataEncrypt;
    }

    public boolean isDataEncrypt() {
        return isDataEncrypt;
    }

    protected String bytestoString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Negative bytes sign-extend, so 0xAB prints as ffffffab, and no zero padding is
            // added, so 0x05 prints as 5.
            sb.append(Integer.toHexString(b));
            sb.append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    public void sendDisconnectBt() {

    }

}
