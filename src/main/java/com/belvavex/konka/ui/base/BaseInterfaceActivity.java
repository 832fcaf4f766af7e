/*
 * Events that need a reply to the scale pass weightDataHandle, inherited from
 * BaseFragmentActivity, to the helper. After the clock sync, onTimeSet hands off to the helper's
 * onGotScaleClock. After the user info is taken, onListUpdate asks for the stored records, each
 * record goes to getFatHistoryResult, and onHistoryUploadDone closes the run. Link changes reach
 * the observers through ConcreteSubject, and the remaining events end in empty bodies.
 */
package com.belvavex.konka.ui.base;

import android.bluetooth.BluetoothDevice;

import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bean.TimeBean;
import com.belvavex.btlibrary.utils.ble.bean.WeightBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.help.BaseFragmentActivity_help;
import com.belvavex.konka.myinterface.observer_model.CharInterface;
import com.belvavex.konka.myinterface.observer_model.ConcreteSubject;

/**
 * Base of every screen: passes each scale event to BaseFragmentActivity_help and to the observers
 * of ConcreteSubject. The observer and prompt methods do nothing unless a screen overrides them.
 */
public abstract class BaseInterfaceActivity extends BaseFragmentActivity implements CharInterface {

	private static final String TAG = "BaseInterfaceActivity";

	@Override
	public void onDiscovered(BluetoothDevice device) {
		// The device goes straight to the helper; this class keeps no reference to it.
		BaseFragmentActivity_help.getInstant().getDevice(device);
	}

	@Override
	public void onDeviceConnected() {
		BaseFragmentActivity_help.getInstant().connectDevice();
	}

	@Override
	public void onScaleWake() {
		// The helper is told first, then the observers; onScaleSleep keeps the same order.
		BaseFragmentActivity_help.getInstant().onScaleWake(weightDataHandle);
		ConcreteSubject.getInsten().scaleWake();
	}

	@Override
	public void onScaleSleep() {
		BaseFragmentActivity_help.getInstant().onScaleSleep();
		ConcreteSubject.getInsten().scaleSeelp();
	}

	@Override
	public void onDisConnected() {
		// Disconnect and Bluetooth-off reach only the observers, not the helper.
		ConcreteSubject.getInsten().scaleDisConnect();
	}

	@Override
	public void onBluetoothClosed() {
		ConcreteSubject.getInsten().scaleCloseBooth();
	}

	@Override
	public void onBluetoothOpened() {
		// Bluetooth turning on is only logged; no scan or connection starts from here.
		ULog.i(TAG, "bluetooth opened.");
	}

	@Override
	public void onGotScaleVersion(int scaleVersion) {
		BaseFragmentActivity_help.getInstant().onGotScaleVersion(weightDataHandle, scaleVersion);
	}

	@Override
	public void onBleVersionGot(int version) {
		BaseFragmentActivity_help.getInstant().onBleVersionGot(version);
	}

	@Override
	public void onUnitSet(WeightDataHandle.WeightUnit weightUnit) {
		BaseFragmentActivity_help.getInstant().onUnitSet(weightDataHandle, weightUnit);
	}

	/**
	 * The scale's answer to the clock sync.
	 */
	@Override
	public void onTimeSet(TimeBean timeResult) {
		// This goes to the helper's onGotScaleClock with this activity and the handle, not to the
		// onGotScaleClock callback below, which does nothing.
		BaseFragmentActivity_help.getInstant().onGotScaleClock(this, weightDataHandle);
	}

	@Override
	public void onGotScaleClock(int year, int month, int day, int hour, int minute, int second, int week) {
	}

	/**
	 * The scale took the user info: ask it for the records it kept.
	 */
	@Override
	public void onListUpdate() {
		BaseFragmentActivity_help.getInstant().getScaleToHistory(weightDataHandle);
	}

	@Override
	public void onFatMeasureResult(FatResultBean fatResultBean) {
		// Unlike a stored record, a live result is passed on without weightDataHandle.
		BaseFragmentActivity_help.getInstant().getFatMeasureResult(fatResultBean);
	}

	@Override
	public void onReceiveHistoryRecord(FatResultBean fatResultBean) {
		BaseFragmentActivity_help.getInstant().getFatHistoryResult(weightDataHandle, fatResultBean);
	}

	@Override
	public void onHistoryUploadDone() {
		BaseFragmentActivity_help.getInstant().onHistoryUploadDone();
	}

	/**
	 * The empty overrides from here on drop their events unless a subclass overrides them, so
	 * weight-only results, overload, errors, empty last record, low power and upgrade steps reach
	 * neither the helper nor the observers.
	 */
	@Override
	public void onWeightMeasureResult(WeightBean weightBean) {
	}

	@Override
	public void onWeightOverLoad() {
	}

	@Override
	public void onFatMeasureError(int dataError) {
	}

	@Override
	public void onGotLastRecordEmpty() {
	}

	@Override
	public void onLowPower() {
	}

	@Override
	public void onOtaUpgradeReady(boolean isOtaUpgradeReady) {
	}

	@Override
	public void onUpgradeResponse(int otaStatus, boolean isRespSuccess) {
	}

	@Override
	public void onUpgradeResult(int otaStatus, int packageIndex) {
	}

	/**
	 * The three invalid-value prompts only write a log line here.
	 */
	@Override
	public void fatInvalid() {
		ULog.i(TAG, "fat invalid.");
	}

	@Override
	public void mousicInvalid() {
		ULog.i(TAG, "muscle invalid.");
	}

	@Override
	public void ageInvalid() {
		ULog.i(TAG, "age invalid.");
	}

	/**
	 * The observer hooks are empty, so a screen must override the ones it cares about.
	 */
	@Override
	public void dataChangeUpdateSplite() {
	}

	@Override
	public void scaleWake() {
	}

	@Override
	public void scaleSeelp() {
	}

	@Override
	public void scaleDisconnect() {
	}

	@Override
	public void scaleCloseBluetooth() {
	}
}
