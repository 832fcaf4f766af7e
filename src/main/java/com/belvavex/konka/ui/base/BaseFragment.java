/*
 * Template fragment that inflates the layout given by layoutResID, stores the host activity and
 * its application context, then runs initView, initData and initBind in that order, so each step
 * can use mLayout, mContext and whatever the earlier steps set up.
 */
package com.belvavex.konka.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment
{
	public static final String TAG = "BaseFragment";
	public View mLayout;
	protected Activity mActivity;

	/**
	 * 得到布局文件
	 */
	protected abstract int layoutResID();

	/**
	 * 初始化变量，可以做一些初始化变量的工作
	 */
	protected abstract void initData();

	/**
	 * 初始化控件，初值赋值，以及对控件绑定事件
	 */
	protected abstract void initView();

	/**
	 * 代码绑定事件
	 */
	protected abstract void initBind();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent, so layout attributes on the root element are not applied.
		mLayout = inflater.inflate(layoutResID(), null);
		mActivity = this.getActivity();
		this.mContext = mActivity.getApplicationContext();
		initView();
		initData();
		initBind();
		return mLayout;
	}

	/**
	 * getApplicationContext()可返回整个app的上下文
	 */
	public Context mContext = null;
}
