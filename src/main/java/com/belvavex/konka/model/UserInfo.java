/*
 * Seven String fields with plain getters and setters. Nothing here parses or checks them, so a
 * caller that needs a number from weight, height or age must convert it and handle null or
 * non-numeric text.
 */
package com.belvavex.konka.model;

import java.io.Serializable;

/**
 * The logged-in user. Stored by BaseAuxiliary.putObject with ObjectOutputStream, so it is
 * Serializable; every field is kept as text, as the server sends it.
 */
public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets stored copies be read back after the class is rebuilt. A field
     * added later comes back null from an older copy, and changing a field's type makes reading an
     * older copy fail.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String weight;
    private String height;
    private String workType;
    private String sex;
    private String age;
    private String broadDay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBroadDay() {
        return broadDay;
    }

    public void setBroadDay(String broadDay) {
        this.broadDay = broadDay;
    }
}
