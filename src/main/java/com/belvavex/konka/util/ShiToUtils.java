/*
 * Converts between number-base strings: zero-padding to eight characters, binary or hex to
 * decimal, int to binary, octal or hex, and joining two strings with a padded second part. All
 * methods are static and independent of each other.
 */
package com.belvavex.konka.util;

import java.math.BigInteger;

public class ShiToUtils {

	/**
	 * 左侧补 0 到 8 位；长度不在 1 到 8 之间时返回 null
	 */
	public static String getBit(String str){
		String strT = null;

		String one = "0";
		String two = "00";
		String three = "000";
		String four = "0000";
		String five = "00000";
		String six = "000000";
		String seveng = "0000000";
		switch (str.length()) {
		case 1:
			strT = seveng + str;
			break;
		case 2:
			strT = six +str;
			break;
		case 3:
			strT = five + str;
			break;
		case 4:
			strT = four + str;
			break;
		case 5:
			strT = three +str;
			break;
		case 6:
			strT = two + str;
			break;
		case 7:
			strT = one +str;
			break;
		case 8:
			strT = str;
			break;
		}
		return strT;
	}
	/**
	 * 2进制转化成10进制
	 */
	public static String eTo10(String x2){
		BigInteger src1 = new BigInteger(x2, 2);
		return src1.toString();
	}
	/**
	 * Parses x2 as hexadecimal, so "ff" gives "255".
	 */
	public static String TestBigInteger(String x2){
		String show = new BigInteger(x2, 16).toString(10);  //转换
		return show;
	}

	/**
	 * 根据 x 的进制数对 n 进制标识
	 * @param x 二进制为2，八进制为8，十六进制为16
	 */
	public static String shiTo(int x,int n)
	{
		String jinZhi = null;
		switch (x) {
		case 2:
			jinZhi = Integer.toBinaryString(n);
			break;
		case 8:
			jinZhi = Integer.toOctalString(n);
			break;
		case 16:
			jinZhi = Integer.toHexString(n);
			break;

		default:
			break;
		}
		return jinZhi;
	}
	
	/**
	 * Pads a one-character hild with a leading zero before appending it to log, so ("1f", "a")
	 * gives "1f0a"; a hild of any other length is appended unchanged.
	 */
	public static String bytrLogAndHild(String log, String hild) {
		int lengh = hild.length();
		String hildCopy = "";
		String logCopy = "";

		switch (lengh) {
		case 1:
			hildCopy = "0" + hild;
			logCopy = log + hildCopy;
			break;

		default:
			logCopy = log + hild;
			break;
		}
		return logCopy;
	}

}
