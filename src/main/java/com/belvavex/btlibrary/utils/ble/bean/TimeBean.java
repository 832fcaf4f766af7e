/*
 * Plain mutable holder for a scale date and time, the type onTimeSet delivers; fields are
 * package-private ints with matching getters and setters.
 */
package com.belvavex.btlibrary.utils.ble.bean;

public class TimeBean {
	/**
	 * Stored exactly as set; no field is range-checked, so nothing stops an invalid month or day.
	 */
	int scaleYear;
	int scaleMonth;
	int scaleDay;
	int scaleHour;
	int scaleMinth;
	int scaleSecond;

	public int getScaleYear() {
		return scaleYear;
	}

	public void setScaleYear(int scaleYear) {
		this.scaleYear = scaleYear;
	}

	public int getScaleMonth() {
		return scaleMonth;
	}

	public void setScaleMonth(int scaleMonth) {
		this.scaleMonth = scaleMonth;
	}

	public int getScaleDay() {
		return scaleDay;
	}

	public void setScaleDay(int scaleDay) {
		this.scaleDay = scaleDay;
	}

	public int getScaleHour() {
		return scaleHour;
	}

	public void setScaleHour(int scaleHour) {
		this.scaleHour = scaleHour;
	}

	public int getScaleMinth() {
		return scaleMinth;
	}

	public void setScaleMinth(int scaleMinth) {
		this.scaleMinth = scaleMinth;
	}

	public int getScaleSecond() {
		return scaleSecond;
	}

	public void setScaleSecond(int scaleSecond) {
		this.scaleSecond = scaleSecond;
	}
}
