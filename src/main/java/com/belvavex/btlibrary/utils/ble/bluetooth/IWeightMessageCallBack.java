/*
 * Adds the scale's own events to the link events it inherits: wake and sleep, versions, clock,
 * live and stored measurements, errors, upgrade steps, and replies to unit, time and user
 * settings. An implementer must provide every method, as BaseInterfaceActivity does, with empty
 * bodies for the events it ignores.
 */
package com.belvavex.btlibrary.utils.ble.bluetooth;

import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bean.TimeBean;
import com.belvavex.btlibrary.utils.ble.bean.WeightBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;

/**
 * 体脂秤的事件，由 WeightDataHandle 解析秤的数据后回调
 */
public interface IWeightMessageCallBack extends IBlueToothMessageCallBack {

	void onScaleWake();

	void onScaleSleep();

	void onGotScaleVersion(int scaleVer);

	void onBleVersionGot(int bleVer);

	void onGotScaleClock(int year, int month, int date, int hour, int minute, int second, int weekOfYear);

	void onFatMeasureResult(FatResultBean fatResultBean);

	void onWeightMeasureResult(WeightBean weightBean);

	void onReceiveHistoryRecord(FatResultBean fatResultBean);

	void onHistoryUploadDone();

	void onWeightOverLoad();

	void onLowPower();

	void onFatMeasureError(int type);

	void onOtaUpgradeReady(boolean result);

	void onUpgradeResponse(int pkgNo, boolean result);

	void onUpgradeResult(int result, int type);

	void onListUpdate();

	void onUnitSet(WeightDataHandle.WeightUnit unit);

	void onTimeSet(TimeBean bean);

	void onGotLastRecordEmpty();
}
