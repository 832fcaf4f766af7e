/*
 * Shows and edits the logged-in user's profile: sex, birthday, work type, height and weight. The
 * same screen also checks for app updates and logs the user out. initData fills the form from the
 * application's shared UserInfo through getUserInfo, and the pickers and dialogs then update
 * selectorSex, selectorWorkType and mYear/mMonth/mDay. The right title button runs commit, which
 * validates the inputs and writes them onto that shared UserInfo. It then posts a JSON request on
 * a pool thread and finishes the screen only after a success reply. Update checks are gated by
 * isCheckApp, which the handler, the update dialog's dismissal and the "update_app_net_error"
 * broadcast reopen.
 */
package com.belvavex.konka.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.btlibrary.utils.utils.UtilsText;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.R;
import com.belvavex.konka.common.Conn;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.UpdateAppInfo;
import com.belvavex.konka.model.UserInfo;
import com.belvavex.konka.ui.base.BaseAuxiliary;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.ui.widget.CustomDialog;
import com.belvavex.konka.util.CheckAppUtils;
import com.belvavex.konka.util.DateUtils;
import com.belvavex.konka.util.HttpUtil;
import com.belvavex.konka.util.NetUtils;
import com.belvavex.konka.util.PackageUtils;
import com.belvavex.konka.util.TextUtils;
import com.belvavex.konka.util.UtilsThreadPoll;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息的修改
 */
public class InfoActivity extends BaseInterfaceActivity {
	private static final String TAG = "InfoActivity";

	private TextView updateName;//手机号码
	private RadioButton update_nan_btn, update_nv_btn;// 男女按钮
	@BindView(R.id.update_birthday_tv)
	TextView update_birthday_tv;//生日
	private TextView update_workType_tv;// 职业类型
	private TextView update_version_tv;//当前版本号
	private TextView tv_update_exit_app;//退出应用
	private EditText et_update_weight;// 体重
	private EditText et_update_height;// 身高
	/**
	 * Set to "0" by the update_nan_btn click and to "1" by update_nv_btn, then sent unchanged as
	 * sex in commit and stored on UserInfo.
	 */
	private String selectorSex = "0";//性别
	/**
	 * Index into R.array.select_workType, used only to preselect the dialog item; commit derives
	 * the profession from the label text, not from this index.
	 */
	private int selectorWorkType;//工作类型
	/**
	 * The result of DateUtils.getDate(100) is parsed as an integer, so it must be all digits;
	 * commit's age calculation treats the same value as the current year.
	 */
	private int mYear = Integer.parseInt(DateUtils.getDate(100))-30;//默认生日年份为30年前
    /**
     * Kept zero-based, 0 to 11, as DatePickerDialog expects; for example March is stored as 2 and
     * formatted as "03" by adding 1.
     */
    private int mMonth = 0;//在Java月份的概念和现实月份的概念差一个月
    private int mDay = 1;//天

	/**
	 * The sex clicks only record the choice; nothing is saved until commit.
	 */
	@OnClick(R.id.update_nan_btn) void  update_nan_btn(){
		selectorSex = "0";
	}

	@OnClick(R.id.update_nv_btn) void update_nv_btn(){
		selectorSex = "1";
	}

	@OnClick(R.id.update_birthday_rl) void  update_birthday_rl(){
		selectorBirthDay();
	}
	@OnClick(R.id.update_worktype_rl) void update_worktype_rl(){
		showWorkTypeDailog(selectorWorkType);
	}
	/**
	 * Allows only one update check at a time: checkUpdate clears it before requesting, and every
	 * result path, the dialog's dismissal, the network-error broadcast or being offline sets it
	 * back.
	 */
	private boolean isCheckApp = true;
	@OnClick(R.id.update_check_rl) void update_check_rl(){
		checkUpdate();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_userinfo_layout;
	}

