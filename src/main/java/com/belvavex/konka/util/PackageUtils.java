/*
 * Reads the installed app's version code from the package manager, giving 0 when the package can't
 * be found, and tells whether the default locale's language is Chinese.
 */
package com.belvavex.konka.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class PackageUtils {

    /**
     * 当前安装的版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 系统语言是否为中文
     */
    public static boolean getSystemLanguage() {
        // Only the language code is compared, so zh_CN and zh_TW both give true.
        return Locale.getDefault().getLanguage().equals("zh");
    }
}
