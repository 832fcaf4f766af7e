/*
 * Adds body fat, resistance and a suspected-data flag to the weight and clock fields it inherits.
 * toString prints these three, then the parent's text.
 */
package com.belvavex.btlibrary.utils.ble.bean;

/**
 * 体脂测量结果：WeightDataHandle 由 0x9E（当次测量）和 0xA0（秤上保存的记录）帧填入
 */
public class FatResultBean extends WeightBean {

    private float fat;
    private int resistance;
    /**
     * This field has a setter but no getter in this class, so it is only visible through toString.
     */
    private boolean suspectedData;

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public int getResistance() {
        return resistance;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setSuspectedData(boolean suspectedData) {
        this.suspectedData = suspectedData;
    }

    @Override
    public String toString() {
        return "FatResultBean{fat=" + fat + ", resistance=" + resistance + ", suspectedData=" + suspectedData + ", " + super.toString() + "}";
    }
}
