/*
 * Encodes a UserInfo into a seven-byte parameter packet. The packet holds the fixed 0xfd 0x53
 * prefix, the weight in tenths as a high then a low byte, an activity byte, a byte with sex in the
 * top bit and age below it, and the height. Two private helpers compute the two flag bytes.
 */
package com.belvavex.konka.util;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.model.UserInfo;

public class UtilsBle {
	private static final String TAG = "UtilsBle"; 
	/**
	 * 下发参数
	 * @param userInfo
	 */
	public static  byte[] sendparam(UserInfo userInfo){
		int userHeight = Integer.parseInt(userInfo.getHeight());
		int weight1 = Math.round(Float.parseFloat(userInfo.getWeight()) * 10);
		int hildWeight = (weight1&0x0000FF00) >> 8;
		int logWeight = (weight1&0x000000FF) ;
		int age = Integer.parseInt(userInfo.getAge());
		int userWork = Integer.parseInt(userInfo.getWorkType());
		
		int sex = Integer.parseInt(userInfo.getSex());//用户信息中的男女	0=man,1=woman
		byte[] param = new byte[] { (byte) 0xfd, (byte) 0x53, (byte)hildWeight, (byte)logWeight,(byte) isAthlete(userWork),(byte) getGenterAge(sex,age),(byte) userHeight};
		ULog.i(TAG, "下发的用户信息 userHeight="+userHeight + " weight="+weight1 + " birthday="+userInfo.getBroadDay() + " userWork="+userWork + " sex="+sex);
		return param;
	}
	/**
	 * Sex 0 sets bit 7 (128), so age must stay below 128 to leave that bit clear.
	 */
	private static int getGenterAge(int sex, int age) {
		int genderAge = 0;
		if (sex == 0)
			genderAge = 128;
		else
			genderAge = 0;
		return genderAge | age;
	}

	/**
	 * Starts at 64; work type 1 gives 80, work type 3 gives 96, and 2 or any other value leaves
	 * 64.
	 */
	private static int isAthlete(int userWork) {
		int isAthlete = 64;
		switch (userWork) {
		case 1:
			isAthlete += 16;
			break;
		case 2:
			break;
		case 3:
			isAthlete += 32;
			break;
		}
		return isAthlete;
	}

}
