/*
 * Static helpers for the app's screens: a phone number check, kg/lb and Celsius/Fahrenheit
 * conversion, one-decimal rounding or truncation, screen size, dp/px scaling, an empty-string test
 * and hiding the soft keyboard.
 */
package com.belvavex.btlibrary.utils.utils;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

public class UtilsText {
    //验证手机号码
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // matches needs the whole string to fit, so spaces or a country prefix fail.
        return mobiles.matches(telRegex);
    }

    //kg转lb 保留1位小数
    public static float originalKgTolbOneNum(float data) {
        // 144480/65536 is about 2.2046 lb per kg. For example, 70 kg gives 10113600/65536 =
        // 154.32, which rounds to 154.3.
        float ValueLb = data * 144480 / 65536;
        float data2 = saveOneNum(ValueLb);

        return data2;
    }

    //lb转kg 保留1位小数
    public static float originalLbTokgOneNum(float data) {
        float ValueKG = data / 144480 * 65536;
        float data2 = saveOneNum(ValueKG);

        return data2;
    }


    //kg转lb 不做舍入
    public static float originalKgTolb(float data) {
        float ValueLb = data * 144480 / 65536;

        return ValueLb;
    }

    //lb转kg 不做舍入
    public static float originalLbTokg(float data) {
        float ValueKG = data / 144480 * 65536;

        return ValueKG;
    }

    //保留一位小数
    public static float saveOneNum(float number) {
        // Math.round rounds half up: 154.32 becomes 1543.2, then 1543, then 154.3. The cast makes
        // the division by 10 a float division.
        float num = (float) Math.round(number * 10) / 10;
        return num;
    }

    //截取保留一位小数
    static public float saveBottomOneNum(float fNumber) {

        String lbString = String.valueOf(fNumber);

        // Cuts the decimal text one digit after the point instead of rounding, so 98.76 becomes
        // 98.7 and -3.45 becomes -3.4.
        float value = Float.parseFloat(lbString.substring(0, lbString.indexOf(".") + 2));

        return value;
    }

    //获取 只留整数
    static public int giveNum(String num) {
        // Half-up here rounds away from zero, so "2.5" gives 3 and "-2.5" gives -3. A non-numeric
        // string throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(num).setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.intValue();
    }

    //转化华氏度
    public static float temperatureConversion(float wendu) {
        // 37 gives about 98.6, which is then truncated, not rounded, to one decimal.
        float value = wendu * 1.8F + 32.0F;
        float huaWendu = saveBottomOneNum(value);
        return huaWendu;
    }

    //获取屏幕的高度
    static public int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
        return height;
    }


    //获取屏幕的宽度
    static public int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        return width;
    }

    //dip2px
    static public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 10.3
        // dp at density 2 is 20.6, plus 0.5 gives 21.
        return (int) (dpValue * scale + 0.5f);
    }

    //px2dip
    static public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    //判断字符串为空
    static public boolean isEmpty(String data) {
        return null == data || data.equals("");
    }

    // 隐藏软键盘
    static public boolean hideInput(Context activity, View context) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.hideSoftInputFromWindow(context.getWindowToken(), 0);
    }

}
