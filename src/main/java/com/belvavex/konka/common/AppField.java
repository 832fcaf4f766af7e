/*
 * Holds constants shared across the app. These are the preference file name and the keys for the
 * last login's name, password, mobile, birthday, auth key, user id and saved user object. They
 * also cover the JSON field names for each body metric exchanged with the server, the min/max
 * bounds per metric, and the measurement result codes 0–3. dealMeasurePrompt writes those result
 * codes into BaseStateAuxiliary.measureErrorType. The login state values are the strings "1" and
 * "0", not booleans.
 */
package com.belvavex.konka.common;

/**
 * Only static final fields; nothing here is ever instantiated or changed.
 */
public class AppField {
	
	/**
	 * 存储数据的sp名称
	 */
	public static final String SHARE_PRE_NAME = "user";

	/**
	 *一般测量过程出现
	 */
	public static final int MEASURE_TYPE_NORMAL = 0;
	/**
	 *年龄错误提示
	 */
	public static final int MEASURE_TYPE_AGE_ERROR = 1;
	
	/**
	 *脂肪错误提示
	 */
	public static final int MEASURE_TYPE_FAT_ERROR = 2;
	
	/**
	 *肌肉错误提示
	 */
	public static final int MEASURE_TYPE_MOUSIC_ERROR = 3;

	/**
	 *已登录
	 */
	public static final String IS_LOGING = "1";
	
	/**
	 *未登录
	 */
	public static final String NO_LOGING = "0";
	
	
	/**
	 *上次登录用户名的key
	 */
	public static final String LOGIN_USER_NAME = "name";
	
	/**
	 *上次登录用户密码的key
	 */
	public static final String LOGIN_USER_PASS = "pass";
	
	/**
	 *上次登录用户mobile的key
	 */
	public static final String LOGIN_TAG_MOBILE = "mobile";
	
	/**
	 *上次登录用户birthday的key
	 */
	public static final String LOGIN_TAG_BIRTHDAY = "birthday";
	
	/**
	 *上次登录用户授权码authkey的key
	 */
	public static final String LOGIN_TAG_AUTHKEY = "authkey";

    /**
	 *上次登录用户id的key
	 */
	public static final String LOGIN_USER_ID = "login_user_id";

	/**
	 *用户登录对象保存
	 */
	public static final String LOGIN_USER_OBJECT = "login_user_object";

	/** 
	 *检测版本更新服务器挂掉的action 
	 */
	public static final String UPDATE_APP_NET_ERROR = "update_app_net_error";
	
	/** 服务端的时间 */
	public static final String JSON_TIME="time";

	/** 返回服务端的体重 */
	public static final String JSON_WEIGHT="weight";

	/** 返回服务端的皮下脂肪 */
	public static final String JSON_FAT="adiposerate";

	/** 返回服务端的基础代谢率 */
	public static final String JSON_BMR="metabolism";

	/** 返回服务端的骨量 */
	public static final String JSON_BONE="bone";



	/** 返回服务端的BMI */
	public static final String JSON_BMI="bmi";

	/** 返回服务端的肌肉质量 */
	public static final String JSON_MOUSIC="muscle";

	/** 返回服务端的身体水分 */
	public static final String JSON_WATER="moisture";

	/** 返回服务端的内脏脂肪(visceralfatRating) */
	public static final String JSON_RZZF="visceralfat";

	/** 体重最大值 */
	public static final int WeightMax=150;

	/** 体重最小值 */
	public static final int WeightMin=0;

	/** 皮下脂肪最大值 */
	public static final int FatMax=60;

	/** 皮下脂肪最小值 */
	public static final int FatMin=0;

	/** 基础代谢率最大值 */
	public static final int BmrMax=4500;

	/** 基础代谢率最小值 */
	public static final int BmrMin=500;

	/** 骨量最大值 */
	public static final int BoneMax=8;

	/** 骨量最小值 */
	public static final int BoneMin=0;

	/** BMI最大值 */
	public static final int BmiMax=90;

	/** BMI最小值 */
	public static final int BmiMin=10;

	/** 肌肉质量最大值 */
	public static final int MousicMax=90;

	/** 肌肉质量最小值 */
	public static final int MousicMin=0;

	/** 身体水分最大值 */
	public static final int WaterMax=80;

	/** 身体水分最小值 */
	public static final int WaterMin=30;

	/** 内脏脂肪(rating)最大值 */
	public static final int RzzfMax=50;

	/** 内脏脂肪(rating)最小值 */
	public static final int RzzfMin=0;


	/**
	 * The key and the action string differ in case and form ("isExitApp" vs "IS_EXIT_APP"), so one
	 * cannot stand in for the other.
	 */
	public static final String IS_EXIT_APP = "isExitApp";
    public static final String IS_EXIT_APP_ACTION = "IS_EXIT_APP";

}
