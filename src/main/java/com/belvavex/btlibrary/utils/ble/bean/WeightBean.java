/*
 * Plain holder for one reading's user id, weight and clock parts from year to second, plus
 * weekOfYear. No value is range-checked or converted, and toString prints every field.
 */
package com.belvavex.btlibrary.utils.ble.bean;

/**
 * 称重结果：WeightDataHandle 由 0x9F 帧填入；体脂结果在此之上另有脂肪与阻抗
 */
public class WeightBean {

    /**
     * userId and weekOfYear have setters but no getters here, so they are only visible in
     * toString.
     */
    private int userId;
    private float weight;
    /**
     * Each date and time part is kept as a separate int, exactly as set. They are never combined
     * into a calendar value, so a zero month or day stays zero.
     */
    private int year;
    private int month;
    private int date;
    private int hour;
    private int minute;
    private int second;
    private int weekOfYear;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    @Override
    public String toString() {
        return "WeightBean{userId=" + userId + ", weight=" + weight + ", year=" + year + ", month=" + month + ", date=" + date + ", hour=" + hour + ", minute=" + minute + ", second=" + second + ", weekOfYear=" + weekOfYear + "}";
    }
}
