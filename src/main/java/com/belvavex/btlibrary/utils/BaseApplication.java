/*
 * On process start, stores the application context and then runs at most one subclass init hook
 * chosen by AppConfig.mode, after setting the ULog level for that mode: PRODUCT uses the product
 * log mode, while DEBUG and UI_TEST both use verbose.
 */
package com.belvavex.btlibrary.utils;

import android.app.Application;
import android.content.Context;

import com.belvavex.btlibrary.utils.log.ULog;

/**
 * 应用程序Application
 * <p/>
 */
public abstract class BaseApplication extends Application {
    public Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        initModel();
    }

    private void initModel() {
        switch (AppConfig.mode) {
            case PRODUCT:
                ULog.setLogMode(ULog.MODE_PRODUCT);
                initProductModel();
                break;
            case DEBUG:
                ULog.setLogMode(ULog.MODE_VERBOSE);
                initDebugModel();
                break;
            case UI_TEST:
                ULog.setLogMode(ULog.MODE_VERBOSE);
                initUiModel();
                break;
            // The AppMode.AppMode constant lands here, so no hook runs and the log mode is left
            // unchanged.
            default:
                break;
        }
    }


    protected abstract void initUiModel();

    protected abstract void initDebugModel();

    protected abstract void initProductModel();
}
