/*
 * Collects a password twice for a phone number passed in by the caller, checks it, and posts it
 * MD5-hashed to Conn.BASE_URL either to register the number or to reset its password. The "type"
 * extra read in initData chooses both the title and, in startCommit, the request: "1" registers
 * and "2" resets. A tap on the complete button first hides the soft keyboard, then runs
 * checkCommit, which calls startCommit only after all checks pass. The request runs on
 * UtilsThreadPoll, and each reply is shown by a toast posted back with runOnUiThread, which also
 * finishes the screen on success.
 */
package com.belvavex.konka.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.OnClick;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.Md5Utils;
import com.belvavex.konka.util.NetUtils;
import com.belvavex.konka.util.TextUtils;
import com.belvavex.konka.util.UtilsThreadPoll;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseInterfaceActivity {


    private static final String TAG = "RegistActivity";
    //第一个密码
    private EditText resetPass_et_one;
    //第二个密码
    private EditText resetPass_et_two;
    //手机
    private String mobile = "";
    //类型：1注册，2找回密码
    private String type;

    /**
     * Wired to the complete button through RegistActivity_ViewBinding. When hideInput returns
     * true, the tap only closes the keyboard and nothing is checked, so submitting takes a further
     * tap once the keyboard is gone.
     */
    @OnClick(R.id.resetCompleteBtn)
    void resetCompleteBtn() {
        boolean isHide = TextUtils.hideInput(this, resetPass_et_one);
        ULog.i(TAG, "软键盘是否弹了起来 isHide = " + isHide);
        if (!isHide) {
            checkCommit();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_reset_pass;
    }

    @Override
    protected void initView() {
        resetPass_et_one = (EditText) findViewById(R.id.resetPass_et_one);
        resetPass_et_two = (EditText) findViewById(R.id.resetPass_et_two);
    }

    /**
     * Must run before any submit, since checkCommit and startCommit read mobile and type, and both
     * come only from the launching Intent's "type" and "mobile" extras.
     */
    @Override
    protected void initData() {
        //跳转过来的意图
        Intent intent = getIntent();
        //返回按钮
        iv_title_left_bar.setBackgroundResource(R.drawable.left_return);
        //获取类型
        type = intent.getStringExtra("type");
        //获取手机号
        mobile = intent.getStringExtra("mobile");
        // Only "1" gets the registration title; any other value, including "2", gets the
        // find-password title, while startCommit sends nothing for values other than "1" and "2".
        if (type.equals("1")) {
            //注册
            tv_title_middle_bar.setText(R.string.regist_title_regist);
        } else {
            //找回密码
            tv_title_middle_bar.setText(R.string.regist_title_find_pass);
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭软键盘
        BaseAuxiliary.getInstant().xiaoShi(resetPass_et_two);
    }

    /**
     * The title's back button follows the same rule as the complete button: a tap that closes the
     * keyboard does not also close the screen.
     */
    @Override
    public void onTitleLeftClick() {
        boolean isHide = TextUtils.hideInput(this, resetPass_et_one);
        ULog.i(TAG, "软键盘是否弹了起来 isHide = " + isHide);
        if (!isHide) {
            finish();
        }
    }


    /**
     * 检测正确性
     */
    private void checkCommit() {
        // Nothing is checked or sent unless NetUtils.showToast returns true.
        if (NetUtils.showToast(this)) {
            // Both entries are trimmed, so leading or trailing spaces count neither toward the
            // length rule nor in the comparison.
            String one = resetPass_et_one.getText().toString().trim();
            String two = resetPass_et_two.getText().toString().trim();
            // Checks run in a fixed order and only the first failure is toasted: the phone number,
            // then at least 6 characters in the first entry, then equality of the two. For example
            // "12345" stops at the length rule, and "123456" against "123457" stops at the match
            // rule.
            if (!TextUtils.isMobileNO(mobile)) {
                //手机号码不合法
                UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.regist_mobile_no));
            } else if (one.length() < 6) {
                //密码不能少于6位
                UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_pass_no_six));
            } else if (!one.equals(two)) {
                //密码不一致
                UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_pass_no));
            } else {
                //开始提交
                startCommit(two);
            }
        }
    }

    /**
     * 开始提交
     *
     * @param pass 密码
     */
    private void startCommit(String pass) {
        // Both branches build the same envelope, with bizId "01", version "15" and the hashed
        // credentials under "data"; funcId is "01" for registering and "05" for resetting. A type
        // other than "1" or "2" sends nothing.
        if (type.equals("1")) {
            //注册
            RegistOne registOne = new RegistOne();
            registOne.setLoginName(mobile);
            // The server receives only the MD5 digest of the trimmed password, never the plain
            // text.
            registOne.setPassword(Md5Utils.md5(pass));
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bizId", "01");
            map.put("funcId", "01");
            map.put("version", "15");
            map.put("data", registOne);
            // Gson writes the inner object by its field names, so the registration data goes out
            // under "mobile" and "password" even though the setter is called setLoginName.
            Gson gson = new Gson();
            final String paramss = gson.toJson(map);
            // The POST runs on a pool thread so the UI thread never waits on the network; for that
            // reason every toast and finish below is wrapped in runOnUiThread.
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                @Override
                public void run() {
                    String result = HttpUtil.sendPost(Conn.BASE_URL, paramss, 0);
                    // An empty reply is taken as a network failure; on registration it also closes
                    // the screen, while the reset branch at the same point leaves it open.
                    if (result.equals("")) {
                        ULog.i(TAG, "注册请求返回空");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.login_net_mang));
                                finish();
                            }
                        });
                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            ULog.i(TAG, "object = " + object);
                            String resultCode = object.getString("resultCode");
                            // resultCode "1" is success and closes the screen, and "101" means the
                            // number is already registered and keeps the screen open. Any other
                            // code, or a reply that is not JSON or lacks resultCode (getString
                            // then throws JSONException), shows the generic network message.
                            if (resultCode.equals("1")) {
                                ULog.i(TAG, "注册成功");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_socued));
                                        finish();
                                    }
                                });
                            } else if (resultCode.equals("101")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_user_is_regist));
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.login_net_mang));
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.login_net_mang));
                                }
                            });
                        }
                    }
                }
            });

        } else if (type.equals("2")) {
            //找回密码
            RegistTwo registTwo = new RegistTwo();
            registTwo.setLoginName(mobile);
            registTwo.setPassword(Md5Utils.md5(pass));
            ULog.i(TAG, "密码修改");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bizId", "01");
            map.put("funcId", "05");
            map.put("version", "15");
            map.put("data", registTwo);
            Gson gson = new Gson();
            final String paramss = gson.toJson(map);
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                @Override
                public void run() {
                    String result = HttpUtil.sendPost(Conn.BASE_URL, paramss, 0);
                    // An empty reply shows the network message but leaves the screen open for
                    // another try.
                    if (result.equals("")) {
                        ULog.i(TAG, "注册请求返回空");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.login_net_mang));
                            }
                        });
                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            ULog.i(TAG, "object = " + object);
                            String resultCode = object.getString("resultCode");
                            // Only resultCode "1" counts as success and finishes; every other code
                            // and any unparsable reply show the same update-failure message.
                            if (resultCode.equals("1")) {
                                ULog.i(TAG, "修改密码成功");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_update_pass_socued));
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_update_pass_failure));
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UToast.ShowShort(RegistActivity.this, getResources().getString(R.string.regist_update_pass_failure));
                                }
                            });
                        }
                    }
                }
            });

        }


    }


    /**
     * 注册
     */
    class RegistOne {
        //手机号码
        private String mobile;
        //密码
        private String password;

        public String getLoginName() {
            return mobile;
        }

        public void setLoginName(String loginName) {
            this.mobile = loginName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }


    }

    /**
     * 修改密码
     */
    class RegistTwo {
        //手机号码
        private String loginName;
        //密码
        private String password;

        /**
         * RegistTwo differs from RegistOne only in its field name, which makes its JSON key
         * "loginName" where registration sends "mobile".
         */
        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }


    }


}
