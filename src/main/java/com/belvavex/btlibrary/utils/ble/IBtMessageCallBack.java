/*
 * Receives the events the Bluetooth scale layer reports to the app, reached through the data
 * handler's getMsgCallBack(). In the GATT listener, onDeviceConnected fires only after the
 * notification descriptor write succeeds, not when the link comes up. onDisConnected fires only
 * when a link that had finished service discovery drops. The remaining methods carry scale results
 * and replies: weight and body-composition data, history records and end of upload, clock, unit
 * and version replies, and OTA upgrade progress.
 */
package com.belvavex.btlibrary.utils.ble;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bean.TimeBean;
import com.belvavex.btlibrary.utils.ble.bean.WeightBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;

public interface IBtMessageCallBack {

	/**
	 * 指定地址设备连接上
	 */
	void onDeviceConnected();

	/**
	 * 蓝牙打开
	 */
	void onBluetoothOpened();

	/**
	 * 蓝牙关闭
	 */
	void onBluetoothClosed();

	/**
	 * 搜索到设备
	 */
	void onDiscovered(BluetoothDevice device);

	/**
	 * 体重超载
	 */
	void onWeightOverLoad();

	/**
	 * 测重结果信息返回
	 */
	void onWeightMeasureResult(WeightBean weightBean);

	/**
	 * 测身体成分出错
	 */
	void onFatMeasureError(int dataError);

	/**
	 * 测身体成分结果
	 */
	void onFatMeasureResult(FatResultBean fatResultBean);

	/**
	 * 接收历史数据
	 */
	void onReceiveHistoryRecord(FatResultBean fatResultBean);

	/**
	 * 收到历史上传结束
	 */
	void onHistoryUploadDone();

	/**
	 * 收到最新历史数据是空
	 */
	void onGotLastRecordEmpty();

	/**
	 * 收到秤版本号
	 */
	void onGotScaleVersion(int scaleVersion);

	/**
	 * 时间设置成功
	 */
	void onTimeSet(TimeBean timeResult);

	/**
	 * 单位设置成功
	 */
	void onUnitSet(WeightDataHandle.WeightUnit weightUnit);

	/**
	 * 收到设备时间
	 */
	void onGotScaleClock(int year, int month, int day, int hour, int minute,
						 int second, int week);

	/**
	 * 设备列表改变
	 */
	void onListUpdate();

	/**
	 * 断开连接
	 */
	void onDisConnected();

	/**
	 * 进入OTA
	 */
	void onOtaUpgradeReady(boolean isOtaUpgradeReady);

	/**
	 * OTA升级响应
	 */
	void onUpgradeResponse(int otaStatus, boolean isRespSuccess);

	/**
	 * OTA升级状态
	 */
	void onUpgradeResult(int otaStatus, int packageIndex);

	/**
	 * 收到固件版本
	 */
	void onBleVersionGot(int version);

	/**
	 * 体重秤休眠
	 */
	void onScaleSleep();


	/**
	 * 体重秤唤醒
	 */
	void onScaleWake();

	/**
	 * 低电量
	 */
	void onLowPower();

}
