/*
 * Base screen that keeps a shared registry of open screens, handles the title bar and offers
 * navigation and keyboard helpers. onCreate adds each screen to the list held by AppStateContext,
 * and finish and onDestroy remove it, so the list's last entry is the most recently created screen
 * still open; getTopActivity, removeTopActivity and stopApp rely on that order. Title-bar views
 * and clicks are wired by the generated binding, which routes both title areas into onTitle and
 * from there into the overridable left and right hooks. The Class-based start and result methods
 * build explicit intents and copy extras only when a bundle is given.
 */
package com.belvavex.konka.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.R;
import com.belvavex.konka.help.AppStateContext;
import com.belvavex.konka.myinterface.ActivityCallBack;
import com.belvavex.konka.myinterface.ActivityLayerFunc;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity implements ActivityCallBack, ActivityLayerFunc {

	@BindView(R.id.rl_title_groud_bar)
	public RelativeLayout rl_title_groud_bar;
	@BindView(R.id.tv_title_left_bar)
	public TextView tv_title_left_bar;
	@BindView(R.id.iv_title_left_bar)
	public ImageView iv_title_left_bar;
	@BindView(R.id.tv_title_left_name_bar)
	public TextView tv_title_left_name_bar;
	@BindView(R.id.tv_title_middle_bar)
	public TextView tv_title_middle_bar;
	@BindView(R.id.iv_title_middle_bar)
	public ImageView iv_title_middle_bar;
	@BindView(R.id.tv_title_rightLeft_bar)
	public TextView tv_title_rightLeft_bar;
	@BindView(R.id.iv_title_rightLeft_bar)
	public ImageView iv_title_rightLeft_bar;
	@BindView(R.id.tv_title_right_bar)
	public TextView tv_title_right_bar;
	@BindView(R.id.iv_title_right_bar)
	public ImageView iv_title_right_bar;

	/**
	 * Receives clicks from both title containers; any other id falls to default and does nothing.
	 */
	@OnClick({ R.id.rl_title_left_bar, R.id.rl_title_right_bar })
	void onTitle(RelativeLayout rl) {
		switch (rl.getId()) {
		case R.id.rl_title_left_bar:
			onTitleLeftClick();
			break;

		case R.id.rl_title_right_bar:
			onTitleRightClick();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// Appended at the end, so the registry order follows creation order.
		AppStateContext.getInstant().getActivityList().add(this);
	}

	/* 可以被覆写的 */
	public void onTitleLeftClick() {

	}

	/* 可以被覆写的 */
	public void onTitleRightClick() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super so the closing screen slides out to the right while the previous one
		// slides in from the left.
		overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
	}

	/**
	 * where == 1 returns the width in pixels; any other value, such as 0 or 2, returns the height.
	 */
	public int getWindowWh(int where) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (where == 1)
			return dm.widthPixels;
		else
			return dm.heightPixels;
	}

	@Override
	protected void onDestroy() {
		// Removing here also covers screens the system destroys without going through finish.
		AppStateContext.getInstant().getActivityList().remove(this);
		super.onDestroy();
	}
	
	private volatile boolean isExit = false;

	/**
	 * The first call shows a toast and opens a 2000 ms window. A second call inside that window
	 * finishes every registered screen. The flag is reset on the Timer's own thread, which then
	 * ends.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			UToast.ShowShort(this, getResources().getString(R.string.exit_app));
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					timer.cancel();
				}
			}, 2000);
		} else {
			stopApp();
		}
	}

	/**
	 * Every finish, including the one in setResultOk, drops the screen from the registry before
	 * the framework closes it.
	 */
	public void finish() {
		AppStateContext.getInstant().getActivityList().remove(this);
		super.finish();
	}

	public void stopApp() {
		// Works on a copy because each BaseActivity.finish removes itself from the registry while
		// the loop is still running.
		List<Activity> activities = new ArrayList<Activity>(AppStateContext.getInstant().getActivityList());
		for (Activity activity : activities) {
			activity.finish();
		}
		// Emptied afterwards so the registry holds nothing even if some finish did not remove its
		// own entry.
		AppStateContext.getInstant().getActivityList().clear();
	}

	public void removeTopActivity() {
		// With one screen or none registered nothing happens, so the last screen is never closed
		// here.
		if (AppStateContext.getInstant().getActivityList().size() > 1) {
			Activity topAct = AppStateContext.getInstant().getActivityList().get(
					AppStateContext.getInstant().getActivityList().size() - 1);
			topAct.finish();
		}
	}

	/**
	 * Returns the last registered screen, or null when the registry is empty.
	 */
	public Activity getTopActivity() {
		return AppStateContext.getInstant().getActivityList().size() > 0 ? AppStateContext.getInstant()
				.getActivityList().get(AppStateContext.getInstant().getActivityList().size() - 1) : null;
	}

	@Override
	public void startActivity(Class<?> openClass, Bundle extra) {
		Intent intent = new Intent(BaseActivity.this, openClass);
		// A null bundle starts the screen with no extras.
		if (extra != null) {
			intent.putExtras(extra);
		}
		startActivity(new Intent(intent));
	}

	@Override
	public void startActivityForResult(Class<?> openClass, int requestCode, Bundle extra) {
		Intent intent = new Intent(BaseActivity.this, openClass);
		if (extra != null) {
			intent.putExtras(extra);
		}
		// The result comes back to onActivityResult of this screen with the same requestCode.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void setResultOk(Bundle extra) {
		Intent intent = new Intent();
		if (extra != null) {
			intent.putExtras(extra);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void showProgressDialog() {

	}

	@Override
	public void hideProgressDialog() {

	}

	@Override
	public boolean showSoftKeyboard(View focusView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the input manager's
		// result is returned as is.
		return imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public boolean hideSoftKeyboard(View focusView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}

	/**
	 * 切换软键盘的显示状态
	 */
	@Override
	public void ishideSoftKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 判断输入法是否显示
	 */
	@Override
	public boolean isShowHide() {

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = inputManager.isActive();// 判断键盘是否打开
		
		return isOpen;
	}

	@Override
	public void initInstalltion() {
		// Acts only when this screen is not the root of its task; a launcher MAIN intent then
		// means the app was opened again from the launcher on top of an existing task, so this
		// extra copy is closed.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			ULog.i("", " bao   intent = " + intent);
			if (intent != null) {
				String action = intent.getAction();
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					finish();
				}
			}
		}
	}
	
	/**
	 * 通过Handler发送消息
	 */
	public void goToHandler(Handler mHandler, int what, int arg1, Object obj) {
		// Message.obtain takes a message from the shared pool rather than allocating one; mHandler
		// must not be null.
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
}
