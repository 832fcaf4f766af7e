/*
 * Holds one user's age, sex, height, weight, impedance, btId and uid, and packs them into the
 * 17-byte user frame in buildCustomData. Every other method only gets, sets or prints a field.
 */
package com.belvavex.btlibrary.utils.ble.bean;

/**
 * 下发给秤的用户：秤以 btId 保存这个用户的记录
 */
public class CustomBean {

    private int age;
    private int sex;
    private int height;
    private float weight;
    private float impedance;
    private String btId;
    private long uid;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getImpedance() {
        return impedance;
    }

    public void setImpedance(float impedance) {
        this.impedance = impedance;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public long getUid() {
        return uid;
    }

    /**
     * 用户信息帧：0xAB、长度、命令 0x9A，btId 的七个字节（与 sendGetRecord 同样解析），
     * 性别、年龄、身高、体重×10、阻抗，多字节的值低位在前；秤以 0xB0 应答
     */
    public byte[] buildCustomData() {
        // A null btId, or one that does not split on ':' into exactly seven parts (for example
        // "1:2:3"), is replaced by seven "0" parts, so the frame is still built.
        String[] ids = btId == null ? new String[0] : btId.split(":");
        if (ids.length != 7) {
            ids = new String[]{"0", "0", "0", "0", "0", "0", "0"};
        }
        // Weight is sent in tenths and rounded, so 65.37 becomes 653.7 and then 654. Impedance is
        // truncated, so 500.9 becomes 500.
        int weightTen = Math.round(weight * 10);
        int impedanceValue = (int) impedance;
        byte[] data = new byte[17];
        data[0] = (byte) 0xAB;
        // The length byte 15 matches the bytes that follow it: the 17-byte frame less its first
        // two.
        data[1] = 0x0F;
        data[2] = (byte) 0x9A;
        for (int i = 0; i < 7; i++) {
            // Each part is read as hex and only its low eight bits are kept: "1A" gives 26, and
            // "1FF" gives 511, stored as 0xFF. A part that is not hex throws NumberFormatException
            // out of this method.
            data[3 + i] = (byte) Integer.parseInt(ids[i], 16);
        }
        // Sex, age and height each keep only their low byte, so a height of 300 is sent as 44.
        data[10] = (byte) sex;
        data[11] = (byte) age;
        data[12] = (byte) height;
        // The low byte goes first: 654 (0x028E) is sent as 0x8E, then 0x02. Bits above 65535 are
        // lost.
        data[13] = (byte) (weightTen & 0xFF);
        data[14] = (byte) ((weightTen >> 8) & 0xFF);
        data[15] = (byte) (impedanceValue & 0xFF);
        data[16] = (byte) ((impedanceValue >> 8) & 0xFF);
        return data;
    }

    @Override
    public String toString() {
        return "CustomBean{age=" + age + ", sex=" + sex + ", height=" + height + ", weight=" + weight
                + ", impedance=" + impedance + ", btId=" + btId + ", uid=" + uid + "}";
    }
}
