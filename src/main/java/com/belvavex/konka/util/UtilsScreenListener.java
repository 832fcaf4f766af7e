/*
 * Passes the system's screen-on, screen-off and user-present (unlock) broadcasts to a single
 * listener. begin stores the listener and registers one receiver on the context given at
 * construction, and unregisterListener removes that receiver. The two calls have to be paired on
 * the same instance. The receiver reads the listener field at each broadcast.
 */
package com.belvavex.konka.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕点亮、熄灭和解锁的监听
 */
public class UtilsScreenListener {

    private Context mContext;
    private ScreenStateListener mScreenStateListener;

    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    };

    public UtilsScreenListener(Context context) {
        mContext = context;
    }

    /**
     * The listener is stored before registering because the receiver calls it with no null check.
     */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        // Screen on and off are delivered only to receivers registered at run time, so this one is
        // registered in code rather than in the manifest.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void unregisterListener() {
        // Android throws IllegalArgumentException for a receiver that isn't registered, so this
        // must follow begin and must not run twice.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
