package com.belvavex.btlibrary.utils.ble.bluetooth;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.belvavex.btlibrary.utils.ble.bluetooth.device.AbstractDeviceDataHandle;
import com.belvavex.btlibrary.utils.ble.common.BleField;
import com.belvavex.btlibrary.utils.log.ULog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.UUID;

/**
 * The one Bluetooth listener of the process: scans for the scale, keeps the gatt link that
 * BtAutoGattListener opens, writes the handler's frames to the scale and reports the link's events
 * through the handler's callback.
 */
public abstract class BlueToothMessageListener {

	private static final String TAG = "BlueToothMessageListener";
	/**
	 * How long a screen that went to the background keeps the scale link.
	 */
	private static final int BACKGROUND_DELAY = 30 * 1000;

	private static BlueToothMessageListener instance;

	protected Context mContext;
	protected AbstractDeviceDataHandle deviceDataHandler;
	protected BluetoothAdapter mBluetoothAdapter;
	protected BluetoothGatt mBluetoothGatt;
	protected BluetoothGattCallback mGattCallback;
	protected BluetoothGattService btService;
	protected BluetoothDevice currConnectDevice;
	protected String[] deviceReadNotifyUUIDs;
	protected Handler mHandler = new Handler(Looper.getMainLooper());
	protected volatile boolean isConnected = false;
	protected boolean isNeedConnecting = false;
	protected int lastRssi = 0;
	protected int connectTotal = 0;
	protected long currMutualTime = 0;

	private boolean isScanning = false;
	private boolean isListenBluetoothState = false;

	public static synchronized BlueToothMessageListener getInstance(Context ctx, AbstractDeviceDataHandle deviceDataHandler) {
		if (instance == null) {
			instance = new BtAutoGattListener(ctx.getApplicationContext(), deviceDataHandler);
		}
		return instance;
	}

	protected BlueToothMessageListener(Context ctx, AbstractDeviceDataHandle deviceDataHandler) {
		this.mContext = ctx;
		this.deviceDataHandler = deviceDataHandler;
		BluetoothManager manager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = manager == null ? null : manager.getAdapter();
	}

	public abstract void startConnectDevice(BluetoothDevice device);

	/**
	 * Gives up a connection that did not come up in time, and scans again if one is still wanted.
	 */
	protected Runnable connectTimeoutThread = new Runnable() {
		@Override
		public void run() {
			ULog.e(TAG, "connect timeout.");
			if (!isConnected) {
				if (mBluetoothGatt != null) {
					mBluetoothGatt.close();
					mBluetoothGatt = null;
				}
				if (isNeedConnecting) {
					startScanDevice();
				}
			}
		}
	};

	private ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			lastRssi = result.getRssi();
			if (BluetoothUtil.getDeviceTypeByDeviceName(device.getName()) == BluetoothUtil.DEVICETYPE_TIZHICHENG) {
				// The connection that follows the discovery has this long to come up.
				mHandler.removeCallbacks(connectTimeoutThread);
				mHandler.postDelayed(connectTimeoutThread, BluetoothUtil.getConnectTimeout());
				deviceDataHandler.getMsgCallBack().onDiscovered(device);
			}
		}
	};

	private Runnable stopScanRunnable = new Runnable() {
		@Override
		public void run() {
			stopScanDevice();
		}
	};

	/**
	 * An LE scan for the scale's name, for BluetoothUtil.getScanTimeout().
	 */
	public void startScanDevice() {
		if (isScanning || mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
			return;
		}
		BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
		if (scanner == null) {
			return;
		}
		ULog.i(TAG, "start scan device.");
		isScanning = true;
		mHandler.postDelayed(stopScanRunnable, BluetoothUtil.getScanTimeout());
		ScanFilter filter = new ScanFilter.Builder().setDeviceName(BleField.SCALE_NAME).build();
		scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
	}

	public void stopScanDevice() {
		mHandler.removeCallbacks(stopScanRunnable);
		if (!isScanning) {
			return;
		}
		isScanning = false;
		ULog.i(TAG, "stop scan device.");
		BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
		if (scanner != null) {
			scanner.stopScan(scanCallback);
		}
	}

	/**
	 * Writes a frame to the scale's write characteristic.
	 */
	public boolean writeLlsAlertLevel(byte[] data) {
		if (mBluetoothGatt == null || btService == null) {
			ULog.e(TAG, "write before the scale is connected.");
			return false;
		}
		BluetoothGattCharacteristic characteristic = btService.getCharacteristic(UUID.fromString(BluetoothUtil.getWriteUUID()));
		if (characteristic == null) {
			return false;
		}
		characteristic.setValue(data);
		currMutualTime = System.currentTimeMillis();
		return mBluetoothGatt.writeCharacteristic(characteristic);
	}

	public boolean getConnectState() {
		return isConnected;
	}

	private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			if (state == BluetoothAdapter.STATE_ON) {
				deviceDataHandler.getMsgCallBack().onBluetoothOpened();
			} else if (state == BluetoothAdapter.STATE_OFF) {
				deviceDataHandler.getMsgCallBack().onBluetoothClosed();
			}
		}
	};

	/**
	 * Listens to the adapter being turned on and off, or stops listening.
	 */
	public void setListenerBluetoothState(boolean listen) {
		if (listen && !isListenBluetoothState) {
			mContext.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		} else if (!listen && isListenBluetoothState) {
			mContext.unregisterReceiver(bluetoothStateReceiver);
		}
		isListenBluetoothState = listen;
	}

	/**
	 * Drops the scale link, stops scanning and wants no connection any more.
	 */
	public void disConnectAndStopScan() {
		ULog.i(TAG, "disconnect and stop scan.");
		isNeedConnecting = false;
		mHandler.removeCallbacks(connectTimeoutThread);
		stopScanDevice();
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		isConnected = false;
	}

	private Runnable disconnectRunnable = new Runnable() {
		@Override
		public void run() {
			disConnectAndStopScan();
		}
	};

	public void delayDisconnectAndStopScan() {
		mHandler.removeCallbacks(disconnectRunnable);
		mHandler.postDelayed(disconnectRunnable, BACKGROUND_DELAY);
	}

	public void cancelDelayDisConnectAndStopScan() {
		mHandler.removeCallbacks(disconnectRunnable);
	}

	/**
	 * A screen of the app that is covered: unless another one comes to the front in time, the app
	 * counts as in the background and the link is dropped.
	 */
	public void delayBackgrounded() {
		delayDisconnectAndStopScan();
	}

	public void cancelBackgrounded() {
		cancelDelayDisConnectAndStopScan();
	}

	public void cancelBackgroundedNow() {
		cancelBackgrounded();
	}

	/**
	 * Whether the app's process is the one in the foreground.
	 */
	public boolean isForeground(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == Process.myPid()) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/**
	 * Clears the gatt's cached services through the hidden BluetoothGatt.refresh().
	 */
	protected boolean refreshDeviceCache(BluetoothGatt gatt) {
		if (gatt == null) {
			return false;
		}
		try {
			Method refresh = gatt.getClass().getMethod("refresh");
			return (Boolean) refresh.invoke(gatt);
		} catch (Exception e) {
			ULog.e(TAG, "refresh device cache failed.");
			return false;
		}
	}
}
