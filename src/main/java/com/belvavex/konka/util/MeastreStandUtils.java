/*
 * Computes body-composition reference ranges and turns single readings into localized level
 * labels, using fixed tables inside static methods that share no state. Each range method returns
 * an array of bounds, lowest first. The matching label method repeats the same table to compare a
 * reading against it, so a table edited in one must also be edited in the other. getStandQuShi
 * then maps a label string, as produced by the label methods with the same Context, to an arrow
 * drawable and a color. Sex 0 selects the male tables, as the code's own comments mark it, and any
 * other value selects the female ones.
 */
package com.belvavex.konka.util;

import android.content.Context;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UtilsText;
import com.belvavex.konka.R;

import java.util.List;

public class MeastreStandUtils {
	//====================================范围==========================================0:体重范围，1：bmi范围
	public static float[] getWeightStand(float heightValue){//在用户身高状态下的标准
		float[] bmiStandArray = {18.5f,24.0f,28.0f};
		float[] weightStandArray = {0,0,0};
		for(int i = 0; i < 3; i++){
			weightStandArray[i] = TextUtils.saveOneNum((heightValue*heightValue/10000)*bmiStandArray[i]);
		}
		return weightStandArray;
	}
	/** 体脂率范围 */
	public static float[] getFatStand(int sex,int age){
		float low=0;
		float high=0;
		if(sex==0){
			if(age<=39){
				low = 10.0f;
				high = 21.0f;
			}else if(age>=40&&age<=59){
				low = 11.0f;
				high = 22.0f;
			}else{
				low = 13.0f;
				high = 24.0f;
			}

		}else {
			if(age<=39){
				low = 20.0f;
				high = 34.0f;
			}else if(age>=40&&age<=59){
				low = 21.0f;
				high = 35.0f;
			}else{
				low = 22.0f;
				high = 36.0f;
			}
		}
		float[] fatStandArray = new float[] {low,high};
		return fatStandArray;
	}

	/**
	 * Fixed normal BMI band {18.5, 24}, the same bounds getBmiValue uses for its normal label.
	 */
	public static float[] getBmiStand(){
		float Low = 18.5f;
		float high = 24.0f;
		float[] weightStandArray = new float[] { Low, high};
		return weightStandArray;
	}

