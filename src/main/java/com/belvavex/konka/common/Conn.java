/*
 * Keeps the fixed request addresses for data posts, verification-code requests and the app-version
 * check as public constants.
 */
package com.belvavex.konka.common;

public class Conn {
	
	/**
	 * 服务端数据请求地址
	 */
	public static final String BASE_URL= "http://admin.vendor.example/sys/json/dataPost";
	

	/**
	 * 验证码请求地址
	 */
	public static final String BASE_CODE= "http://client.vendor.example/api/stb/sendMsgCode";
	
	 /**
	 * 获取应用最新版本信息的url
	 */
	public static final String GET_APP_URL="http://www.appupdate.example/app/kg_version.json";
	

	
}
