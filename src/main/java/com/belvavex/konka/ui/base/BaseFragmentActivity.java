/*
 * Template screen with Bluetooth scale handling: onCreate sets the layout, binds views, opens the
 * "user" preferences file, takes the weight handler and records itself in instant before calling
 * initView, initData and bindEvent. onStop stores the stop time, and the next onResume passes it
 * to the shared helper, which is also told of restarts and stops. Resuming cancels pending
 * background and delayed-disconnect work, and login, code and registration screens stop scanning
 * instead.
 */
package com.belvavex.konka.ui.base;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.belvavex.btlibrary.utils.ble.IBtMessageCallBack;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.help.BaseFragmentActivity_help;
import com.belvavex.konka.myinterface.BleInvalidInterface;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseFragmentActivity extends BaseActivity implements IBtMessageCallBack, BleInvalidInterface {
	/**
	 * Stays 0 until the first onStop, so the first resume after creation passes 0 to the helper.
	 */
	private long activityLimitTimes = 0;
	private static final String ActivityName = "BaseFragmentActivity";

	// 体脂测量用的类
	public WeightDataHandle weightDataHandle;

	public static BaseFragmentActivity instant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		// Must follow setContentView, because binding looks the views up in the layout just set.
		ButterKnife.bind(this);
		// Runs before the subclass hooks so they can already read stored preferences.
		BaseAuxiliary.getInstant().initSharedPreferences(this, "user");
		weightDataHandle = MyBase.app.getWeightDataHandler();
		// Holds the most recently created screen until another one is resumed.
		instant = this;
		initView();
		initData();
		bindEvent();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BaseFragmentActivity_help.getInstant().initOnRestart();
	}

	@Override
	protected void onResume() {

		String resumeName = this.getClass().getName();
		ULog.i(ActivityName, "当前哪个界面 onResume()=" + resumeName);
		// The screen in front is the one the helper serves.
		instant = this;
		// Cancelled before super.onResume, so background and delayed-disconnect work stops as soon
		// as any screen returns.
		MyBase.app.getBtMsgListener().cancelBackgrounded();
		MyBase.app.getBtMsgListener().cancelDelayDisConnectAndStopScan();
		super.onResume();
		// 当前的名称
		if (!(resumeName.endsWith("LoginActivity")|| resumeName.endsWith("CodeActivity") || resumeName.endsWith("RegistActivity"))) {
			// 不是登录界面
			ULog.i("TAG", " 名称不相同  可以扫描");
			// Reached when the class name does not end in LoginActivity, CodeActivity or
			// RegistActivity; any class ending in those words takes the branch that stops
			// scanning.
			BaseFragmentActivity_help.getInstant().initOnResume(activityLimitTimes);
		} else {
			ULog.i("TAG", " 名称相同 不扫描");
			MyBase.app.getBtMsgListener().stopScanDevice();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityLimitTimes = System.currentTimeMillis();
		BaseFragmentActivity_help.getInstant().initOnStop();
	}

	/**
	 * 绑定View的事件
	 */
	protected abstract void bindEvent();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化所有View
	 */
	protected abstract void initView();

	/**
	 * 初始化Activity的layout布局
	 */
	protected abstract int initLayout();

	// 重载字体
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply custom fonts to the views this screen
		// inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
