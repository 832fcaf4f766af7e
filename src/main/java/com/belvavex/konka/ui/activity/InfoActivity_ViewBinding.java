/*
 * Binds InfoActivity's views with ButterKnife. The constructor finds one TextView and stores it in
 * the activity's field. It also wires five clickable views to the activity's matching methods
 * through debouncing listeners, keeping each view in a field of its own. unbind runs the base
 * unbind, then clears the activity field and removes each listener. It needs the constructor to
 * have run, since it dereferences all five stored views.
 */
package com.belvavex.konka.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseActivity_ViewBinding;

public class InfoActivity_ViewBinding<T extends InfoActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131493004;

  private View view2131493003;

  private View view2131493005;

  private View view2131493016;

  private View view2131493021;

  @UiThread
  public InfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Binding fails at once if the layout lacks update_birthday_tv or it is not a TextView, so the
    // layout and the field must change together.
    target.update_birthday_tv = Utils.findRequiredViewAsType(source, R.id.update_birthday_tv, "field 'update_birthday_tv'", TextView.class);
    View view;
    // Each click target is also required; the string only names the method in the failure message.
    view = Utils.findRequiredView(source, R.id.update_nan_btn, "method 'update_nan_btn'");
    view2131493004 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_nan_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_nv_btn, "method 'update_nv_btn'");
    view2131493003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_nv_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_birthday_rl, "method 'update_birthday_rl'");
    view2131493005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_birthday_rl();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_worktype_rl, "method 'update_worktype_rl'");
    view2131493016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_worktype_rl();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_check_rl, "method 'update_check_rl'");
    view2131493021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update_check_rl();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so its field can still be
    // cleared whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.update_birthday_tv = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity once unbound.
    view2131493004.setOnClickListener(null);
    view2131493004 = null;
    view2131493003.setOnClickListener(null);
    view2131493003 = null;
    view2131493005.setOnClickListener(null);
    view2131493005 = null;
    view2131493016.setOnClickListener(null);
    view2131493016 = null;
    view2131493021.setOnClickListener(null);
    view2131493021 = null;
  }
}
