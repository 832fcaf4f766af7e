/*
 * Pairs the two weight units, kilograms and pounds, with int codes 0 and 1.
 */
package com.belvavex.btlibrary.utils.ble.common;

public enum ScaleUnit {
    KG(0), LB(1);

    private int unit;

    private ScaleUnit(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }
}
