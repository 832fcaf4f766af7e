package com.belvavex.konka.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvavex.btlibrary.utils.utils.UtilsText;

import java.security.SecureRandom;

/**
 * The app's text helpers: those of UtilsText, and the id of this install.
 */
public class TextUtils extends UtilsText {

    /**
     * Six hex octets joined by colons, made once and kept for this install. The scale keeps this
     * user's records under it (with the uid appended).
     */
    public static String genertMac(Context context) {
        SharedPreferences sp = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String mac = sp.getString("mac", null);
        if (mac == null) {
            byte[] bytes = new byte[6];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                sb.append(String.format("%02x", b & 0xFF));
            }
            mac = sb.toString();
            sp.edit().putString("mac", mac).commit();
        }
        return mac;
    }
}
