/*
 * Plain holder for one measurement: weight, the body composition values, a score, resistance and
 * six separate time parts. getOrganizationTome joins the time parts into one string, and every
 * other method is a getter or setter. dbz, physicalAge, scour and the time parts have setters
 * only, so outside code can read the time only through that joined string.
 */
package com.belvavex.konka.model;

import java.util.Locale;

/**
 * 一次测量：UtilsFat 由秤的结果算出各项值，测量界面显示并上传
 */
public class ModelNewHistoryData {

    private float weight;
    private float fat;
    private float water;
    private int bmr;
    private float rzzf;
    private float mousic;
    private float bone;
    private float dbz;
    private float bmi;
    private int physicalAge;
    private int scour;
    private int resistance;
    private int year;
    private int month;
    private int date;
    private int hour;
    private int minute;
    private int second;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getWater() {
        return water;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public float getRzzf() {
        return rzzf;
    }

    public void setRzzf(float rzzf) {
        this.rzzf = rzzf;
    }

    public float getMousic() {
        return mousic;
    }

    public void setMousic(float mousic) {
        this.mousic = mousic;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public void setDbz(float dbz) {
        this.dbz = dbz;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setPhysicalAge(int physicalAge) {
        this.physicalAge = physicalAge;
    }

    public void setScour(int scour) {
        this.scour = scour;
    }

    public int getResistance() {
        return resistance;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * 测量时间，服务端 time 字段的格式 yyyy-MM-dd HH:mm:ss
     */
    public String getOrganizationTome() {
        // Each part is zero-padded to its width, so a month of 3 becomes "03". A year longer than
        // four digits is printed in full and widens the string. Locale.US keeps the digits ASCII
        // whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, date, hour, minute, second);
    }
}
