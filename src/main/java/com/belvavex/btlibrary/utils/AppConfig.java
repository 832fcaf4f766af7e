/*
 * Holds the global app mode that selects startup logging and initialization.
 */
package com.belvavex.btlibrary.utils;

public final class AppConfig {
	private AppConfig(){
		
	}
	public static AppMode mode = AppMode.PRODUCT;
	public enum AppMode{
		PRODUCT,DEBUG,UI_TEST,AppMode
	}
	private static AppConfig intance;
}
