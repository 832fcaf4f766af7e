/*
 * Pairs a title View with the BaseFragment it belongs to, so a caller can keep each fragment and
 * its title together.
 */
package com.belvavex.konka.model;

import android.view.View;

import com.belvavex.konka.ui.base.BaseFragment;

/**
 * 给每个Fragment 都配了一个对应的标题
 */
public class FragmentTitleModel {

	private View mTitle;
	private BaseFragment mFragment;

	/**
	 * Leaves both references null until the setters are called.
	 */
	public FragmentTitleModel() {
		
	}
	
	public FragmentTitleModel(View mTitle, BaseFragment mFragment) {
		this.mTitle = mTitle;
		this.mFragment = mFragment;
	}

	public View getmTitle() {
		return mTitle;
	}

	public void setmTitle(View mTitle) {
		this.mTitle = mTitle;
	}

	public BaseFragment getmFragment() {
		return mFragment;
	}

	public void setmFragment(BaseFragment mFragment) {
		this.mFragment = mFragment;
	}
	
}
