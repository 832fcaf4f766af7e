/*
 * Keeps one lazily created holder of a CsAlgoBuilderEx and feeds it user body data. The impedance
 * is either given directly or derived from a body-fat value through the library's getResistance.
 * initCsAlgoBuilderEx must run first, because builderEx is null until then. Static helpers round
 * BMI and a percentage to one decimal.
 */
package com.belvavex.calibrary;

import com.chipsea.healthscale.CsAlgoBuilderEx;

public class CsScaleFat {

    private static CsScaleFat csScaleFat;
    private CsAlgoBuilderEx builderEx;

    private CsScaleFat() {
    }

    public static CsScaleFat getInstant() {
        if (csScaleFat == null) {
            synchronized (CsScaleFat.class) {
                if (csScaleFat == null) {
                    csScaleFat = new CsScaleFat();
                }
            }
        }
        return csScaleFat;
    }

    public CsAlgoBuilderEx getCsAlgoBuilderEx() {
        return builderEx;
    }

    public void initCsAlgoBuilderEx() {
        builderEx = new CsAlgoBuilderEx();
    }

    /**
     * Shifts sex down by one before the byte cast, so 1 is passed as 0 and 2 as 1.
     */
    public CsAlgoBuilderEx setUserInfo(float height, float weight, int sex, int age, float zk) {
        builderEx.setUserInfo(height, weight, (byte) (sex - 1), age, zk);
        return builderEx;
    }

    public CsAlgoBuilderEx setUserInfoResistance(float height, float weight, int sex, int age,
                                                 float fat) {
        float zk = getResistance(height, weight, sex, age, fat);
        builderEx.setUserInfo(height, weight, (byte) (sex - 1), age, zk);

        return builderEx;
    }

    private float getResistance(float height, float weight, int sex, int age, float fat) {
        return CsAlgoBuilderEx.getResistance(height, (byte) (sex - 1), weight, age, fat);
    }

    /**
     * Height is in centimetres: 70 at 175 gives 70 / 3.0625 = 22.857, then 228.57 rounds to 229
     * and the result is 22.9.
     */
    public static float getBmi(float weigh, float height) {
        float bmi = weigh / ((height * height) / 10000f);
        // 四舍五入 保留一位小数
        return (float) Math.round(bmi * 10) / 10;
    }

    /**
     * For 15 and 60 this yields 25.0, and a dbz above weight is capped at 100.
     */
    public static float dbzKgToPer(float dbz, float weight) {
        float preF = (dbz / weight) * 100;
        // 精确到一位小数
        // 大于100 的最大值为100
        return Math.min(((float) Math.round(preF * 10) / 10), 100);
    }
}
