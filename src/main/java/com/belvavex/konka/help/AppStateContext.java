/*
 * Keeps app-wide state in one lazily created instance. That state is a list of activities and a
 * flag set through setWeightTs. getActivityList returns the live list itself, so callers add and
 * remove activities on it directly.
 */
package com.belvavex.konka.help;

import android.app.Activity;

import com.belvavex.konka.ui.base.BaseAuxiliary;

import java.util.ArrayList;
import java.util.List;

/**
 * app状态相关的对象
 */
public class AppStateContext {

    private static AppStateContext appStateContext = null;
    private List<Activity> activityList = new ArrayList<>();//保存app所有activity
    /**
     * 是否是体重秤
     */
    private boolean isWeightTs;

    private AppStateContext() {
    }

    public static AppStateContext getInstant() {
        if (appStateContext == null) {
            // The second null test inside the lock stops two threads that both passed the first
            // test from each creating an instance. The lock is the BaseAuxiliary class object, not
            // this class.
            synchronized (BaseAuxiliary.class) {
                if (appStateContext == null) {
                    appStateContext = new AppStateContext();
                }
            }
        }
        return appStateContext;
    }

    public boolean isWeightTs() {
        return isWeightTs;
    }

    public void setWeightTs(boolean weightTs) {
        isWeightTs = weightTs;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }


}
