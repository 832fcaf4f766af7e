/*
 * Turns one scale reading into a stored history record. Weight, fat and resistance come from the
 * FatResultBean, and height, sex and age come from the current user in ModelUser_help. The age is
 * clamped, and CsScaleFat builds a CsAlgoBuilderEx whose derived values are each rounded with
 * TextUtils.saveOneNum. The record gets these values plus the reading's own time fields. It is
 * handed to ModelHisData_help before ConcreteSubject's dataChangUpdateSqlite is called.
 * isMeasureValueIsEmpty is a separate check on already computed values.
 */
package com.belvavex.konka.util;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.calibrary.CsScaleFat;
import com.belvavex.konka.enums.ScaleInfo;
import com.belvavex.konka.help.model_help.ModelHisData_help;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.ModelNewHistoryData;
import com.belvavex.konka.myinterface.observer_model.ConcreteSubject;
import com.chipsea.healthscale.CsAlgoBuilderEx;

public class UtilsFat {
    private final static String TAG = "UtilsFat";

    /**
     * 计算秤的各种测量值，并保存本地数据库
     */
    public static void getUserMeasureFatValue(FatResultBean mFatResultBean) {
        float weightKg = mFatResultBean.getWeight();
        float fatPer = mFatResultBean.getFat();
        float zk = mFatResultBean.getResistance();
        //当前用户的一些信息
        CustomBean mBean = ModelUser_help.getInstant().getCustomBean();
        ULog.i(TAG, " 参与计算各种测量值的用户信息 =" + mBean.toString());
        int sex = mBean.getSex();//性别
        int age = mBean.getAge();//年龄
        // An age below SCALE_AGE_MIN is raised to it and one above SCALE_AGE_MAX is lowered to it,
        // so the SDK only ever gets an age in that closed range; the profile age itself is left
        // unchanged, as the two logs below show.
        if (age < ScaleInfo.SCALE_AGE_MIN.getValue()) {
            age = ScaleInfo.SCALE_AGE_MIN.getValue();
        } else if (age > ScaleInfo.SCALE_AGE_MAX.getValue()) {
            age = ScaleInfo.SCALE_AGE_MAX.getValue();
        }
        ULog.i(TAG, "传给SDK的参数 身高=" + mBean.getHeight() + "体重=" +
                weightKg + "阻抗=" + zk + "性别=" + sex + " 年龄=" + age);
        // Height and sex come from the current user profile, while weight and resistance come from
        // this measurement.
        // CsScaleFat takes 1 for a man and 2 for a woman; the app's sex is 0 or 1.
        CsAlgoBuilderEx algoBuilder = CsScaleFat.getInstant().setUserInfo(mBean.getHeight(), weightKg, sex + 1, age, zk);
        ULog.i(TAG, "处理前的年龄=" + mBean.getAge());
        ULog.i(TAG, "处理后的年龄=" + age);
        float water = TextUtils.saveOneNum(algoBuilder.getTFR());
        float bmr = TextUtils.saveOneNum(algoBuilder.getBMR());
        // BMR is stored as an int: the one-decimal value is turned into text and TextUtils.giveNum
        // yields the whole number.
        int giveBmr = TextUtils.giveNum(bmr + "");
        float rzzf = TextUtils.saveOneNum(algoBuilder.getVFR());
        float mousic = TextUtils.saveOneNum(algoBuilder.getSLM());
        float bone = TextUtils.saveOneNum(algoBuilder.getMSW());
        float jbdx = TextUtils.saveOneNum(algoBuilder.getPM());
        // dbz is not read from the builder: it is derived from the rounded getPM value and the raw
        // measured weight by CsScaleFat.dbzKgToPer.
        float dbz = CsScaleFat.dbzKgToPer(jbdx, mFatResultBean.getWeight());
        // BMI is computed from the measured weight and the profile height, independently of the
        // builder.
        float bmi = CsScaleFat.getBmi(mFatResultBean.getWeight(), mBean.getHeight());
        // The cast drops any fraction, so a body age of 31.8 is stored as 31.
        int physicalAge = (int) algoBuilder.getBodyAge();
        int scour = algoBuilder.getScore();
        ULog.i(TAG, "计算结果:  体重=" + weightKg + "  脂肪=" + fatPer + "  水分=" + water + "  基础代谢=" + giveBmr + "  内脏脂肪=" + rzzf + "  肌肉量=" + mousic + "  骨量=" + bone + "  蛋白质=" + dbz + "  BMI=" + bmi + "  身体年龄=" + physicalAge + "  得分=" + scour);
        //封装在本地数据
        ModelNewHistoryData mModelNewHistoryData = new ModelNewHistoryData();
        // Weight and fat are stored exactly as the scale reported them, without recomputation or
        // rounding.
        mModelNewHistoryData.setWeight(mFatResultBean.getWeight());
        mModelNewHistoryData.setFat(mFatResultBean.getFat());
        mModelNewHistoryData.setWater(water);
        mModelNewHistoryData.setBmr(giveBmr);
        mModelNewHistoryData.setRzzf(rzzf);
        mModelNewHistoryData.setMousic(mousic);
        mModelNewHistoryData.setBone(bone);
        mModelNewHistoryData.setDbz(dbz);
        mModelNewHistoryData.setBmi(bmi);
        mModelNewHistoryData.setPhysicalAge(physicalAge);
        mModelNewHistoryData.setScour(scour);
        // Resistance is stored truncated, so 512.7 becomes 512.
        mModelNewHistoryData.setResistance((int) zk);
        // The timestamp comes from the reading's own fields, not from the phone clock.
        mModelNewHistoryData.setYear(mFatResultBean.getYear());
        mModelNewHistoryData.setMonth(mFatResultBean.getMonth());
        mModelNewHistoryData.setDate(mFatResultBean.getDate());
        mModelNewHistoryData.setHour(mFatResultBean.getHour());
        mModelNewHistoryData.setMinute(mFatResultBean.getMinute());
        mModelNewHistoryData.setSecond(mFatResultBean.getSecond());
        ULog.i(TAG, " 测量时间 = " + mModelNewHistoryData.getOrganizationTome());
        // The record must be on the helper before the update below is signalled, because that call
        // takes no arguments.
        ModelHisData_help.getInstant().setCustomBean(mModelNewHistoryData);
        ConcreteSubject.getInsten().dataChangUpdateSqlite();
    }

    /**
     * Returns true when any single condition holds. For example, an age in range, fat 18.5 and
     * mousic 20 give true, because 20 <= 20. A fat of exactly 0 gives true whatever the other two
     * values are.
     */
    public static boolean isMeasureValueIsEmpty(int age, float fat, float mousic) {
        return age < ScaleInfo.SCALE_AGE_MIN.getValue() || fat == 0 || mousic <= 20;
    }
}
