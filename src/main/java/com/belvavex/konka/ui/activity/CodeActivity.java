/*
 * Collects a mobile number, sends a six-digit verification code through an HTTP post, and checks
 * the code the user types before opening RegistActivity. getCode checks the network and the
 * number, starts the 120-second countdown, generates the code and posts it on a pool thread. Only
 * when the reply's message is "成功" does it store the code in MyBase.app.code on the UI thread.
 * next compares the typed input against that stored value, so it depends on an earlier successful
 * getCode. The app-wide MyBase.app.isGetCode flag is set when a request starts and cleared when
 * the timer finishes, which lets initData restart the countdown when the screen is reopened.
 */
package com.belvavex.konka.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.NetUtils;
import com.belvavex.konka.util.TextUtils;
import com.belvavex.konka.util.UtilsThreadPoll;

import java.io.IOException;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeActivity extends BaseInterfaceActivity {

    /**
     * Assigned by CodeActivity_ViewBinding; TimeCount disables it and shows the remaining seconds
     * while the countdown runs.
     */
    @BindView(R.id.registGetCode)
    Button registGetCode;

    private static final String TAG = "CodeActivity";

    /**
     * Looked up by id in initView rather than through binding, so it must be set before initData
     * pre-fills the number.
     */
    private EditText registMobile_et;
    private EditText registHintCode;


    //是否是注册
    private int type;


    /**
     * 120000 ms in total with a tick every 1000 ms; for example, a tick with 45000 ms left shows
     * "45s" on the button.
     */
    private TimeCount time = new TimeCount(120000, 1000);

    @OnClick(R.id.registGetCode)
    void registGetCode() {
        getCode();
    }

    @OnClick(R.id.registNextBtn)
    void registNextBtn() {
        // next runs only when hideInput returns false, so a tap for which it reports true does not
        // move on.
        boolean isHide = TextUtils.hideInput(this, registMobile_et); /*先隐藏输入法，再请求数据*/
        ULog.i(TAG,"软键盘是否弹了起来 isHide = " + isHide);
        if (!isHide) {
            next();
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_regist;

    }

    @Override
    protected void initView() {


        registMobile_et = (EditText) findViewById(R.id.registMobile_et);
        registHintCode = (EditText) findViewById(R.id.registHintCode);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        iv_title_left_bar.setBackgroundResource(R.drawable.left_return);
        // The "regist" extra must hold a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        type = Integer.parseInt(getIntent().getStringExtra("regist"));
        if (type == 1) {
            tv_title_middle_bar.setText(R.string.regist_title_regist);
        } else {
            tv_title_middle_bar.setText(R.string.regist_title_find_pass);
            String name = BaseAuxiliary.getInstant().getString("name");
            // Only a non-empty stored name is written into the number field.
            if (name != null && !name.equals("")) {
                registMobile_et.setText(name);
            }

        }
        //如果已经获取过验证码，继续倒计时
        if (MyBase.app.isGetCode) {
            // The flag lives on the application object, so it outlives this activity. The timer
            // restarts from the full 120 s, not from the time that was left.
            time.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseAuxiliary.getInstant().xiaoShi(registMobile_et);
    }


    @Override
    public void onTitleLeftClick() {
        finish();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // When NetUtils.showToast returns false, nothing is sent and the timer is not started.
        if (!NetUtils.showToast(this)) {
            return;
        }

        String mobile = registMobile_et.getText().toString().trim();
        if (!TextUtils.isMobileNO(mobile)) {
            UToast.ShowShort(this, getResources().getString(R.string.regist_mobile_no));

        } else {

            // The flag and the timer are set before the request, so the button stays locked even
            // if sending fails. Only TimeCount.onFinish clears the flag.
            MyBase.app.isGetCode = true;
            time.start();
            final String name = "健康有方提醒您,你本次手机绑定验证码为";
            // nextInt(900000) yields 0..899999, and adding 100000 gives 100000..999999, so the
            // code always has six digits.
            final int num = new SecureRandom().nextInt(900000) + 100000;

            // content is the fixed prefix with the code appended, for example the prefix followed
            // by 482913.
            final String params = "&telephone=" + mobile
                    + "&content=" + name + num;

            UToast.ShowShort(CodeActivity.this, "验证码发送至-------" + mobile);


            // The post runs on a pool thread, and every UI change inside it is handed back with
            // runOnUiThread.
            UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
                @Override
                public void run() {
                    // str stays empty when getPostInfo throws IOException, so that case takes the
                    // same branch as an empty reply.
                    String str = "";
                    try {
                        str = HttpUtil
                                .getPostInfo(
                                        Conn.BASE_CODE,
                                        params);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    if (str.equals("")) {
                        /* 短信发送失败     用户未收到短信 */
                        ULog.i(TAG, "验证码请求返回空-------");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UToast.ShowShort(CodeActivity.this, CodeActivity.this.getResources().getString(R.string.login_net_mang));
                            }
                        });

                    } else {
                        try {
                            JSONObject obj = new JSONObject(str);
                            ULog.i(TAG, obj + "-------obj");
                            String msg = obj.getString("message");
                            // Only the exact message "成功" counts as success. Any other message, or
                            // a reply without a "message" key (JSONException), shows the network
                            // error toast.
                            if (msg.equals("成功")) {
                                ULog.i(TAG, "请求验证码成功-------");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The code is stored on the UI thread and only after the
                                        // server confirms the send; next reads it from there.
                                        MyBase.app.code = num + "";
                                        UToast.ShowShort(CodeActivity.this, CodeActivity.this.getResources()
                                                .getString(R.string.regist_get_code_socued));
                                    }
                                });
                            } else {
                                ULog.i(TAG, "请求验证码失败-------");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UToast.ShowShort(CodeActivity.this, CodeActivity.this.getResources().getString(R.string.login_net_mang));
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UToast.ShowShort(CodeActivity.this, CodeActivity.this.getResources().getString(R.string.login_net_mang));
                                }
                            });
                        }
                    }
                }
            });

        }

    }

    /**
     * 下一步
     */
    private void next() {

        // The checks run in this order: a code has been obtained, the input is not empty, and the
        // input matches the stored code. The number is then checked again, since the field may
        // have been edited after the code was sent.
        if (MyBase.app.code.equals("")) {
            UToast.ShowShort(this, getResources().getString(R.string.regist_please_get_code));
        } else if (registHintCode.getText().toString().trim().equals("")) {
            UToast.ShowShort(this, getResources().getString(R.string.regist_please_hint_code));
        } else if (!registHintCode.getText().toString().trim().equals(MyBase.app.code.trim())) {
            UToast.ShowShort(this, getResources().getString(R.string.regist_code_buxiangdeng));
        } else {
            String mobile = registMobile_et.getText().toString().trim();

            if (!TextUtils.isMobileNO(mobile)) {
                UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.regist_mobile_no));
            } else {
                // Both extras are sent as strings, and finish removes this screen from the back
                // stack.
                Intent intent = new Intent(CodeActivity.this, RegistActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("type", String.valueOf(type));
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Inner class, so it reaches the outer activity's registGetCode button and its resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,触发onTick的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            // Restores the label, colour and clickability, and clears the app-wide flag so that a
            // reopened screen does not restart the timer.
            registGetCode.setText(getResources().getString(R.string.regist_get_code));
            registGetCode.setTextColor(getResources().getColor(R.color.white));
            registGetCode.setClickable(true);
            MyBase.app.isGetCode = false;

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is turned off again on every tick, which keeps the button disabled for
            // the whole countdown.
            registGetCode.setClickable(false);
            registGetCode.setText(millisUntilFinished / 1000
                    + "s");
            registGetCode.setTextColor(getResources().getColor(R.color.gray));

        }
    }

}
