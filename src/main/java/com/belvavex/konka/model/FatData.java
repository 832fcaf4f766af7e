/*
 * Holds one body-fat scale reading as plain properties read and written through getter/setter
 * pairs, with no checks or conversion. Most measures are boxed Float and stay null until set,
 * while visceral fat and metabolism are primitives that start at zero.
 */
package com.belvavex.konka.model;

/**
 * 用于体脂秤数据
 */
public class FatData {

	/**
	 * 肌肉量
	 */
	private Float muscle;
	/**
	 * 脂肪率
	 */
	private Float adiposerate;
	/**
	 * 内脏脂肪
	 */
	private float visceralfat;
	/**
	 * 水分
	 */
	private Float moisture;
	/**
	 * 骨量
	 */
	private Float bone;
	/**
	 * 基础代谢
	 */
	private double metabolism;
	/**
	 * bmi 指数
	 */
	private Float bmi;

	/**
	 * 时间
	 */
	private String time;

	public Float getMuscle() {
		return muscle;
	}

	public void setMuscle(Float muscle) {
		this.muscle = muscle;
	}

	public Float getAdiposerate() {
		return adiposerate;
	}

	public void setAdiposerate(Float adiposerate) {
		this.adiposerate = adiposerate;
	}

	/**
	 * Unlike the boxed measures, this returns 0 when never set, so a caller cannot tell an absent
	 * value from a real zero.
	 */
	public float getVisceralfat() {
		return visceralfat;
	}

	public void setVisceralfat(float visceralfat) {
		this.visceralfat = visceralfat;
	}

	public Float getMoisture() {
		return moisture;
	}

	public void setMoisture(Float moisture) {
		this.moisture = moisture;
	}

	public Float getBone() {
		return bone;
	}

	public void setBone(Float bone) {
		this.bone = bone;
	}

	/**
	 * The accessor pair is named BasalMetabolism while the field is metabolism; both refer to the
	 * same double, which starts at 0.0.
	 */
	public double getBasalMetabolism() {
		return metabolism;
	}

	public void setBasalMetabolism(double basalMetabolism) {
		this.metabolism = basalMetabolism;
	}

	public Float getBmi() {
		return bmi;
	}

	public void setBmi(Float bmi) {
		this.bmi = bmi;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
}
