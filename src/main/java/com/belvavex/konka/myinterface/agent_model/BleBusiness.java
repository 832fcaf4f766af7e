/*
 * Handles scale events forwarded by BleAgent. A discovered device stops the scan and starts a
 * connection through the app-wide listener, a wake asks the scale for its version, and a finished
 * unit setting sends a clock sync. Both version callbacks do nothing.
 */
package com.belvavex.konka.myinterface.agent_model;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.utils.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.ui.base.BaseAuxiliary;

public class BleBusiness implements BleMovie {

	private static final String TAG = "BleBusiness";

	private static BleBusiness bleBusiness;

	private BleBusiness() {
	}

	public static BleBusiness getInstant() {
		if (bleBusiness == null) {
			synchronized (BaseAuxiliary.class) {
				bleBusiness = new BleBusiness();
			}
		}

		return bleBusiness;
	}

	@Override
	public void onDiscoveredBle(BluetoothDevice device) {
		// MyBase.app supplies the listener; if it is null, the device is ignored and the scan is
		// not stopped.
		BlueToothMessageListener temp_listener = MyBase.app.getBtMsgListener();
		if(temp_listener != null){
			temp_listener.stopScanDevice();
			ULog.i(TAG, "开始连接秤");
			// Scanning is stopped first, then the same listener connects to the discovered device.
			temp_listener.startConnectDevice(device);
		}
	}

	@Override
	public void onScaleWake(WeightDataHandle dataHandle) {
		// No null check here; BleAgent filters out null handles before calling.
		dataHandle.sendGetVersion();
	}

	@Override
	public void onGotScaleVersion(WeightDataHandle dataHandle, int scaleVersion) {

	}

	@Override
	public void onGotBleVersion(int bleVersion) {

	}

	@Override
	public void onUnitSet(WeightDataHandle dataHandle) {
		// Sends the clock sync only after the scale reports the unit as set, because BleAgent logs
		// this step as the start of the clock sync.
		dataHandle.sendSyncSystemClock();
	}

}
