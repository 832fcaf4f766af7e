package com.belvavex.btlibrary.utils.ble.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙连接层的回调：写数据到设备，以及扫描、连接、断开和蓝牙开关的事件
 */
public interface IBlueToothMessageCallBack {

	/**
	 * 写数据到设备
	 */
	void writeData(byte[] sendData);

	/**
	 * 搜索到设备
	 */
	void onDiscovered(BluetoothDevice device);

	/**
	 * 设备连接上
	 */
	void onDeviceConnected();

	/**
	 * 断开连接
	 */
	void onDisConnected();

	/**
	 * 蓝牙打开
	 */
	void onBluetoothOpened();

	/**
	 * 蓝牙关闭
	 */
	void onBluetoothClosed();
}
