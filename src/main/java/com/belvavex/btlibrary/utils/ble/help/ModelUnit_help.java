/*
 * Process-wide singleton holding the scale's weight unit code in one UnitBean. getInstant uses
 * double-checked locking on a volatile field, so the instance is built once even when the first
 * calls come at the same time.
 */
package com.belvavex.btlibrary.utils.ble.help;

import com.belvavex.btlibrary.utils.ble.bean.UnitBean;

public class ModelUnit_help {

    private UnitBean unitBean;

    private static volatile ModelUnit_help modelUnit_help;

    private ModelUnit_help() {
        unitBean = new UnitBean();
    }

    public static ModelUnit_help getInstant() {
        if (modelUnit_help == null) {
            synchronized (ModelUnit_help.class) {
                if (modelUnit_help == null) {
                    modelUnit_help = new ModelUnit_help();
                }
            }
        }
        return modelUnit_help;
    }

    public void setScaleUnitType(int unitType) {
        unitBean.setUnitType(unitType);
    }

    public int getScaleUnitType() {
        return unitBean.getUnitType();
    }
}
