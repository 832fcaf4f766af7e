/*
 * Holds one integer unit code with no validation of its value.
 */
package com.belvavex.btlibrary.utils.ble.bean;

//单位
public class UnitBean {

	private int unitType;

	public int getUnitType() {
		return unitType;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}
}
