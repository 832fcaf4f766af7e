/*
 * Drives the in-app update check: startCheckUpdate does nothing without a network, otherwise
 * isUpdate runs HttpUtil.getUdateAppInfo on a pooled thread with the caller's Handler.
 * isNeedUpdate compares fetched UpdateAppInfo with the installed version code, and dialog shows an
 * UpdateAppDialog offering the upgrade. Confirm, the cancel button and a dialog cancel such as
 * Back each call the caller's DialogDis.diaDis; confirm also opens UpdateActivity with the
 * download URL.
 */
package com.belvavex.konka.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.model.UpdateAppInfo;
import com.belvavex.konka.ui.activity.UpdateActivity;
import com.belvavex.konka.ui.widget.UpdateAppDialog;

public class CheckAppUtils {
	private static final String TAG = "CheckAppUtils";
	/**
	 * Intent extra key under which the download URL reaches UpdateActivity.
	 */
	public static final String DOWM_URL = "dowm_url";
	public static void startCheckUpdate(Context context,Handler mHandler){
		boolean isNetworkConnected = NetUtils.isNetworkConnected(context);
		// Without a connection no request is made, so the handler gets nothing from this call.
		if(!isNetworkConnected){
			return;
		}
		isUpdate(mHandler);
	}
	public static void isUpdate(final Handler mHandler) {
		UtilsThreadPoll.addFixedThreadPoll(new Runnable() {

			@Override
			public void run() {
				String urlString = Conn.GET_APP_URL;
				HttpUtil.getUdateAppInfo(urlString, mHandler);
			}
		});
	}

	/**
	 * 是否需要更新app 比较版本
	 */
	public static boolean isNeedUpdate(Activity activity, UpdateAppInfo checkAppInfo){
		boolean isNeedUpdate;
		if(activity == null || checkAppInfo == null){
			return false;
		}else {
			int version = checkAppInfo.getVersion();
			int packageCode = PackageUtils.getVersionCode(MyBase.app.mContext);
			// Strictly greater: server version 13 against installed 12 gives true, 12 against 12
			// gives false.
			if(version > packageCode){
				isNeedUpdate = true;
			}else{
				 isNeedUpdate =  false;
			}
		}
		return isNeedUpdate;
	}
	public static void dialog(final Activity activity,final UpdateAppInfo info,final DialogDis dialogDis){
		// Dismisses and forgets a dialog still held in the static field so only the new one is
		// shown.
		if (UpdateAppDialog.myUpdateAppDialog != null) {
			UpdateAppDialog.myUpdateAppDialog.dismiss();
			UpdateAppDialog.myUpdateAppDialog = null;
		}
		UpdateAppDialog.Builder builder = new UpdateAppDialog.Builder(activity);
		builder.setMeassureType(1);
		builder.setPositiveButton(activity.getResources().getString(R.string.update_app_shengji),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// dismiss() does not fire the dialog's cancel listener, so each button
						// notifies the caller here.
						dialogDis.diaDis();
						Intent intent = new Intent(activity,UpdateActivity.class);
						intent.putExtra(DOWM_URL, info.getDowmUrl());
						activity.startActivity(intent);
					}
				});
		builder.setNegativeButton(activity.getResources().getString(R.string.update_app_cnacl),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialogDis.diaDis();
					}
				});
		builder.setDialogDis(new UpdateAppDialog.Builder.DialogDis(){
			@Override
			public void disDis() {
				dialogDis.diaDis();
			}
		});
		builder.create().show();
	}

	public interface DialogDis{
		void diaDis();
	}
}
