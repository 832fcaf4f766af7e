/*
 * Wraps a CustomBean from the Bluetooth library together with flags saying whether weight,
 * impedance and age are to be updated, plus the age value itself. All three flags start false, and
 * the class only stores what it is given.
 */
package com.belvavex.konka.model;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;

public class ModelFilterCustomBean {
	
	private CustomBean customBean;
	private boolean isUpdateWeight = false, isUpdateImpedance = false, isUpdateAge = false;;
	/**
	 * The literal 00 is octal zero, so the age starts at 0.
	 */
	private int updateAge = 00;
	public CustomBean getCustomBean() {
		return customBean;
	}
	public void setCustomBean(CustomBean customBean) {
		this.customBean = customBean;
	}
	public int getUpdateAge() {
		return updateAge;
	}
	public void setUpdateAge(int updateAge) {
		this.updateAge = updateAge;
	}
	public boolean isUpdateWeight() {
		return isUpdateWeight;
	}
	public void setUpdateWeight(boolean isUpdateWeight) {
		this.isUpdateWeight = isUpdateWeight;
	}
	public boolean isUpdateImpedance() {
		return isUpdateImpedance;
	}
	public void setUpdateImpedance(boolean isUpdateImpedance) {
		this.isUpdateImpedance = isUpdateImpedance;
	}
	public boolean isUpdateAge() {
		return isUpdateAge;
	}
	/**
	 * Overloads setUpdateAge: this boolean form sets the age flag, while the int form sets the age
	 * value.
	 */
	public void setUpdateAge(boolean isUpdateAge) {
		this.isUpdateAge = isUpdateAge;
	}

}
