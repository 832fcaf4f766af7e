/*
 * Generated view binding for BaseActivity: the constructor looks up every title-bar view in source
 * and stores it in the matching public field, then attaches click listeners to the left and right
 * title containers that forward to onTitle. It keeps those two containers so unbind can detach
 * their listeners. unbind nulls every field it set and then the target, so a second call throws
 * IllegalStateException.
 */
package com.belvavex.konka.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.konka.R;

/**
 * The type parameter lets bindings of subclasses extend this one and still reach the base fields.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
	protected T target;

	private View rlTitleLeftBarView;
	private View rlTitleRightBarView;

	@UiThread
	public BaseActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from source or the view has another
		// type, naming the field in the message.
		target.rl_title_groud_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_groud_bar,
				"field 'rl_title_groud_bar'", RelativeLayout.class);
		target.tv_title_left_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_left_bar, "field 'tv_title_left_bar'",
				TextView.class);
		target.iv_title_left_bar = Utils.findRequiredViewAsType(source, R.id.iv_title_left_bar, "field 'iv_title_left_bar'",
				ImageView.class);
		target.tv_title_left_name_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_left_name_bar,
				"field 'tv_title_left_name_bar'", TextView.class);
		target.tv_title_middle_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_middle_bar, "field 'tv_title_middle_bar'",
				TextView.class);
		target.iv_title_middle_bar = Utils.findRequiredViewAsType(source, R.id.iv_title_middle_bar,
				"field 'iv_title_middle_bar'", ImageView.class);
		target.tv_title_rightLeft_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_rightLeft_bar,
				"field 'tv_title_rightLeft_bar'", TextView.class);
		target.iv_title_rightLeft_bar = Utils.findRequiredViewAsType(source, R.id.iv_title_rightLeft_bar,
				"field 'iv_title_rightLeft_bar'", ImageView.class);
		target.tv_title_right_bar = Utils.findRequiredViewAsType(source, R.id.tv_title_right_bar, "field 'tv_title_right_bar'",
				TextView.class);
		target.iv_title_right_bar = Utils.findRequiredViewAsType(source, R.id.iv_title_right_bar, "field 'iv_title_right_bar'",
				ImageView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.rl_title_left_bar, "method 'onTitle'");
		rlTitleLeftBarView = view;
		// DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on
		// the main thread, so a quick double tap reaches onTitle once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// castParam casts the clicked view to RelativeLayout and throws, naming the
				// method, if it is another type.
				target.onTitle(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onTitle", 0));
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_title_right_bar, "method 'onTitle'");
		rlTitleRightBarView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTitle(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "onTitle", 0));
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.rl_title_groud_bar = null;
		target.tv_title_left_bar = null;
		target.iv_title_left_bar = null;
		target.tv_title_left_name_bar = null;
		target.tv_title_middle_bar = null;
		target.iv_title_middle_bar = null;
		target.tv_title_rightLeft_bar = null;
		target.iv_title_rightLeft_bar = null;
		target.tv_title_right_bar = null;
		target.iv_title_right_bar = null;

		// Listeners are removed before the references are dropped, so the views no longer hold
		// callbacks into the target.
		rlTitleLeftBarView.setOnClickListener(null);
		rlTitleLeftBarView = null;
		rlTitleRightBarView.setOnClickListener(null);
		rlTitleRightBarView = null;

		this.target = null;
	}
}
