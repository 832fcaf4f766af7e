/*
 * Wires LoginActivity's three clickable views to its loginBtn, loginRegist_tv and loginForget_tv
 * methods through ButterKnife debouncing listeners, keeping each view in a field. unbind runs the
 * base unbind, then removes each listener and drops the view. Binding fails at once if the layout
 * lacks any of the three views.
 */
package com.belvavex.konka.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131492979;

  private View view2131492977;

  private View view2131492978;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'loginBtn'");
    view2131492979 = view;
    // Debouncing stops a fast double tap from starting two logins at the view level; LoginActivity
    // also guards with its isStartLogin flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginRegist_tv, "method 'loginRegist_tv'");
    view2131492977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginRegist_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginForget_tv, "method 'loginForget_tv'");
    view2131492978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginForget_tv();
      }
    });
  }

  @Override
  public void unbind() {
    // The listeners are removed after the base unbind, so the views no longer call back into the
    // activity.
    super.unbind();

    view2131492979.setOnClickListener(null);
    view2131492979 = null;
    view2131492977.setOnClickListener(null);
    view2131492977 = null;
    view2131492978.setOnClickListener(null);
    view2131492978 = null;
  }
}
