/*
 * Callbacks an implementer receives when a fat, impedance or age value is invalid.
 */
package com.belvavex.konka.myinterface;

public interface BleInvalidInterface {
	
	//无效脂肪
	public void fatInvalid();
	
	//无效阻抗
	public void mousicInvalid();
	
	//无效年龄
	public void ageInvalid();

}
