package com.belvavex.btlibrary.utils.ble.bean;

/**
 * 体脂测量结果：WeightDataHandle 由 0x9E（当次测量）和 0xA0（秤上保存的记录）帧填入
 */
public class FatResultBean {

    private int userId;
    private float weight;
    private float fat;
    private int resistance;
    private int year;
    private int month;
    private int date;
    private int hour;
    private int minute;
    private int second;
    private int weekOfYear;
    private boolean suspectedData;

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public int getResistance() {
        return resistance;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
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

    public void setSuspectedData(boolean suspectedData) {
        this.suspectedData = suspectedData;
    }

    @Override
    public String toString() {
        return "FatResultBean{userId=" + userId + ", weight=" + weight + ", fat=" + fat + ", resistance=" + resistance + ", year=" + year + ", month=" + month + ", date=" + date + ", hour=" + hour + ", minute=" + minute + ", second=" + second + ", weekOfYear=" + weekOfYear + ", suspectedData=" + suspectedData + "}";
    }
}
