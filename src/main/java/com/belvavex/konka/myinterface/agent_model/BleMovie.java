/*
 * Contract shared by BleAgent and BleBusiness, so events pass from agent to business handler
 * through the same five calls: discovery, wake, scale version, Bluetooth version and unit set.
 */
package com.belvavex.konka.myinterface.agent_model;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;

/**
 * 文件描述：设备与业务之间的桥梁
 */
public interface BleMovie {

    public void onDiscoveredBle(BluetoothDevice device);

    public void onScaleWake(WeightDataHandle dataHandle);

    public void onGotScaleVersion(WeightDataHandle dataHandle, int scaleVersion);

    public void onGotBleVersion(int bleVersion);

    public void onUnitSet(WeightDataHandle dataHandle);
}
