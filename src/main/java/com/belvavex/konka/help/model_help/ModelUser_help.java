/*
 * Lazily created singleton holding the current CustomBean profile and a list of CustomBean users.
 * A bean can be replaced whole or filled from a UserInfo, and MeasureActivity_help stores its
 * merged profile here through setCustomBean.
 */
package com.belvavex.konka.help.model_help;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ModelUser_help {
    private static final String TAG = "ModelUser_help";

    private static ModelUser_help user_help;

    private List<CustomBean> mListUser = new ArrayList<CustomBean>();
    private CustomBean mCustomBean = new CustomBean();

    private ModelUser_help(){}

    public static ModelUser_help getInstant(){
        if(user_help == null){
            synchronized (ModelHisData_help.class){
                if(user_help == null){
                    user_help = new ModelUser_help();
                }
            }
        }
        return user_help;
    }

    public void setCustomBean(CustomBean customBean) {
        mCustomBean = null;
        mCustomBean = customBean;
    }

    /**
     * Unlike the other overload, this one changes the existing bean in place, so holders of the
     * bean see the new values. If any parse fails, age, sex, height and weight are all reset to
     * 30, 0, 172 and 60, even those already set. Impedance is never touched here.
     */
    public void setCustomBean(UserInfo userInfo) {
        try {
            mCustomBean.setAge(Integer.parseInt(userInfo.getAge()));
            mCustomBean.setSex(Integer.parseInt(userInfo.getSex()));
            mCustomBean.setHeight(Integer.parseInt(userInfo.getHeight()));
            mCustomBean.setWeight(Float.parseFloat(userInfo.getWeight()));
        } catch (Exception e) {
            mCustomBean.setAge(30);
            mCustomBean.setSex(0);
            mCustomBean.setHeight(172);
            mCustomBean.setWeight(60);
        }
    }

    public CustomBean getCustomBean() {
        return mCustomBean;
    }

    /**
     * Returns the live list, not a copy, after logging its size.
     */
    public List<CustomBean> getListUser() {
        ULog.i(TAG, " 用户列表的长度 = " + mListUser.size());
        return mListUser;
    }

    public void setListUser(List<CustomBean> listUser) {
        mListUser = null;
        mListUser = listUser;
    }
}
