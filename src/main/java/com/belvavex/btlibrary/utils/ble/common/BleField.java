/*
 * Holds one shared string constant, SCALE_NAME, for the Bluetooth code.
 */
package com.belvavex.btlibrary.utils.ble.common;

public class BleField {
    public static final String SCALE_NAME = "Body Fat-B";
}
