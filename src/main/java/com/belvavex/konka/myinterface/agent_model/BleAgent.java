/*
 * Entry point for scale Bluetooth events. Each method checks its argument for null, logs where
 * useful, and forwards to the BleBusiness singleton, which does the work. getInstant must run
 * before any event method, since it is also what fills the static bleBusiness field.
 * onGotBleVersion is empty and forwards nothing.
 */
package com.belvavex.konka.myinterface.agent_model;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.ui.base.BaseAuxiliary;

public class BleAgent implements BleMovie{

	private static final String TAG = "BleAgent";

	private static BleAgent bleAgent;

	private static BleBusiness bleBusiness;

	private BleAgent() {
	}

	public static BleAgent getInstant() {
		if (bleAgent == null) {
			// Locks on BaseAuxiliary.class rather than on this class; BleBusiness.getInstant uses
			// the same lock object.
			synchronized (BaseAuxiliary.class) {
				if (bleAgent == null) {
					bleAgent = new BleAgent();
					// Both statics are filled in the same locked block, so the agent and its
					// business target are created together.
					bleBusiness = BleBusiness.getInstant();
				}
			}
		}

		return bleAgent;
	}

	/**
	 * 扫描到硬件
	 * 
	 * @param device
	 */
	public void onDiscoveredBle(BluetoothDevice device) {
		if (device != null) {
			// Name and address are read only for the log line; the device object itself is what
			// gets passed on.
			String d_name = device.getName();
			String mac = device.getAddress();
			ULog.i(TAG, "扫到的秤 名称=" + d_name + " MAC=" + mac);
			bleBusiness.onDiscoveredBle(device);
		} else {
			ULog.i(TAG, "扫到的Device为null");
		}
	}

	/**
	 *  从休眠中唤醒
	 * @param dataHandle
	 */
	public void onScaleWake(WeightDataHandle dataHandle) {
		// A null handle is dropped silently with no log, unlike a null device in onDiscoveredBle.
		if (dataHandle != null) {
			bleBusiness.onScaleWake(dataHandle);
		}
	}

	/**
	 * 获取秤版本
	 * @param dataHandle
	 * @param scaleVersion
	 */
	public void onGotScaleVersion(WeightDataHandle dataHandle, int scaleVersion) {

		if (dataHandle != null) {
			bleBusiness.onGotScaleVersion(dataHandle, scaleVersion);
		}
	}

	/**
	 * 获取蓝牙版本
	 * @param bleVersion
	 */
	public void onGotBleVersion(int bleVersion) {
	}

	/**
	 * 单位设置完成
	 * @param dataHandle
	 */
	public void onUnitSet(WeightDataHandle dataHandle) {

		if (dataHandle != null) {
			ULog.i(TAG, "开始下发同步时钟");
			bleBusiness.onUnitSet(dataHandle);
		}
	}
}
