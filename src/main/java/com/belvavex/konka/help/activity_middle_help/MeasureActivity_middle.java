package com.belvavex.konka.help.activity_middle_help;

import com.belvavex.konka.help.activity_help.MeasureActivity_help;

/**
 * Singleton facade that forwards every call to one shared MeasureActivity_help.
 */
public class MeasureActivity_middle {
    private static  final  String TAG = "MeasureActivity_middle";
    private static volatile MeasureActivity_middle fragmentOne_middle;
    private static MeasureActivity_help  measureActivity_help;

    private MeasureActivity_middle(){}

    public static MeasureActivity_middle getInstant(){
        if(fragmentOne_middle == null){
            synchronized (MeasureActivity_middle.class){
                if(fragmentOne_middle == null){
                    // The helper is created during the first getInstant call, so that call must
                    // run on a thread with a Looper for the helper's Handler. It is in place
                    // before the instance is published.
                    measureActivity_help = new MeasureActivity_help();
                    fragmentOne_middle = new MeasureActivity_middle();
                }
            }
        }
        return fragmentOne_middle;
    }

    /**
     * 需要将解析的数据上传到服务器
     */
    public void saveMeasureDataToService(){
        measureActivity_help.saveMeasureDataToService();
    }

    /**
     * 需要将体重上传到服务器
     */
    public void saveMeasureWeightDataToService(){
        measureActivity_help.saveMeasureWeightDataToService();
    }
    /**
     * 返回数据给蓝牙模块  更新用户信息
     */
    public void updateBleModelInfo(){
        measureActivity_help.updateBleModelInfo();
    }
}
