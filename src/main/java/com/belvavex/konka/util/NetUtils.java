/*
 * Reports whether the device has a network or Wi-Fi connection by querying ConnectivityManager.
 * showToast wraps isNetworkConnected and shows the short R.string.un_work message when the device
 * is offline. The methods are static and keep no state.
 */
package com.belvavex.konka.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.R;

public class NetUtils {
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        boolean isAvilable = active != null && active.isConnected();
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            int type = info.getSubtype();
            if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                NetworkInfo infos = cm.getActiveNetworkInfo();
                isAvilable = infos != null ? infos.isAvailable() : false;
            }
        }
        return isAvilable;
    }

    /**
     * 判断WiFi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Returns the same status as isNetworkConnected; the log line queries that method a second
     * time.
     */
    public static boolean showToast(Context context) {
        boolean isCon = NetUtils.isNetworkConnected(context);
        ULog.i("", "是否连接了网络 = " + NetUtils.isNetworkConnected(context));
        if (isCon == false) {
            UToast.ShowShort(context, context.getResources().getString(R.string.un_work));
        }
        return isCon;
    }
}
