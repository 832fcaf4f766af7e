/*
 * Lazily created singleton that seeds and reads login state in BaseAuxiliary string storage and
 * holds a public measureErrorType that starts at 0. initSharePreState writes defaults only for
 * missing keys, while initLoginUserId overwrites both keys unconditionally.
 */
package com.belvavex.konka.help.base_help;

import com.belvavex.konka.ui.base.BaseAuxiliary;

public class BaseStateAuxiliary {
    private static BaseStateAuxiliary baseStateAuxiliary;

    public int measureErrorType = 0;

    private BaseStateAuxiliary(){}

    public static BaseStateAuxiliary getInstant(){
        if(baseStateAuxiliary == null){
            synchronized (BaseAuxiliary.class){
                if(baseStateAuxiliary == null){
                    baseStateAuxiliary = new BaseStateAuxiliary();
                }
            }
        }
        return  baseStateAuxiliary;
    }
    /*初始化 share*/
    public void initSharePreState(){
        // A key counts as missing only when getString returns null, so an existing value, even an
        // empty one, is kept.
        if(BaseAuxiliary.getInstant().getString("login_user_id")==null){
            BaseAuxiliary.getInstant().pullString("login_user_id", "-1");
        }
        if(BaseAuxiliary.getInstant().getString("isExitApp")==null){
            BaseAuxiliary.getInstant().pullString("isExitApp", "0");
        }
    }
    /*获取登录用户ID*/
    public String getLoginUserId(){
        // Returns the stored string as is; after either init method has run without a prior login
        // value, it is "-1".
        String userLoginId = BaseAuxiliary.getInstant().getString("login_user_id");
        return  userLoginId;
    }
    /*初始化  登录用户 数据*/
    public void initLoginUserId(){
        BaseAuxiliary.getInstant().pullString("login_user_id", "-1");
        BaseAuxiliary.getInstant().pullString("isExitApp", "0");
    }

    public int getMeasureErrorType(){
        return measureErrorType;
    }


}
