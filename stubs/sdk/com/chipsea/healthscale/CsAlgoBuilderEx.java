package com.chipsea.healthscale;

/**
 * Stand-in for the scale maker's body-composition SDK class, which no registry serves. It is
 * written from this app's callers only: it takes height (cm), weight (kg), sex (0 man, 1 woman),
 * age and the foot-to-foot impedance (ohm) and derives every value from the fat-free mass, using
 * public bio-impedance relations:
 * <ul>
 * <li>fat-free mass: a Kyle-type regression on height²/impedance, weight, sex and age;</li>
 * <li>body water: 73% of the fat-free mass (hydration of lean tissue);</li>
 * <li>bone mineral: 5.5% of the fat-free mass; muscle: fat-free mass less bone;</li>
 * <li>protein: fat-free mass less water and bone mineral;</li>
 * <li>basal metabolism: Katch-McArdle, 370 + 21.6 kcal per kg of fat-free mass;</li>
 * <li>visceral fat rating, body age and score: from the fat share against the sex's ideal.</li>
 * </ul>
 */
public class CsAlgoBuilderEx {

    private static final float HYDRATION = 0.73f;
    private static final float MINERAL = 0.055f;

    private float height;
    private float weight;
    private byte sex;
    private int age;
    private float impedance;

    public void setUserInfo(float height, float weight, byte sex, int age, float impedance) {
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.age = age;
        this.impedance = impedance;
    }

    /**
     * Fat-free mass in kg without the impedance term.
     */
    private static float baseFfm(float weight, byte sex, int age) {
        return 3.7f + 0.231f * weight + (sex == 0 ? 4.229f : 0f) - 0.05f * (age - 30);
    }

    private float ffm() {
        float value = 0.518f * height * height / impedance + baseFfm(weight, sex, age);
        return Math.max(0f, Math.min(value, weight));
    }

    private float fatPercent() {
        return (weight - ffm()) / weight * 100f;
    }

    private float idealFat() {
        return sex == 0 ? 15f : 25f;
    }

    /** Body water, % of the weight. */
    public float getTFR() {
        return HYDRATION * ffm() / weight * 100f;
    }

    /** Basal metabolism, kcal a day. */
    public float getBMR() {
        return 370f + 21.6f * ffm();
    }

    /** Visceral fat rating, 1 at the least. */
    public float getVFR() {
        return Math.max(1f, 0.5f * (fatPercent() - idealFat()) + 0.1f * (age - 20) + 1f);
    }

    /** Muscle mass, kg. */
    public float getSLM() {
        return ffm() - getMSW();
    }

    /** Bone mineral mass, kg. */
    public float getMSW() {
        return MINERAL * ffm();
    }

    /** Protein mass, kg. */
    public float getPM() {
        return ffm() * (1f - HYDRATION - MINERAL);
    }

    public float getBodyAge() {
        return Math.max(18f, age + (fatPercent() - idealFat()) / 2f);
    }

    public int getScore() {
        float bmi = weight / (height * height / 10000f);
        float score = 100f - 1.5f * Math.abs(fatPercent() - idealFat()) - 2f * Math.abs(bmi - 22f);
        return Math.round(Math.max(0f, Math.min(100f, score)));
    }

    /**
     * The impedance at which this body has the given fat %: the fat-free-mass relation solved for
     * the impedance.
     */
    public static float getResistance(float height, byte sex, float weight, int age, float fat) {
        float ffm = weight * (1f - fat / 100f);
        return 0.518f * height * height / (ffm - baseFfm(weight, sex, age));
    }
}
