/*
 * Runs the login screen. On start it resets the shared user profile to defaults and prefills saved
 * credentials. It then restores a stored session, either by finishing at once when relaunched from
 * the launcher or, when online, by opening MeasureActivity. A login tap validates input and posts
 * a Gson request carrying an MD5 of the password on a pool thread. There the reply is parsed and
 * the profile is filled with defaults, then with any fields the reply carries; UI work and
 * preference writes go back through runOnUiThread, and isStartLogin keeps one request in flight.
 */
package com.belvavex.konka.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.OnClick;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.btlibrary.utils.utils.UtilsText;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.util.DateUtils;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.Md5Utils;
import com.belvavex.konka.util.NetUtils;
import com.belvavex.konka.util.UtilsNet;
import com.belvavex.konka.util.UtilsThreadPoll;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：登录
 */
public class LoginActivity extends BaseInterfaceActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    /**
     * initData writes saved values into these fields, so initView must find them first.
     */
    private EditText loginMobile_et, loginPass_et;

    @Override
    protected void initView() {
        ULog.i("", " bao   this.isTaskRoot() = " + this.isTaskRoot());
        loginMobile_et = (EditText) findViewById(R.id.loginMobile_et);
        loginPass_et = (EditText) findViewById(R.id.loginPass_et);
    }

    private static final String TAG = "LoginActivity";

    @Override
    protected void initData() {
        tv_title_middle_bar.setText(getResources().getString(R.string.login_title_login));

        // The application's UserInfo is reset to fixed defaults each time this screen builds:
        // weight 60, height 172, work type 0, sex 0 and age 30. A later login therefore starts
        // from a known profile even if the reply lacks fields.
        final MyBase base = ((MyBase) getApplication());
        UserInfo userInfo = base.getUserInfo();
        ULog.i(TAG, "重新开始登陆界面 info=" + userInfo);
        userInfo.setWeight("60");
        userInfo.setHeight("172");
        userInfo.setWorkType("0");
        userInfo.setSex("0");
        userInfo.setAge("30");
        // The integer from DateUtils.getDate(100) is used as a year. Subtracting 30 and appending
        // -01-01 gives a default birthday that matches the default age of 30.
        String strBirthday = String.valueOf(Integer.parseInt(DateUtils.getDate(100)) - 30);
        userInfo.setBroadDay(strBirthday + "-01-01");

        // Session values are cleared before any restore below, so with no stored session the app
        // holds no key, mobile or birthday.
        MyBase.app.authKey = "";
        MyBase.app.mobile = "";
        MyBase.app.birthday = "";

        // A saved name or password is written into its field only when present and non-empty. A
        // successful login stores an empty password, so that field normally stays blank.
        String name = BaseAuxiliary.getInstant().getString("name");//用户名
        String pass = BaseAuxiliary.getInstant().getString("pass");//密码

        if (name != null) {
            if (!name.equals("")) {
                loginMobile_et.setText(name);
            }
        }
        if (pass != null) {
            if (!pass.equals("")) {
                loginPass_et.setText(pass);
            }
        }
        // This branch runs when the activity is not the task root and a launcher MAIN intent
        // started it. If isExitApp is 1 the stored session is restored; either way the screen
        // finishes at once, leaving the existing task in front.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            ULog.i("", " bao   intent = " + intent);
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    ULog.i("", " bao   关闭 = ");
                    if (BaseAuxiliary.getInstant().getString("isExitApp").equals("1")) {
                        UserInfo userInfo1 = (UserInfo) BaseAuxiliary.getInstant().getObject("login_user_object");
                        if (userInfo1 != null) {
                            // A saved birthday wins; the stored profile's own birthday is used
                            // only when none was saved.
                            MyBase.app.birthday = BaseAuxiliary.getInstant().getString("birthday");
                            if (MyBase.app.birthday == null) {
                                MyBase.app.birthday = userInfo1.getBroadDay();
                            }
                            base.setUserInfo(userInfo1);
                            ULog.i(TAG, " 已登录的用户信息 = " + userInfo1.getBroadDay() + " -- " + userInfo1.getHeight() + " --" + userInfo1.getWorkType() + " -- " + userInfo1.getAge());
                            ULog.i(TAG, " 已登录的用户信息 = " + BaseAuxiliary.getInstant().getString("mobile"));
                            ULog.i(TAG, " 已登录的用户信息 = " + BaseAuxiliary.getInstant().getString("birthday"));
                            MyBase.app.mobile = BaseAuxiliary.getInstant().getString("mobile");//当前登录的电话
                            MyBase.app.authKey = BaseAuxiliary.getInstant().getString("authkey");//当前登录的通行证
                        }
                        ModelUser_help.getInstant().setCustomBean(userInfo1);
                    }
                    LoginActivity.this.finish();
                    return;
                }
            }
        }

        // Auto-login needs a network connection, so offline the user stays on this screen even
        // with a stored session. This restore mirrors the relaunch branch above but then opens
        // MeasureActivity.
        if (UtilsNet.isNetworkConnected(LoginActivity.this)) {
            ULog.i(TAG, "0 是否登录 =" + BaseAuxiliary.getInstant().getString("isExitApp"));
            if (BaseAuxiliary.getInstant().getString("isExitApp") != null) {
                if (BaseAuxiliary.getInstant().getString("isExitApp").equals("1")) {
                    UserInfo userInfo1 = (UserInfo) BaseAuxiliary.getInstant().getObject("login_user_object");
                    if (userInfo1 != null) {
                        MyBase.app.birthday = BaseAuxiliary.getInstant().getString("birthday");
                        if (MyBase.app.birthday == null) {
                            MyBase.app.birthday = userInfo1.getBroadDay();
                        }
                        base.setUserInfo(userInfo1);
                        ULog.i(TAG, " 已登录的用户信息 = " + userInfo1.getBroadDay() + " -- " + userInfo1.getHeight() + " --" + userInfo1.getWorkType() + " -- " + userInfo1.getAge() + " -- " + userInfo1.getWeight());
                        ULog.i(TAG, " 已登录的用户信息 = " + BaseAuxiliary.getInstant().getString("mobile"));
                        ULog.i(TAG, " 已登录的用户信息 = " + BaseAuxiliary.getInstant().getString("birthday"));
                        MyBase.app.mobile = BaseAuxiliary.getInstant().getString("mobile");//当前登录的电话
                        MyBase.app.authKey = BaseAuxiliary.getInstant().getString("authkey");//当前登录的通行证

                        ModelUser_help.getInstant().setCustomBean(userInfo1);
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, MeasureActivity.class));
                        LoginActivity.this.finish();
                    }
                }
            }
        }

    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseAuxiliary.getInstant().xiaoShi(loginMobile_et);
    }

    @OnClick(R.id.loginBtn)
    void loginBtn() {
        startLogin();
    }

    @OnClick(R.id.loginRegist_tv)
    void loginRegist_tv() {
        // Register and forgot-password both open CodeActivity and differ only in the "regist"
        // extra: 1 here, 2 for forgot-password.
        Intent intent = new Intent(this, CodeActivity.class);
        intent.putExtra("regist", "1");
        startActivity(intent);
    }

    @OnClick(R.id.loginForget_tv)
    void loginForget_tv() {
        Intent intent = new Intent(this, CodeActivity.class);
        intent.putExtra("regist", "2");
        startActivity(intent);
    }

    /**
     * These flags are set on the worker thread by the scan of the reply's keys. Later in the same
     * run they decide whether profession, and the birthday, sex, height and weight group, are
     * read.
     */
    private boolean isHeigh = false, isProfession = false;
    /**
     * Guards against overlapping requests. It is cleared when a login starts and set back to true
     * on each validation, network or reply failure. It stays false on success because the activity
     * finishes.
     */
    private boolean isStartLogin = true;

    /**
     * 验证登录
     */
    private void startLogin() {

        // This returns before the guard is taken, so nothing needs resetting when
        // NetUtils.showToast reports false.
        if (!NetUtils.showToast(LoginActivity.this)) {
            return;
        }

        if (isStartLogin) {
            isStartLogin = false;
        } else {
            return;
        }

        // Both flags are reset on each attempt so keys from an earlier reply do not carry over.
        isHeigh = false;
        isProfession = false;
        final String userName = loginMobile_et.getText().toString().trim();
        final String userPass = loginPass_et.getText().toString().trim();
        // Empty input after trimming shows a toast and re-opens the guard without sending
        // anything.
        if (userName.equals("")) {
            UToast.ShowShort(LoginActivity.this, getResources().getString(R.string.login_name_not_null));
            isStartLogin = true;
            return;
        }
        if (userPass.equals("")) {
            UToast.ShowShort(LoginActivity.this, getResources().getString(R.string.login_pass_not_null));
            isStartLogin = true;
            return;
        }
        Login login = new Login();
        login.setLoginName(userName);
        // Only the MD5 of the trimmed password is sent. Gson writes the Login object under data,
        // next to the fixed bizId, funcId and version strings.
        login.setPassword(Md5Utils.md5(userPass));
        ULog.i(TAG, "用户名=" + userName);
        final Map<String, Object> map = new HashMap<>();
        map.put("bizId", "01");
        map.put("funcId", "02");
        map.put("version", "15");
        map.put("data", login);
        final Gson gson = new Gson();
        UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
            @Override
            public void run() {

                final String param = gson.toJson(map);
                // This is a blocking post on the pool thread. An empty string counts as no reply
                // and is handled like a network error.
                String result = HttpUtil.sendPost(Conn.BASE_URL, param, 0);

                if (result.equals("")) {
                    ULog.i(TAG, "登陆请求返回空");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UToast.ShowShort(LoginActivity.this, getResources().getString(R.string.login_net_mang));
                            ULog.i(TAG, "登陆失败");
                            isStartLogin = true;
                        }
                    });
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    ULog.i(TAG, obj + "-------obj");
                    // Detects which keys the reply holds by scanning its text. The JSON is split
                    // on commas, then on colons, and each piece longer than six characters is
                    // trimmed and its characters 1 to 6 compared, skipping the opening quote. For
                    // example "height" in quotes gives height and sets isHeigh, and a key starting
                    // with profes sets isProfession. A match anywhere in the text counts, nested
                    // objects included.
                    String[] heightP = obj.toString().split(",");
                    for (String str : heightP) {
                        String[] height = str.split(":");
                        for (String name : height) {
                            if (name.length() > 6) {
                                ULog.i(TAG, "登陆的数据 isHeigh = " + name.trim().substring(1, 7));
                                if (name.trim().substring(1, 7).equals("height")) {//height   profes
                                    isHeigh = true;
                                    ULog.i(TAG, "是否想等 isHeigh= " + isHeigh);
                                } else if (name.trim().substring(1, 7).equals("profes")) {
                                    isProfession = true;
                                    ULog.i(TAG, "是否想等 profes" + isProfession);
                                }
                            }
                        }
                    }
                    // If resultCode is absent, getString throws and the catch below reports a
                    // network error. Any value other than 1 is treated as a wrong name or
                    // password.
                    String resultCode = obj.getString("resultCode");
                    if (resultCode.equals("1")) {
                        // Only UI work is posted here; parsing carries on in the worker thread
                        // without waiting for it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UToast.ShowShort(LoginActivity.this, getResources().getString(R.string.login_sough));
                                ULog.i(TAG, "登陆成功");
                                BaseAuxiliary.getInstant().pullString("name", userName);//用户名
                                BaseAuxiliary.getInstant().pullString("pass", "");//密码不存本地，清掉旧版存下的
                                MyBase.app.isGetCode = false;
                            }
                        });

                        // resultMessage holds a JSON object encoded as a string, so it is parsed
                        // again. authkey must be present, while telphone is optional and falls
                        // back to the typed name.
                        String resultMessage = obj.getString("resultMessage");
                        JSONObject objects = new JSONObject(resultMessage);
                        String authkey = objects.getString("authkey");
                        String mobile = userName;
                        try {
                            mobile = objects.getString("telphone");
                        } catch (Exception e) {
                        }
                        MyBase.app.mobile = mobile;
                        MyBase.app.authKey = authkey;

                        // Defaults are written first so every profile field has a value even when
                        // the reply lacks the profile keys; the blocks below only override them.
                        MyBase base = (MyBase) getApplication();
                        UserInfo userInfo = base.getUserInfo();
                        String strBirthday = String.valueOf(Integer.parseInt(DateUtils.getDate(100)) - 30);
                        String birthday = strBirthday + "-01-01";

                        try {
                            // With the default birthday this yields 30, since it is the year value
                            // minus (the year value minus 30). The catch covers a date string that
                            // is not a number.
                            int age = Integer.parseInt(DateUtils.getDate(100)) - Integer.parseInt(birthday.substring(0, 4));
                            userInfo.setAge(age + "");
                        } catch (Exception e) {
                            userInfo.setAge("30");
                        }
                        MyBase.app.birthday = birthday;
                        String sex = "0";
                        String height = "172";
                        String weight = "60";
                        userInfo.setWorkType("0");
                        userInfo.setBroadDay(birthday);
                        userInfo.setSex(sex);
                        userInfo.setHeight(height);
                        userInfo.setWeight(weight);
                        // The default birthday is saved here and overwritten by the later save
                        // when the reply carries profile data.
                        BaseAuxiliary.getInstant().pullString("birthday", MyBase.app.birthday);//出生日期
                        // A profession that is missing or empty falls back to work type 0.
                        if (isProfession) {
                            try {
                                String profession = objects.getString("profession");
                                userInfo.setWorkType(profession);
                                if (UtilsText.isEmpty(profession)) {
                                    userInfo.setWorkType("0");
                                }
                            } catch (Exception e) {
                                userInfo.setWorkType("0");
                            }
                        }
                        if (isHeigh) {
                            try {
                                // A missing or malformed birthday resets both age and birthday to
                                // their defaults, which keeps the two consistent.
                                birthday = objects.getString("birthday");
                                int age = Integer.parseInt(DateUtils.getDate(100)) - Integer.parseInt(birthday.substring(0, 4));
                                // Age counts whole years. The text after the first four characters
                                // of each string is compared, and one year is taken off when the
                                // birthday's part sorts later than that part of
                                // DateUtils.getYearOrDay(0). For example "-12-01" against "-06-15"
                                // sorts later, so the age drops by one.
                                if (birthday.substring(4).compareTo(DateUtils.getYearOrDay(0).substring(4)) > 0) {
                                    age--;
                                }
                                userInfo.setAge(age + "");
                            } catch (Exception e) {
                                userInfo.setAge("30");
                                birthday = strBirthday + "-01-01";
                            }
                            MyBase.app.birthday = birthday;
                            // Sex, height and weight each keep their default when the key is
                            // missing. A value that is present but empty is set first and then
                            // replaced with the default below.
                            try {
                                sex = objects.getString("sex");
                            } catch (Exception e) {
                            }
                            try {
                                height = objects.getString("height");
                            } catch (Exception e) {
                            }
                            try {
                                weight = objects.getString("weight");
                            } catch (Exception e) {
                            }
                            userInfo.setBroadDay(birthday);
                            userInfo.setSex(sex);
                            userInfo.setHeight(height);
                            userInfo.setWeight(weight);
                            BaseAuxiliary.getInstant().pullString("birthday", MyBase.app.birthday);//出生日期
                            if (UtilsText.isEmpty(sex)) {
                                userInfo.setSex("0");
                            }
                            if (UtilsText.isEmpty(height)) {
                                userInfo.setHeight("172");
                            }
                            if (UtilsText.isEmpty(weight)) {
                                userInfo.setWeight("60");
                            }
                        }
                        // The profile is handed over from the worker thread, before the session is
                        // saved on the UI thread.
                        ModelUser_help.getInstant().setCustomBean(userInfo);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // initData reads these values back on the next start. isExitApp
                                // set to 1 enables the session restore, while login_user_object,
                                // authkey, mobile and the saved birthday refill the profile and
                                // the session.
                                BaseAuxiliary.getInstant().pullString("isExitApp", "1");
                                MyBase base = (MyBase) getApplication();
                                BaseAuxiliary.getInstant().putObject("login_user_object", base.getUserInfo());
                                BaseAuxiliary.getInstant().pullString("authkey", MyBase.app.authKey);//通行证
                                BaseAuxiliary.getInstant().pullString("mobile", MyBase.app.mobile);//当前登录的电话
                                ULog.i(TAG, "正常登录的标记 = " + MyBase.app.mobile);
                                ULog.i(TAG, "正常登录的标记 = " + MyBase.app.birthday);
                                startActivity(new Intent(LoginActivity.this, MeasureActivity.class));
                                LoginActivity.this.finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UToast.ShowShort(LoginActivity.this, getResources().getString(R.string.login_name_or_pass_error));
                                // Re-opening the guard lets the user correct the input and try
                                // again.
                                isStartLogin = true;
                                ULog.i(TAG, "用户名或密码错误");
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing resultCode, resultMessage or authkey, all end
                    // here and re-open the guard.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UToast.ShowShort(LoginActivity.this, getResources().getString(R.string.login_net_mang));
                            isStartLogin = true;
                            ULog.i(TAG, "登陆失败-------");
                        }
                    });
                }
            }
        });

    }

    /**
     * This is the payload placed under data. Gson writes loginName and password by field name, so
     * renaming them changes the request.
     */
    class Login {
        private String loginName;
        private String password;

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
