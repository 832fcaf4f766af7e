/*
 * Connects CodeActivity's views to its field and click handlers. The constructor looks up the two
 * required views, stores the button in target.registGetCode, and attaches debouncing listeners
 * that call registGetCode() and registNextBtn(). unbind must run after the constructor: it lets
 * the base class unbind, then clears the field and detaches both listeners.
 */
package com.belvavex.konka.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseActivity_ViewBinding;

public class CodeActivity_ViewBinding<T extends CodeActivity> extends BaseActivity_ViewBinding<T> {
    private View registGetCodeView;
    private View registNextBtnView;

    @UiThread
    public CodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView uses the description string in its error when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.registGetCode, "field 'registGetCode' and method 'registGetCode'");
        target.registGetCode = Utils.castView(view, R.id.registGetCode, "field 'registGetCode'", Button.class);
        registGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registGetCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.registNextBtn, "method 'registNextBtn'");
        registNextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registNextBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() runs, so the field reset afterwards acts on the
        // same object.
        T target = this.target;

        super.unbind();
        target.registGetCode = null;

        registGetCodeView.setOnClickListener(null);
        registGetCodeView = null;
        registNextBtnView.setOnClickListener(null);
        registNextBtnView = null;
    }
}
