/*
 * Lazily created singleton holding two ModelNewHistoryData references, the current measurement
 * record and a brief history record. The setters replace references and the getters return the
 * same objects, so changes a caller makes through a getter are seen by every other reader, such as
 * MeasureActivity_help.
 */
package com.belvavex.konka.help.model_help;

import com.belvavex.konka.model.ModelNewHistoryData;

public class ModelHisData_help {
    private static final String TAG = "ModelHisData_help";

    private static ModelHisData_help hisData_help;

    /**
     * Both records start as empty objects, so the getters never return null unless a setter is
     * passed null.
     */
    private ModelNewHistoryData newHistoryData = new ModelNewHistoryData();
    private ModelNewHistoryData aBriefHistoryData = new ModelNewHistoryData();

    private ModelHisData_help(){}

    public static ModelHisData_help getInstant(){
        if(hisData_help == null){
            synchronized (ModelHisData_help.class){
                if(hisData_help == null){
                    hisData_help = new ModelHisData_help();
                }
            }
        }
        return hisData_help;
    }

    public void setCustomBean(ModelNewHistoryData customBean) {
        newHistoryData = customBean;
    }

    public ModelNewHistoryData getCustomBean() {
        return newHistoryData;
    }

    public ModelNewHistoryData getaBriefHistoryData() {
        return aBriefHistoryData;
    }

    public void setaBriefHistoryData(ModelNewHistoryData aBriefHistoryData) {
        this.aBriefHistoryData = aBriefHistoryData;
    }
}
