/*
 * Shows toasts, reusing one cached short Toast and one cached long Toast, so a new message
 * replaces the text of the one on screen instead of queueing behind it. ShowTask instead posts a
 * fresh short toast to the main thread, so it can be called from any thread.
 */
package com.belvavex.btlibrary.utils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UToast {

	/**
	 * Created on first use with the first caller's context and kept for the life of the process.
	 */
	private static Toast toastShort = null;
	private static Toast toastLong = null;

	public static void ShowShort(Context context, String content) {
		if (toastShort == null) {
			toastShort = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(content);
		}
		toastShort.show();
	}

	public static void ShowShort(Context context, int resId) {
		if (toastShort == null) {
			toastShort = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(resId);
		}
		toastShort.show();
	}

	public static void ShowLong(Context context, String content) {
		if (toastLong == null) {
			toastLong = Toast.makeText(context, content, Toast.LENGTH_LONG);
		} else {
			toastLong.setText(content);
		}
		toastLong.show();
	}

	public static void ShowLong(Context context, int resId) {
		if (toastLong == null) {
			toastLong = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		} else {
			toastLong.setText(resId);
		}
		toastLong.show();
	}

	public static void ShowTask(final Context context, final String content) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
