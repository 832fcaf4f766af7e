/*
 * Drives one GATT connection to the scale and forwards its notification bytes to the device data
 * handler. startConnectDevice opens an auto-connect GATT. On the connected state the callback
 * discovers services, finds the fixed service and its first notify characteristic, and enables
 * notifications by writing the client configuration descriptor. Success of that write is reported
 * as connected. Each notification is logged as hex and passed to handlerData, and failures close
 * the GATT and rescan while isNeedConnecting holds.
 */
package com.belvavex.btlibrary.utils.ble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.belvavex.btlibrary.utils.ble.bluetooth.device.AbstractDeviceDataHandle;
import com.belvavex.btlibrary.utils.log.ULog;

import java.util.UUID;

/**
 * bluetoothGatt自动连接设备
 * 
 */
@SuppressLint("NewApi")
public class BtAutoGattListener extends BlueToothMessageListener {

	private static final String TAG = "BtAutoGattListener";
	/**
	 * Set before a deliberate disconnect after a failed discovery or descriptor write, so the next
	 * disconnected state closes the GATT and may rescan; it is cleared there.
	 */
	boolean isNeedReconnect = false;
	public BtAutoGattListener(Context ctx, AbstractDeviceDataHandle deviceDataHandlerArg) {
		super(ctx, deviceDataHandlerArg);

		mGattCallback = new BluetoothGattCallback() {
			public void onConnectionStateChange(BluetoothGatt gatt, int status,
					int newState) {
				// Any state change, success or failure, cancels the pending connect timeout.
				mHandler.removeCallbacks(connectTimeoutThread);
				ULog.i(TAG, "onConnectionStateChange, status:" + status + ",new status:" + newState);
				if (status == BluetoothGatt.GATT_SUCCESS) {
					if (newState == BluetoothProfile.STATE_CONNECTED) {
						// isConnected turns true only in onServicesDiscovered, so a repeat
						// connected state does not rediscover services.
						if (false == isConnected) {
							mBluetoothGatt.discoverServices();
						}
					} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
						// Only a link that had completed discovery reports onDisConnected; a drop
						// during setup does not.
						if (true == isConnected) {
							ULog.i(TAG, "device disconnected.");
							isConnected = false;
							lastRssi = 0;
							deviceDataHandler.getMsgCallBack().onDisConnected();
						}
						if (isNeedReconnect) {
							isNeedReconnect = false;
							gatt.close();
							if (isNeedConnecting) {
								startScanDevice();
							}

						}
					}
				} else {
					// A non-success status always closes and drops the GATT, so a later connect
					// must open a new one.
					ULog.e(TAG, "status is not 0. do close operate.");
					gatt.close();
					mBluetoothGatt = null;
					isConnected = false;

					if (isNeedConnecting) {
						startScanDevice();
					}
				}
			}

			// 发现Service后的回调
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				ULog.w(TAG, "onServicesDiscovered received: " + status);

				if (status == BluetoothGatt.GATT_SUCCESS) {
					// Set before any lookup; only the missing-service branch below resets it to
					// false.
					isConnected = true;
					// 判断是否初始化了
					if (mBluetoothAdapter == null || mBluetoothGatt == null) {
						ULog.e(TAG, "BluetoothAdapter not initialized");
						return;
					}
					btService = mBluetoothGatt.getService(UUID
							.fromString(BluetoothUtil.getDeviceServiceUUID()));

					// 获取设备服务
					if (btService == null) {
						ULog.e(TAG, "service is null.");
						gatt.disconnect();
						gatt.close();
						mBluetoothGatt = null;
						isConnected = false;
						return;
					}
					deviceReadNotifyUUIDs = BluetoothUtil.getReadUUIDs();

					// 获取设备的notifyCharacteristic属性
					BluetoothGattCharacteristic characteristic = btService
							.getCharacteristic(UUID
									.fromString(deviceReadNotifyUUIDs[0]));

					if (characteristic == null)
						return;

					mBluetoothGatt.setCharacteristicNotification(characteristic,
							true); // 打开通知
					// 获取通知的描述（该通知描述用来修改特征值）
					BluetoothGattDescriptor descriptor = characteristic
							.getDescriptor(UUID
									.fromString(BluetoothUtil.CLIENT_CHARACTERISTIC_CONFIG));
					// Without this descriptor nothing is written, so onDescriptorWrite never runs
					// and onDeviceConnected is not reported.
					if (descriptor != null) {
						ULog.i(TAG, "mBluetoothGatt.writeDescriptor.");
						// 设置通知的特征值
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						// 写入通知描述
						mBluetoothGatt.writeDescriptor(descriptor);
					} else {
						ULog.e(TAG, "descriptor is null.");
					}

					mBluetoothGatt.readCharacteristic(characteristic);
				} else { // 请求失败
					// Leaves the close and rescan to the disconnected branch of
					// onConnectionStateChange.
					isNeedReconnect = true;
					gatt.disconnect();

				}
			}

			public void onDescriptorWrite(BluetoothGatt gatt,
					BluetoothGattDescriptor gattDescriptor, int status) {

				ULog.i(TAG, "onDescriptorWrite, status:" + status);
				if (status != BluetoothGatt.GATT_SUCCESS) {
					ULog.i(TAG, "onDescriptorWrite, status not 0, do disconnect.");
					isNeedReconnect = true;
					gatt.disconnect();
				}else{
					// The only place onDeviceConnected fires; connectTotal counts each successful
					// notification setup.
					deviceDataHandler.getMsgCallBack().onDeviceConnected();
					connectTotal++;
					ULog.i(TAG, "device connected times." + connectTotal + ",isConnected:" + isConnected);
				}
				
			}

			// 读characteristic回调
			public void onCharacteristicRead(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic, int status) {
				ULog.i(TAG, "onCharacteristicRead");
				if (status == BluetoothGatt.GATT_SUCCESS) {
					ULog.i(TAG, characteristic.getValue().toString());
				}
			}

			// 接收数据callback
			public void onCharacteristicChanged(BluetoothGatt gatt,
					BluetoothGattCharacteristic characteristic) {

				// Records when data last arrived, even if it is then dropped below.
				currMutualTime = System.currentTimeMillis();

				ULog.i("onCharacteristicChanged---------", "isConnected:" + isConnected);

				if (!isConnected) {
					ULog.e(TAG, "device not connected, return from onCharacteristicChanged.");
					return;
				}

				// Builds a space-separated hex dump without zero padding; e.g. bytes 0x0A, 0xFF
				// give "a ff ".
				StringBuilder dataSb = new StringBuilder();
				for (int i = 0, len = characteristic.getValue().length; i < len; i++) {
					dataSb.append(Integer.toHexString(characteristic.getValue()[i] & 0xFF));
					dataSb.append(" ");
				}
				ULog.i(TAG, "receive device data:" + dataSb.toString());
				deviceDataHandler.handlerData(characteristic.getValue(), dataSb.toString());
			}
		};

	}

	/**
	 * Always records the device and its address on the handler, but opens a GATT only when not
	 * already connected; autoConnect true lets the stack connect once the device becomes
	 * available.
	 */
	public void startConnectDevice(BluetoothDevice device) {
		isNeedConnecting = true;
		currConnectDevice = device;
		deviceDataHandler.setDeviceAddress(currConnectDevice.getAddress());

		if (!isConnected) {
			mBluetoothGatt = currConnectDevice.connectGatt(mContext, true,
					mGattCallback);
			refreshDeviceCache(mBluetoothGatt);
		}

	}


}
