package com.belvavex.konka.enums;

/**
 * Bounds and substitute values used by filterCustomBean.
 */
public enum ScaleInfo {

    SCALE_AGE_MIN(18), SCALE_AGE_MAX(80),

    SCALE_WEIGHT_MIN(0), SCALE_WEIGHT_NORMAL(60),

    SCALE_IMPEDANCE_MIN(0), SCALE_IMPEDANCE_NORMAL(65535);

    private int value;

    ScaleInfo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
