/*
 * Observer callbacks that CharSubject calls on a database update and on scale wake, sleep,
 * disconnect or Bluetooth close.
 */
package com.belvavex.konka.myinterface.observer_model;

public interface CharInterface {
		
	public void dataChangeUpdateSplite();
	
	public void scaleWake();
	
	public void scaleSeelp();
	
	public void scaleDisconnect();
	
	public void scaleCloseBluetooth();
}
