/*
 * Two String fields with getters and setters. Renaming either field changes the key Gson writes
 * for it.
 */
package com.belvavex.konka.model;

/**
 * 体重上传的数据，Gson 以字段名作为请求的键：weight、time
 */
public class WeightData {

    private String weight;

    private String time;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
