/*
 * Connects MeasureActivity's annotated view fields to the inflated layout. The constructor lets
 * the base binding run first, then looks up each view by id in source, checked against its
 * expected type; unbind clears the fields after the base unbinds.
 */
package com.belvavex.konka.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseActivity_ViewBinding;
import com.belvavex.konka.ui.widget.ViewFontTextView;

public class MeasureActivity_ViewBinding<T extends MeasureActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MeasureActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all seven ids.
    target.iv_measureFat_connect = Utils.findRequiredViewAsType(source, R.id.iv_measureFat_connect, "field 'iv_measureFat_connect'", ImageView.class);
    target.tv_measureFat_weight = Utils.findRequiredViewAsType(source, R.id.tv_measureFat_weight, "field 'tv_measureFat_weight'", ViewFontTextView.class);
    target.tv_measureWeight_unit = Utils.findRequiredViewAsType(source, R.id.tv_measureWeight_unit, "field 'tv_measureWeight_unit'", TextView.class);
    target.tv_measureTis = Utils.findRequiredViewAsType(source, R.id.tv_measureTis, "field 'tv_measureTis'", TextView.class);
    target.tv_measureWeight_stand = Utils.findRequiredViewAsType(source, R.id.tv_measureWeight_stand, "field 'tv_measureWeight_stand'", TextView.class);
    target.iv_measureFat_round = Utils.findRequiredViewAsType(source, R.id.iv_measureFat_round, "field 'iv_measureFat_round'", ImageView.class);
    target.lv_measure = Utils.findRequiredViewAsType(source, R.id.lv_measure, "field 'lv_measure'", ListView.class);
  }

  @Override
  public void unbind() {
    // Target is read into a local first so its fields can still be nulled after super.unbind() has
    // run.
    T target = this.target;
    super.unbind();

    target.iv_measureFat_connect = null;
    target.tv_measureFat_weight = null;
    target.tv_measureWeight_unit = null;
    target.tv_measureTis = null;
    target.tv_measureWeight_stand = null;
    target.iv_measureFat_round = null;
    target.lv_measure = null;
  }
}
