/*
 * Runs one identical weighing (62 kg, 24% fat, resistance 579) through UtilsFat for a man and a
 * woman, both 25 years old and 168 cm tall. The man should get more muscle, water and BMR, yet
 * each value should be rated normal against that person's own sex. The profile goes in through the
 * ModelUser_help singleton and the results come out of ModelHisData_help. Each read therefore has
 * to happen right after its own calculation.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.konka.help.model_help.ModelHisData_help;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.ModelNewHistoryData;
import com.belvavex.konka.ui.activity.LoginActivity;
import com.belvavex.konka.util.MeastreStandUtils;
import com.belvavex.konka.util.UtilsFat;

import org.junit.Test;

/** The body values of one measurement are computed for the user's own sex. */
public class BodyCompositionTest extends AppTestBase {

    private ModelNewHistoryData measured(int sex) {
        // Sex is an int here, 0 for a man and 1 for a woman, matching the sex argument of the
        // range calls.
        CustomBean user = new CustomBean();
        user.setSex(sex);
        user.setAge(25);
        user.setHeight(168);
        // The calculation receives only the result, so the user has to be placed in this singleton
        // first.
        ModelUser_help.getInstant().setCustomBean(user);
        FatResultBean result = new FatResultBean();
        result.setWeight(62f);
        result.setFat(24f);
        result.setResistance(579);
        // The computed values are stored in ModelHisData_help and read back on the next line.
        UtilsFat.getUserMeasureFatValue(result);
        return ModelHisData_help.getInstant().getCustomBean();
    }

    @Test
    public void aManAndAWomanOfTheSameMeasurementAreJudgedByTheirOwnRanges() {
        // The started screen supplies the Context that MeastreStandUtils uses to look up its level
        // strings.
        LoginActivity screen = start(LoginActivity.class, new Intent());
        ModelNewHistoryData man = measured(0);
        ModelNewHistoryData woman = measured(1);
        String normal = string(R.string.bodyfat_level_water_normal);
        String kg = string(R.string.measure_fat_kg);

        // Weight, fat and resistance are the same for both, so these differences come from sex
        // alone.
        assertTrue(man.getMousic() > woman.getMousic());
        assertTrue(man.getWater() > woman.getWater());
        assertTrue(man.getBmr() > woman.getBmr());
        // Height 168 and age 25 match the profile used in the calculation. The kg string is passed
        // as the muscle unit.
        assertEquals(normal, MeastreStandUtils.getMousicValue(screen, kg, 0, 168, man.getMousic()));
        assertEquals(normal, MeastreStandUtils.getMousicValue(screen, kg, 1, 168, woman.getMousic()));
        assertEquals(normal, MeastreStandUtils.getWaterValue(screen, 0, 25, man.getWater()));
        assertEquals(normal, MeastreStandUtils.getWaterValue(screen, 1, 25, woman.getWater()));
        assertEquals(normal, MeastreStandUtils.getBmrValue(screen, 0, 25, man.getBmr()));
        assertEquals(normal, MeastreStandUtils.getBmrValue(screen, 1, 25, woman.getBmr()));
    }
}