	/** 体水标准范围 */
	public static float[] getWaterStand(int Sex){
		float[] array = new float[] { 50, 65 };
		if(Sex==0){//男
			array = new float[] { 50, 65 };
		}else{//女
			array = new float[] { 45, 60 };
		}
		return array;
	}
	//==================================骨矿、基础代谢、肌肉率===========================
	/**
	 * 骨矿物质标准范围
	 * Sex 性别
	 * Weight 体重
	 */
	public static float[] getBoneStand(int Sex,float Weight){
		if(Weight==0.0f){
			Weight=60.0f;
		}
		float standard = 0.0f;
		if(Sex==0){//男性
			if(Weight<60.0f){
				standard = 2.5f;
			}
			else if(Weight>=60.0f&&Weight<75.0f){
				standard = 2.9f;
			}
			else{
				standard = 3.2f;
			}
		}
		else{
			if(Weight<45.0f){
				standard = 1.8f;
			}
			else if(Weight>=45.0f&&Weight<60.0f){
				standard = 2.2f;
			}
			else{
				standard = 2.5f;
			}
		}
		float standard1 = standard*1.15f;
		float standard2 = standard*0.85f;
		return new float[] {TextUtils.saveOneNum(standard2),TextUtils.saveOneNum(standard1)};
	}
	/** 基础代谢标准范围 */
	public static float[] getBmrStand(int Sex,int age){
		float standard = 0.0f;
		if(Sex==0){
			if(age<=29){
				standard = 1550.0f;
			}
			else if(age>29&&age<=49){
				standard = 1500.0f;
			}
			else if(age>49&&age<=69){
				standard = 1350.0f;
			}
			else{
				standard = 1220.0f;
			}
		}
		else{
			if(age<=29){
				standard = 1210.0f;
			}
			else if(age>29&&age<=49){
				standard = 1170.0f;
			}
			else if(age>49&&age<=69){
				standard = 1110.0f;
			}
			else{
				standard = 1010.0f;
			}
		}
		float standard1 = standard*1.1f;
		float standard2 = standard*0.9f;
		return new float[] {TextUtils.giveNum(String.valueOf(standard2)),TextUtils.giveNum(String.valueOf(standard1))};
	}
	/** 肌肉量标准范围 */
	public static float[] getMousicStand(int Sex,int height){
		float[] standard=null;
		float standardMin = 0.0f;
		float standardMax = 0.0f;
		if(Sex==0){
			if(height<160){
				standardMin = 38.5f;
				standardMax = 46.5f;
				standard = new float[]{standardMin,standardMax};
			}
			else if(height>=160&&height<170){
				standardMin = 44f;
				standardMax = 52.4f;
				standard = new float[]{standardMin,standardMax};
			}
			else{
				standardMin = 49.4f;
				standardMax = 59.4f;
				standard = new float[]{standardMin,standardMax};
			}
		}
		else{
			if(height<150){
				standardMin = 21.9f;
				standardMax = 34.7f;
				standard = new float[]{standardMin,standardMax};
			}
			else if(height>=150&&height<160){
				standardMin = 32.9f;
				standardMax = 37.5f;
				standard = new float[]{standardMin,standardMax};
			}
			else{
				standardMin = 36.5f;
				standardMax = 42.5f;
				standard = new float[]{standardMin,standardMax};
			}
		}
		return standard;
	}
	//==========================================================================================
	/** 内脏脂肪标准范围*/
	public static float[] getRzzfStand(){
		float low = 1.0f;
		float high = 4.5f;
		float[] rzzfStandArray = new float[]{low,high};
		return rzzfStandArray;
	}
	/**
	 * 脂肪范围值：偏胖、偏高、标准、偏低
	 */
	public static String getFatValue(Context mContext,int Sex,int age,float sf){
		String leve = "";
		if(Sex==0){
			if(age<=39){
				if(sf>=26.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_highest);
				}
				else if(sf>=21.0f&&sf<26.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_higher);
				}
				else if(sf>=10.0f&&sf<21.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_low);
				}
			}
			else if(age>39&&age<=59){
				if(sf>=27.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_highest);
				}
				else if(sf>=22.0f&&sf<27.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_higher);
				}
				else if(sf>=11.0f&&sf<22.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_low);
				}
			}
			else{
				if(sf>=29.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_highest);
				}
				else if(sf>=24.0f&&sf<29.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_higher);
				}
				else if(sf>=13.0f&&sf<24.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_low);
				}
			}
		}
		else{
			if(age<=39){
				if(sf>=39.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_highest);
				}
				else if(sf>=34.0f&&sf<39.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_higher);
				}
				else if(sf>=20.0f&&sf<34.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_low);
				}
			}
			else if(age>39&&age<=59){
				if(sf>=40.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_highest);
				}
				else if(sf>=35.0f&&sf<40.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_higher);
				}
				else if(sf>=21.0f&&sf<35.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_low);
				}
			}
			else{
				if(sf>=41.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_highest);
				}
				else if(sf>=36.0f&&sf<41.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_higher);
				}
				else if(sf>=22.0f&&sf<36.0f){
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_fat_low);
				}
			}
		}

		return leve;
	}

	/**
	 * Bands follow getBmiStand and the cut-offs of getWeightStand: below 18.5 is low, 18.5 to
	 * under 24 is normal, 24 to under 28 is higher, and 28 and up is highest. A NaN matches no
	 * branch and returns the empty string.
	 */
	public static String getBmiValue(Context mContext,float bmi){
		String weightValue = "";
		if (bmi >= 28) {
			weightValue=mContext.getResources().getString(R.string.bodyfat_level_weight_highest);
		}
		else if (bmi >= 24 && bmi < 28) {
			weightValue=mContext.getResources().getString(R.string.bodyfat_level_weight_higher);
		}
		else if (bmi >= 18.5 && bmi < 24) {
			weightValue=mContext.getResources().getString(R.string.bodyfat_level_weight_normal);
		}
		else if (bmi < 18.5) {
			weightValue=mContext.getResources().getString(R.string.bodyfat_level_weight_low);
		}
		return weightValue;
	}


	/**
	 * 体水范围值：低、正常、偏高
	 */
	public static String getWaterValue(Context mContext,int Sex,int age,float sf){
		String leve = "";
		if(Sex==0){
			if(sf<50.0f){
				leve = mContext.getResources().getString(R.string.bodyfat_level_water_low);
			}
			else if(sf>=50.0f&&sf<=65.0f){
				leve = mContext.getResources().getString(R.string.bodyfat_level_water_normal);
			}
			else{
				leve = mContext.getResources().getString(R.string.bodyfat_level_water_high);
			}
		}
		else{
			if(sf<45.0f){
				leve = mContext.getResources().getString(R.string.bodyfat_level_water_low);
			}
			else if(sf>=45.0f&&sf<=60.0f){
				leve = mContext.getResources().getString(R.string.bodyfat_level_water_normal);
			}
			else{
				leve = mContext.getResources().getString(R.string.bodyfat_level_water_high);
			}
		}
		return leve;
	}
	/**
	 * 骨矿物质范围值：偏低、标准、偏高
	 */
	public static String getBoneValue(Context mContext,String unit,int Sex,float Weight,float gl){
		String leve = "";
		float standard = 0.0f;
		if(Sex==0){//男性
			if(Weight<60.0f){
				standard = 2.5f;
			}
			else if(Weight>=60.0f&&Weight<75.0f){
				standard = 2.9f;
			}
			else{
				standard = 3.2f;
			}
		}
		else{
			if(Weight<45.0f){
				standard = 1.8f;
			}
			else if(Weight>=45.0f&&Weight<60.0f){
				standard = 2.2f;
			}
			else{
				standard = 2.5f;
			}
		}
		float standard1 = standard*1.15f;
		float standard2 = standard*0.85f;

		// The unit is matched against the localized lb string, so both bounds are converted to
		// pounds only when unit comes from the same resources; gl must then be given in pounds,
		// and any other unit keeps the table values.
		if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
			standard1 = UtilsText.originalKgTolbOneNum(standard1);
			standard2 = UtilsText.originalKgTolbOneNum(standard2);
		}
		if(gl<standard2){
			leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
		}
		else if(gl>=standard2&&gl<=standard1){
			leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
		}
		else if(gl>standard1){
			leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
		}
		return leve;
	}

	/**
	 * 基础代谢范围值：偏高、标准、偏低
	 */
	public static String getBmrValue(Context mContext,int Sex,int age,float jcdx){
		String leve = "";
		float standard = 0.0f;
		if(Sex==0){
			if(age<=29){
				standard = 1550.0f;
			}
			else if(age>29&&age<=49){
				standard = 1500.0f;
			}
			else if(age>49&&age<=69){
				standard = 1350.0f;
			}
			else{
				standard = 1220.0f;
			}
		}
		else{
			if(age<=29){
				standard = 1210.0f;
			}
			else if(age>29&&age<=49){
				standard = 1170.0f;
			}
			else if(age>49&&age<=69){
				standard = 1110.0f;
			}
			else{
				standard = 1010.0f;
			}
		}
		float standard1 = standard*1.1f;
		float standard2 = standard*0.9f;

		if(jcdx>standard1){
			leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
		}
		else if(jcdx>=standard2&&jcdx<=standard1){
			leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
		}
		else{
			leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
		}
		return leve;
	}
	/**
	 * 肌肉量范围值：低、正常、偏高
	 * @param height 身高
	 * @param Sex 0 男
	 */
	public static String getMousicValue(Context mContext,String unit,int Sex,int height,float jrl){
		String leve = "";
		float standardMin = 0.0f;
		float standardMax = 0.0f;
		if(Sex==0){
			if(height<160){
				standardMin = 38.5f;
				standardMax = 46.5f;
				if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
					standardMin = UtilsText.originalKgTolbOneNum(standardMin);
					standardMax = UtilsText.originalKgTolbOneNum(standardMax);
				}
				if(jrl<standardMin){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
				}
				else if(jrl>=standardMin&&jrl<=standardMax){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
				}
			}
			else if(height>=160&&height<170){
				standardMin = 44.0f;
				standardMax = 52.4f;
				if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
					standardMin = UtilsText.originalKgTolbOneNum(standardMin);
					standardMax = UtilsText.originalKgTolbOneNum(standardMax);
				}
				if(jrl<standardMin){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
				}
				else if(jrl>=standardMin&&jrl<=standardMax){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
				}
			}
			else{
				standardMin = 49.4f;
				standardMax = 59.4f;
				if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
					standardMin = UtilsText.originalKgTolbOneNum(standardMin);
					standardMax = UtilsText.originalKgTolbOneNum(standardMax);
				}
				if(jrl<standardMin){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
				}
				else if(jrl>=standardMin&&jrl<=standardMax){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
				}
			}
		}
		else{
			if(height<150){
				standardMin = 21.9f;
				standardMax = 34.7f;
				if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
					standardMin = UtilsText.originalKgTolbOneNum(standardMin);
					standardMax = UtilsText.originalKgTolbOneNum(standardMax);
				}
				if(jrl<standardMin){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
				}
				else if(jrl>=standardMin&&jrl<=standardMax){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
				}
			}
			else if(height>=150&&height<160){
				standardMin = 32.9f;
				standardMax = 37.5f;
				if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
					standardMin = UtilsText.originalKgTolbOneNum(standardMin);
					standardMax = UtilsText.originalKgTolbOneNum(standardMax);
				}
				if(jrl<standardMin){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
				}
				else if(jrl>=standardMin&&jrl<=standardMax){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
				}
			}
			else{
				standardMin = 36.5f;
				standardMax = 42.5f;
				if(unit.equals(mContext.getResources().getString(R.string.measure_fat_lb))){
					standardMin = UtilsText.originalKgTolbOneNum(standardMin);
					standardMax = UtilsText.originalKgTolbOneNum(standardMax);
				}
				if(jrl<standardMin){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_low);
				}
				else if(jrl>=standardMin&&jrl<=standardMax){
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_normal);
				}
				else{
					leve = mContext.getResources().getString(R.string.bodyfat_level_muscle_high);
				}
			}
		}
		return leve;
	}
	/**
	 * 内脏脂肪范围值
	 * @param rzzf 实际值
	 */
	public static String getRzzfValue(Context mContext,float rzzf){
		String leve = "";
		if(rzzf<=4.5){
			leve = mContext.getResources().getString(R.string.bodyfat_level_visfat_normal);
		}
		else if(rzzf>=5.0f&&rzzf<=9.5){
			leve = mContext.getResources().getString(R.string.bodyfat_level_visfat_higher);
		}
		else if(rzzf>=10.0f&&rzzf<=14.5){
			leve = mContext.getResources().getString(R.string.bodyfat_level_visfat_highest);
		}
		else{
			leve = mContext.getResources().getString(R.string.bodyfat_level_visfat_danger);
		}
		return leve;
	}

	/**
	 * 获取 指标 趋势
	 */
	public static void getStandQuShi(Context mContext,List<Integer> measureStandJiantouList, List<Integer> measureStandColorList, String stand) {
		ULog.i("", " 箭头要判断的值 stand=" + stand);
		// Low labels of weight, fat, muscle and water share the low arrow and color one. The bone
		// and BMR label methods return the muscle strings, so their low labels land here too.
		if(stand.equals(mContext.getResources().getString(R.string.bodyfat_level_weight_low)) || stand.equals(mContext.getResources().getString(R.string.bodyfat_level_fat_low))
				|| stand.equals(mContext.getResources().getString(R.string.bodyfat_level_muscle_low))
				|| stand.equals(mContext.getResources().getString(R.string.bodyfat_level_water_low))){
			measureStandJiantouList.add(R.drawable.jiantou_low);
			measureStandColorList.add(mContext.getResources().getColor(R.color.measure_leve_one));
		}else if(stand.equals(mContext.getResources().getString(R.string.bodyfat_level_water_normal))){
			// Only the water normal label takes this branch; it adds 0 rather than a drawable id
			// and pairs it with color three.
			measureStandJiantouList.add(0);
			measureStandColorList.add(mContext.getResources().getColor(R.color.measure_leve_three));
		}else{
			measureStandJiantouList.add(R.drawable.jiantou_high);
			measureStandColorList.add(mContext.getResources().getColor(R.color.measure_leve_two));
		}
	}
}
