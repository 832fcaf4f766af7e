/*
 * Process-wide store on top of one SharedPreferences file, reached through getInstant.
 * initSharedPreferences must run before any read or write, since the preferences and editor stay
 * null until then; only the first call opens a file and later names are ignored. Each put writes
 * through the shared editor and commits at once, and objects are kept as Base64 text of their Java
 * serialized bytes.
 */
package com.belvavex.konka.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.konka.MyBase;
import com.belvavex.konka.model.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BaseAuxiliary {

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Cleared by the first initSharedPreferences call, which turns every later call into a no-op.
	 */
	private boolean isInitSharePre = true;

	// 实现单例模式
	private BaseAuxiliary() {

	}
	private static BaseAuxiliary baseAuxiliary;
	public static BaseAuxiliary getInstant() {
		if(baseAuxiliary == null) {
			synchronized (BaseAuxiliary.class) {
				if(baseAuxiliary == null) {
					baseAuxiliary = new BaseAuxiliary();
				}
			}
		}return baseAuxiliary;
	}
	
	/**
	 * 数据存储初始化
	 */
	protected void initSharedPreferences(Context context, String spfName) {
		if (isInitSharePre) {
			isInitSharePre = false;
			mSharedPreferences = context.getSharedPreferences(spfName, Context.MODE_APPEND);
			mEditor = mSharedPreferences.edit();
		}
	}

	/**
	 * 数据存储
	 */
	public boolean pullString(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
		// Returns true whatever commit reports.
		return true;
	}

	/**
	 * 获取String中保存的数据
	 */
	public String getString(String key) {
		// A missing key gives null.
		String value = mSharedPreferences.getString(key, null);
		return value;
	}

	/**
	 * 数据存储
	 */
	public boolean pullLong(String key, Long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
		return true;
	}

	/**
	 * 获取Long中保存的数据
	 */
	public long getLong(String key) {
		// A missing key gives 0, which cannot be told apart from a stored 0.
		long value = mSharedPreferences.getLong(key, 0);
		return value;
	}

	/**
	 * 数据存储
	 */
	public boolean pullInterage(String key, Integer value) {
		mEditor.putInt(key, value);
		mEditor.commit();
		return true;
	}

	/**
	 * 获取Interage中保存的数据
	 */
	public int getInterage(String key) {
		int value = mSharedPreferences.getInt(key, 0);
		return value;
	}

	/**
	 * 数据存储
	 */
	public boolean pullFloat(String key, Float value) {
		mEditor.putFloat(key, value);
		mEditor.commit();
		return true;
	}

	/**
	 * 获取Float中保存的数据
	 */
	public float getFloat(String key) {
		float value = mSharedPreferences.getFloat(key, 0);
		return value;
	}

	/**
	 * 存储任意对象，序列化、 反序列化
	 */
	public void putObject(String pref, Object object) {
		// A null object stores nothing and leaves any earlier value under pref untouched.
		if (object != null) {
			UserInfo ss = (UserInfo) object;
			ULog.i("", "存储的用户对象 = " + ss.getWorkType() + "--" + ss.getName());
			// Any failure inside the try, such as a member that cannot be serialized, is dropped
			// silently and nothing is written.
			try {
				// 序列化
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				oos.flush();
				oos.close();
				// Base64编码
				String obj_str = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
				pullString(pref, obj_str);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * 任意对象读取，序列化、 反序列化
	 */
	public Object getObject(String pref) {
		try {
			String object = getString(pref);
			// A missing or empty value returns null without decoding.
			if (TextUtils.isEmpty(object)) {
				return null;
			}
			// Base64解码
			byte[] stream = Base64.decode(object, Base64.NO_WRAP);
			// 反序列化
			ByteArrayInputStream bais = new ByteArrayInputStream(stream);
			ObjectInputStream ois;
			ois = new ObjectInputStream(bais);
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Throwable e) {
		}
		// Reached when decoding or deserializing fails, so a damaged stored value also reads as
		// null.
		return null;
	}
	
	/**
	 * 移除某个key值的引用
	 */
	public void removeValue(String key){
		mEditor.remove(key);
		mEditor.commit();
	}
	/**
	 * 全部移除
	 */
	public void clearEditorData(){
		// Removes every key in the file opened by initSharedPreferences.
		mEditor.clear();
		mEditor.commit();
	}
	
	/**
	 * 隐藏输入法
	 */
	public void xiaoShi(EditText editText) {
		// Uses the application context held by MyBase, so it works from code that has no Activity
		// at hand.
		InputMethodManager imm = (InputMethodManager) MyBase.app.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