	@Override
	protected void initView() {
		// update_birthday_tv is not looked up here because it carries @BindView.
		updateName = (TextView) findViewById(R.id.updateName);
		update_nan_btn = (RadioButton) findViewById(R.id.update_nan_btn);
		update_nv_btn = (RadioButton) findViewById(R.id.update_nv_btn);
		update_workType_tv = (TextView) findViewById(R.id.update_workType_tv);
		update_version_tv = (TextView) findViewById(R.id.update_version_tv);
		tv_update_exit_app = (TextView) findViewById(R.id.tv_update_exit_app);
		et_update_weight = (EditText) findViewById(R.id.et_update_weight);
		et_update_height = (EditText) findViewById(R.id.et_update_height);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		tv_title_middle_bar.setText(R.string.gerenzhiliao);
		tv_title_right_bar.setText(R.string.update_wancheng);
		iv_title_left_bar.setBackgroundResource(R.drawable.left_return);

		// commit reads this text back and stores it as the user's name.
		updateName.setText(MyBase.app.mobile);

		rl_title_groud_bar.setBackgroundColor(getResources().getColor(R.color.update_info_title));
		// This must run before the birthday check below. getUserInfo writes the stored birthday into
		// the birthday field, and a non-empty app birthday then overwrites it.
		getUserInfo();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		update_version_tv.setText(""+PackageUtils.getVersionCode(MyBase.app.mContext));

		if(!MyBase.app.birthday.equals("")){
			update_birthday_tv.setText(MyBase.app.birthday);
		}
		// Weight accepts decimals because commit parses it as a float, while height is parsed as
		// an int.
		et_update_weight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Cursors stay hidden until a field is tapped; the two listeners below turn them back on.
		et_update_height.setCursorVisible(false);
		et_update_weight.setCursorVisible(false);
		et_update_height.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_update_height.setCursorVisible(true);
			}
		});
		et_update_weight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_update_weight.setCursorVisible(true);
			}
		});

		//注册广播接收者
		IntentFilter filter = new IntentFilter();
		// The action string must match the one the update flow broadcasts. Registration here is
		// paired with unregisterReceiver in onDestroy.
		filter.addAction("update_app_net_error");
		registerReceiver(updateAppReveiver,filter);
	}

	@Override
	protected void bindEvent() {
		//更新界面退出当前应用的监听
		tv_update_exit_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//自定义的确认对话框
				CustomDialog.Builder builder = new CustomDialog.Builder(InfoActivity.this);
				builder.setTitle(getResources().getString(R.string.update_exit_app_tis));
				builder.setMessage(getResources().getString(R.string.update_exit_app_is));
				builder.setDeleteType(1,0);
				builder.setPositiveButton(getResources().getString(R.string.update_exit_app_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						//1.断开蓝牙设备  2.将isExitApp置为"0"  3.跳转登陆界面
                        MyBase.app.getBtMsgListener().disConnectAndStopScan();
						// Uses the same BaseAuxiliary call that commit uses to save authkey,
						// mobile and birthday. It runs after the Bluetooth disconnect and before
						// the login screen opens.
						BaseAuxiliary.getInstant().pullString("isExitApp", "0");
						startActivity(new Intent(InfoActivity.this, LoginActivity.class));
						stopApp();
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.update_exit_app_cancl), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销广播接收者
		unregisterReceiver(updateAppReveiver);
	}

	@Override
	public void onTitleLeftClick() {
		// When hideInput returns true, the tap only closes the keyboard; a later tap with the
		// keyboard hidden finishes the screen.
		boolean isHide = TextUtils.hideInput(this,et_update_height);
		ULog.i(TAG,"软键盘是否弹了起来 isHide = " + isHide);
		if(!isHide){
			finish();
		}
	}

	@Override
	public void onTitleRightClick() {
		commit();
	}

	/**
	 * 选择生日
	 */
	private void selectorBirthDay() {
		// The picker opens on the date that getUserInfo parsed or that the last accepted pick set.
		DatePickerDialog myDialog = new DatePickerDialog(this, R.style.birthdayStyle, mDateSetListener, mYear, mMonth, mDay);
        myDialog.setTitle(R.string.update_please_select_chosrMonth);
        myDialog.show();
	}

	/**
	 选择生日后的回调 校验所选日期
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Validates a picked date against today's date, which is taken by splitting
        // DateUtils.getDate(50) on a space and then on "-" into year, month and day. A rejected
        // pick only toasts and leaves mYear/mMonth/mDay unchanged.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	//获取到的当前系统时间
        	String[] nowDate =  DateUtils.getDate(50).split(" ");
        	//得到年月日
        	String[] nowTime = nowDate[0].split("-");
        	int nowYear = Integer.parseInt(nowTime[0]);
        	int nowMonth = Integer.parseInt(nowTime[1]);
        	int nowDay = Integer.parseInt(nowTime[2]);
        	
        	ULog.i(TAG,"mDateSetListener   monthOfYear="+monthOfYear+" dayOfMonth="+dayOfMonth+" nowMonth="+nowMonth+" nowDay="+nowDay);
        	
        	// monthOfYear is zero-based, hence the +1 before comparing with the one-based
        	// nowMonth. For example, in the current year, when today is month 5 day 10, a pick of
        	// monthOfYear 4 with day 11 is rejected by the third branch.
        	if(year > nowYear){
        		//输入的年份不能大于系统年份
        		UToast.ShowShort(InfoActivity.this, getResources().getString(R.string.update_userinfo_birthday_value));
        	}else if(year == nowYear && monthOfYear+1 > nowMonth){
        		//在同一年 月份不能大于当前月份
        		UToast.ShowShort(InfoActivity.this, getResources().getString(R.string.update_userinfo_birthday_value));
        	}else if(year == nowYear && (monthOfYear+1) == nowMonth && dayOfMonth > nowDay){
        		//如果在同一个年份同一个月
        		UToast.ShowShort(InfoActivity.this, getResources().getString(R.string.update_userinfo_birthday_value));
        	}else if(nowYear-year > 120){
        		//当前时间距离年份不能大于120年
        		UToast.ShowShort(InfoActivity.this, getResources().getString(R.string.update_userinfo_birthday_value));
        	}else{
        		//年月日的赋值 将选择的年月日赋值
        		mYear = year;
        		// Only an accepted pick reaches here, so these fields always hold a date that
        		// passed the checks.
        		mMonth = monthOfYear;
        		mDay = dayOfMonth;
        		updateDisplay();
        		
        	}
        }
    };
    /**
	 * 把选择到的日期显示到textview上面
	 */
	private void updateDisplay() {
		// Formats as year-MM-dd with zero padding: mYear 1990, mMonth 2 and mDay 5 give
		// "1990-03-05". commit reads the first four characters as the year and the rest as the
		// "-MM-dd" tail for the age calculation.
		update_birthday_tv.setText(new StringBuilder().append("")
				.append(mYear + "-")
				.append(((mMonth+1) < 10) ? "0" + (mMonth+1) : (mMonth+1)).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay).toString().trim()
				);
		// Also kept app-wide, so initData shows it over the UserInfo birthday next time, and
		// commit's success path saves it under "birthday".
		MyBase.app.birthday = update_birthday_tv.getText().toString().trim();
	}
	
	/**提示工作类型
	 * 
	 * @param selectItem 传入已经选好的那个条目
	 */
	protected void showWorkTypeDailog(int selectItem) {
		// Preselects selectItem. A click copies the label at that array index into
		// update_workType_tv and records the index. commit matches that label against the four
		// update_worktype strings, and a label matching none leaves both profession values unset.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.birthdayStyle);
		builder.setTitle(R.string.update_selector_worktype);// 设置标题
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			// which 当前选中条目的下标
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String hoddy = getResources().getStringArray(R.array.select_workType)[which];
				update_workType_tv.setText(hoddy + "");
				selectorWorkType = which;
				dialog.dismiss();
			}
		};
		builder.setSingleChoiceItems(R.array.select_workType, selectItem, listener);
		builder.create().show();
	}

	/**
	 * 检测应用更新
	 */
    private void checkUpdate(){
    	// Offline, the gate is reopened and a toast is shown. Online, only a tap while the gate is
    	// open starts CheckAppUtils.isUpdate, which reports back through mHandler.
    	if (NetUtils.isNetworkConnected(getApplicationContext())){
    		ULog.i(TAG,"点了检测升级按钮 isCheckApp="+isCheckApp);
    		if (isCheckApp){
    			isCheckApp = false;
    			CheckAppUtils.isUpdate(mHandler);
    		}
		}else{
			isCheckApp = true;
			UToast.ShowShort(getApplicationContext(),getResources().getString(R.string.un_work));
		}
    }

	/**
	 * 网络检测框架回调
	 * 10003: UPDATE_INFO_SUCCESSFUL  10002: UPDATE_INFO_FAILURE  10001: UPDATE_INFO_NULL
	 */
   private Handler mHandler = new Handler(){
	   public void handleMessage(Message msg) {
		   switch (msg.what) {
		   case 10000:
			   switch (msg.arg1) {
				   case 10003:
					   ULog.i(TAG, "UPDATE_INFO_SUCCESSFUL");
					   UpdateAppInfo appInfo = (UpdateAppInfo) msg.obj;
					   //需要升级时弹框提示
					   if (CheckAppUtils.isNeedUpdate(InfoActivity.this, appInfo)) {
						   ULog.i(TAG, "需要升级 开始弹框");
						   CheckAppUtils.dialog(InfoActivity.this, appInfo, new CheckAppUtils.DialogDis() {
							   @Override
							   public void diaDis() {
								   ULog.i(TAG,"升级的Dialog已消失");
								   isCheckApp = true;
							   }
						   });
					   } else {
						   isCheckApp = true;
						   ULog.i(TAG, "已是最新版本");
						   UToast.ShowShort(getApplicationContext(), getResources().getString(R.string.no_update));
					   }
					   break;
				   case 10002:
					   ULog.i(TAG, "UPDATE_INFO_FAILURE");
					   isCheckApp = true;
					   UToast.ShowShort(InfoActivity.this, getResources().getString(R.string.login_net_mang));
					   break;
				   case 10001:
					   ULog.i(TAG, "UPDATE_INFO_NULL");
					   isCheckApp = true;
					   UToast.ShowShort(InfoActivity.this, getResources().getString(R.string.login_net_mang));
					   break;
				   default:
					   break;
			   }
			   break;

		   default:
			   break;
		   }
	   }
   };

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Reads the shared UserInfo held by the application; commit later mutates this same
		// object.
		MyBase app = (MyBase) getApplication();
		UserInfo userInfo = app.getUserInfo();
		String height = userInfo.getHeight();//身高
	    String profession = userInfo.getWorkType();//职业类
	    String sex = userInfo.getSex();//性别
	    String weight = userInfo.getWeight();//体重
	    String birthday = userInfo.getBroadDay();
	    // The birthday is split on "-". For example, "1985-07-09" parses to mYear 1985, mMonth 6
	    // and mDay 9.
	    String[] strDate = birthday.split("-");
	    ULog.i(TAG,"birthday = " + userInfo.getBroadDay());
    	// Stored values are shown first and replaced by the defaults, 172 and 60, only when empty.
    	et_update_height.setText(height);
    	if (UtilsText.isEmpty(height)){
    		et_update_height.setText("172");//默认身高
		}
    	et_update_weight.setText(weight);
    	if (UtilsText.isEmpty(weight)){
    		et_update_weight.setText("60");//默认体重
		}
    	// Any parse failure, such as too few parts or non-digit text, falls back to January 1 of
    	// the year 30 years before the current one.
    	try {
    		mYear = Integer.parseInt(strDate[0]);
    		mMonth = Integer.parseInt(strDate[1])-1;
    		mDay = Integer.parseInt(strDate[2]);
		} catch (Exception e) {
			mYear = Integer.parseInt(DateUtils.getDate(100))-30;
			mMonth = 0;
	    	mDay = 1;
		}
    	// The field shows the parsed or default date, padded as the picker writes it.
    	update_birthday_tv.setText(mYear + "-" + ((mMonth+1) < 10 ? "0" + (mMonth+1) : (mMonth+1))
    			+ "-" + (mDay < 10 ? "0" + mDay : mDay));
    	ULog.i(TAG," mYear = " + mYear);
    	// Sex "0" checks the first button and any other value the second. The empty check after it
    	// then forces the first button, so it must stay after the equals test.
    	if (sex.equals("0")) {
			update_nan_btn.setChecked(true);
			selectorSex = "0";
		} else {
			update_nv_btn.setChecked(true);
			selectorSex = "1";
		}
    	if (UtilsText.isEmpty(sex)){
    		//默认为男性
    		update_nan_btn.setChecked(true);
			selectorSex = "0";
		}
	    // Values "0" to "3" set both the label and the index. Any other non-empty value leaves the
	    // label as the layout set it and selectorWorkType at its previous value.
	    if (profession.equals("0")) {
			update_workType_tv.setText(getResources().getString(R.string.update_worktype_one));
			selectorWorkType = 0;
		} else if(profession.equals("1")){
			update_workType_tv.setText(getResources().getString(R.string.update_worktype_two));
			selectorWorkType = 1;
		} else if (profession.equals("2")){
			update_workType_tv.setText(getResources().getString(R.string.update_worktype_three));
			selectorWorkType = 2;
		} else if (profession.equals("3")){
			update_workType_tv.setText(getResources().getString(R.string.update_worktype_four));
			selectorWorkType = 3;
		}
	    if (UtilsText.isEmpty(profession)){
	    	//默认工作类型办公室长时间坐
	    	update_workType_tv.setText(getResources().getString(R.string.update_worktype_one));
			selectorWorkType = 0;
		}
	}
	
	/**
	 * 点击完成 发起提交请求
	 */
	private void commit() {
		// Proceeds only when NetUtils.showToast returns true.
		if(NetUtils.showToast(this)){
			//判断现在显示的这个界面键盘是否弹起 弹起后点击完成按钮 就不走finish方法
			boolean isHide = TextUtils.hideInput(this,et_update_height);
			ULog.i(TAG,"软键盘是否弹了起来 isHide = " + isHide);
			if(!isHide){
				MyBase app = (MyBase) getApplication();
				// This is the application's shared object, changed in place. Name and birthday are
				// set before the checks, so a rejected height or weight returns with those two
				// already written on it.
				final UserInfo userInfo= app.getUserInfo();
				String name = updateName.getText().toString().trim();
				userInfo.setName(name);
				String birthday = update_birthday_tv.getText().toString().trim();
				userInfo.setBroadDay(birthday);
				String height = et_update_height.getText().toString().trim();
				//无法解析的输入按超出范围处理
				int heightValue;
				try {
					heightValue = Integer.parseInt(height);
				} catch (NumberFormatException e) {
					heightValue = -1;
				}
				// Height must be a whole number from 20 to 250 inclusive. "170.5" fails parsing,
				// becomes -1 and is rejected, and the field is reset to the stored height.
				if (heightValue<20 || heightValue>250) {
		    		UToast.ShowShort(this, getResources().getString(R.string.update_userinfo_height_value));
		    		et_update_height.setText(userInfo.getHeight());
		    		return;
				} else {
					userInfo.setHeight(height);
				}
				String weight = et_update_weight.getText().toString().trim();
				float weightValue;
				try {
					weightValue = Float.parseFloat(weight);
				} catch (NumberFormatException e) {
					weightValue = -1f;
				}
				// Weight must be from 10 to 150 inclusive as a float; "62.5" passes and is stored
				// as the typed string, not the parsed number.
				if ((weightValue < 10) ||(weightValue > 150)  ) {
					UToast.ShowShort(this, getResources().getString(R.string.update_userinfo_weight_value));
		    		et_update_weight.setText(userInfo.getWeight());
		    		return;
				} else {
					userInfo.setWeight(weight);
				}
				userInfo.setSex(selectorSex);
				final String worktype = update_workType_tv.getText().toString().trim();
				Update update = new Update();
				update.setSex(selectorSex);
				update.setBirthday(birthday);
				update.setHeight(height);
				update.setWeight(weight);
				if (worktype.equals(getResources().getString(R.string.update_worktype_one))) {
					update.setProfession("0");
					userInfo.setWorkType("0");
					ULog.i(TAG, "职业类型为------one---");
				} else if (worktype.equals(getResources().getString(R.string.update_worktype_two))) {
					update.setProfession("1");
					userInfo.setWorkType("1");
					ULog.i(TAG, "职业类型为------two---");
				} else if (worktype.equals(getResources().getString(R.string.update_worktype_three))) {
					update.setProfession("2");
					userInfo.setWorkType("2");
					ULog.i(TAG, "职业类型为------three---");
				} else if (worktype.equals(getResources().getString(R.string.update_worktype_four))) {
					update.setProfession("3");
					userInfo.setWorkType("3");
					ULog.i(TAG, "职业类型为------four---");
				}
				update.setStepSize("1");
				// Years between the birthday and now, one fewer before this year's birthday.
				int age = Integer.parseInt(DateUtils.getDate(100)) - Integer.parseInt(birthday.substring(0, 4));
				if (birthday.substring(4).compareTo(DateUtils.getYearOrDay(0).substring(4)) > 0) {
					age--;
				}
				update.setAge(String.valueOf(age));
				userInfo.setAge(String.valueOf(age));
				// The application's UserInfo is updated before the request is sent, and a failed
				// reply does not restore it.
				app.setUserInfo(userInfo);
				// Request envelope: fixed bizId, funcId and version, the user's authKey, and the
				// Update object as data. Gson names the JSON keys after the fields.
				Map<String, Object> map = new HashMap<String, Object>();
			    map.put("bizId", "15");
			    map.put("funcId", "06");
			    map.put("version", "01");
			    map.put("authKey", MyBase.app.authKey);
			    map.put("data", update);
			    Gson gson = new Gson();
			    final String params = gson.toJson(map);
				// The POST runs on a pool thread, and every UI action afterwards is posted back
				// with runOnUiThread.
				UtilsThreadPoll.addFixedThreadPoll(new Runnable() {
					@Override
					public void run() {
						ULog.i(TAG,"提交用户信息");
						String result = HttpUtil.sendPost(Conn.BASE_URL, params, 0);
						// An empty result is treated as a failed request and only shows the
						// network toast.
						if (result.equals("")) {
							//提交失败
							ULog.i(TAG, "提交用户信息请求返回空");
							runOnUiThread(new Runnable() {
								public void run() {
									UToast.ShowShort(InfoActivity.this,getResources().getString(R.string.login_net_mang));
								}
							});
						} else {
							try {
								JSONObject object = new JSONObject(result);
								ULog.i(TAG, "object = "+ object);
								String resultCode = object.getString("resultCode");
								// Only resultCode "1" counts as success. A missing resultCode or
								// unparsable JSON lands in the catch below, which shows the failure.
								if (resultCode.equals("1")) {
									ULog.i(TAG, "提交用户信息成功");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											//提交成功
		                                    MyBase app = (MyBase) getApplication();
		                        			// On success, the updated UserInfo and the authkey,
		                        			// mobile and birthday values are saved. The user model
		                        			// is refreshed and the screen closes; every failure
		                        			// path keeps the screen open.
		                        			BaseAuxiliary.getInstant().putObject("login_user_object", app.getUserInfo());
		                        			//保存授权码、手机号和生日
		                        			BaseAuxiliary.getInstant().pullString("authkey", MyBase.app.authKey);
											BaseAuxiliary.getInstant().pullString("mobile", MyBase.app.mobile);
											BaseAuxiliary.getInstant().pullString("birthday", MyBase.app.birthday);
											ULog.i(TAG, "修改用户信息的标记 = " + MyBase.app.mobile);
											ULog.i(TAG, "修改用户信息的标记 = " + MyBase.app.birthday);
		                        			UToast.ShowShort(InfoActivity.this,getResources().getString(R.string.update_userinfo_souced));
		                        			//更新用户信息模型
		                        			ModelUser_help.getInstant().setCustomBean(userInfo);
		                        			finish();
										}
									});
								} else {
									//提交失败
									ULog.i(TAG,"提交用户信息失败");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											UToast.ShowShort(InfoActivity.this,getResources().getString(R.string.login_net_mang));
										}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										UToast.ShowShort(InfoActivity.this,getResources().getString(R.string.login_net_mang));
									}
								});
							}
						}
					}
				});		
			}
	    }
	}
	
	/**
	 * 创建一个更新对象 主要包含项信息
	 *
	 */
	class Update {
		/**
		 * The capitalized field name becomes the JSON key "StepSize", since Gson uses field names
		 * by default.
		 */
		private String StepSize;
		private String sex;
		private String age;
		private String birthday;
		private String height;
		private String weight;
		private String profession;

		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public String getHeight() {
			return height;
		}
		public void setHeight(String height) {
			this.height = height;
		}
		public String getWeight() {
			return weight;
		}
		public void setWeight(String weight) {
			this.weight = weight;
		}
		public String getStepSize() {
			return StepSize;
		}
		public void setStepSize(String stepSize) {
			StepSize = stepSize;
		}
		public String getProfession() {
			return profession;
		}
		public void setProfession(String professions) {
			this.profession = professions;
		}
		
		}

	/**
	 * 升级过程中网络异常时 允许再次检测升级
	 */
	private BroadcastReceiver updateAppReveiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("update_app_net_error")){
				ULog.i(TAG,"收到升级过程中网络异常的广播");
				isCheckApp = true;
			}
		}
	};

}
