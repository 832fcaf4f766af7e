/*
 * Reports on mobile connectivity through ConnectivityManager. Both methods branch on the subtype
 * of the TYPE_MOBILE NetworkInfo, where 0 is the unknown subtype. The two methods differ in what
 * they assume when the mobile info is missing or the subtype is known.
 */
package com.belvavex.konka.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsNet {
    /** 是否有可用的网络 */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // If the device has no mobile network info, control falls to the final return true, so
        // true here does not prove that any network is up.
        if (info != null) {
            int info_Subtype = info.getSubtype();
            switch (info_Subtype) {
                case 0:// 子类型未知时检查当前活动网络
                    NetworkInfo mobInfo = connectivity.getActiveNetworkInfo();
                    if (mobInfo != null) {
                        return mobInfo.isAvailable();
                    }
                    return false;
                // Any known subtype returns true without checking whether the mobile network is
                // connected.
                default:
                    return true;
            }
        }
        return true;
    }


    /** 是否为2G/3G/4G移动网络 */
    public static boolean isNet234G(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            int info_Subtype = info.getSubtype();
            switch (info_Subtype) {
                // An unknown subtype is not counted as mobile. Every other subtype is counted,
                // whatever its generation, when the mobile network is the connected active one.
                case 0:
                    return false;
                default:
                    NetworkInfo active = connectivity.getActiveNetworkInfo();
                    return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }
}
