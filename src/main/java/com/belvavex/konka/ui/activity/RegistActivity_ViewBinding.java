/*
 * Connects the layout's resetCompleteBtn view to RegistActivity.resetCompleteBtn and disconnects
 * it on unbind. Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks,
 * and findRequiredView fails if the layout lacks the view.
 */
package com.belvavex.konka.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseActivity_ViewBinding;

public class RegistActivity_ViewBinding<T extends RegistActivity> extends BaseActivity_ViewBinding<T> {
    private View resetCompleteBtnView;

    @UiThread
    public RegistActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        view = Utils.findRequiredView(source, R.id.resetCompleteBtn, "method 'resetCompleteBtn'");
        resetCompleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.resetCompleteBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // The view reference is kept only so that unbind can clear its listener, after which the
        // view no longer points back at the activity.
        super.unbind();
        resetCompleteBtnView.setOnClickListener(null);
        resetCompleteBtnView = null;
    }
}
