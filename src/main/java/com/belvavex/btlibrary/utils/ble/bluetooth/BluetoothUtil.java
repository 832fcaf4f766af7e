/*
 * Static BLE settings for the scale: device-type lookup by advertised name, the connection
 * strategy chosen by SDK level, the fixed service, write and notify UUIDs, and scan, connect and
 * idle timeouts. Build values are read once when the class loads.
 */
package com.belvavex.btlibrary.utils.ble.bluetooth;

import android.os.Build;

public class BluetoothUtil {

	public static final int DEVICETYPE_TIZHICHENG = 0;
	public static final int START_DEVICE_CODE_SUCCESS = 0;
	public static final int START_DEVICE_CODE_UNSUPPORTBLE = -1;
	public static final int START_DEVICE_CODE_UNSUPPORTBT = -2;
	public static final int START_DEVICE_CODE_ERROR = -3;
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

	static String manufacturer = Build.MANUFACTURER.toUpperCase();
	static String model = Build.MODEL.toUpperCase();

	public static enum ConnectType {
		GATT_AUTO_FALSE,GATT_AUTO_TRUE, GATT_BYMAC, SCAN_BLE_LOLLIPOP, SCAN_BLE_LOLLIPOP_GATT_AUTO_TRUE;
	}

	public static int getDeviceTypeByDeviceName(String name) {
		int type = -1;
		if (name != null) {
			String BODYFAT = "Body Fat-B";
			name = name.toLowerCase();
			// Matches when the lowercased name is a substring of the fixed name, not the reverse;
			// e.g. "body fat" gives 0, "Body Fat-B2" gives -1, and an empty name also gives 0.
			if (BODYFAT.toLowerCase().indexOf(name) > -1) {
				type = DEVICETYPE_TIZHICHENG;
			}
		}

		return type;
	}

	static int sdk = Build.VERSION.SDK_INT;

	/**
	 * 各种手机的连接方式
	 *
	 */
	public static ConnectType getConnectType() {

		// The return depends on SDK level alone: 21 or higher gives SCAN_BLE_LOLLIPOP, anything
		// lower gives GATT_AUTO_FALSE.
		if (sdk >= 21) {
			if (manufacturer.indexOf("HUAWEI") > -1
							&& model.indexOf("CHE-TL00") > -1) {
			}
			return ConnectType.SCAN_BLE_LOLLIPOP;
		} else {
			if (manufacturer.indexOf("HUAWEI") > -1
							&& model.indexOf("CHM-TL00H") > -1) {
			}
			return ConnectType.GATT_AUTO_FALSE;
		}

	}

	public static String getDeviceServiceUUID() {
		return "0000faa0-0000-1000-8000-00805f9b34fb";
	}

	public static String getWriteUUID() {
		return "0000faa1-0000-1000-8000-00805f9b34fb";
	}

	public static String[] getReadUUIDs() {
		return new String[]{"0000faa2-0000-1000-8000-00805f9b34fb"};
	}

	/**
	 * 扫描超时
	 */
	public static int getScanTimeout() {
		// Above SDK 23 the scan gets 5000 ms, otherwise 3000 ms.
		if (sdk > 23)
			return 5 * 1000;
		return 3 * 1000;
	}

	public static int getConnectTimeout() {
		return 20 * 1000;
	}

	public static int getNoMessageTimeout() {
		return 1500;
	}
}
