/*
 * Declares screen helpers for the soft keyboard and a progress dialog, plus initInstalltion and
 * isShowHide, whose meaning rests with implementers.
 */
package com.belvavex.konka.myinterface;

import android.view.View;

public interface ActivityLayerFunc {

    boolean hideSoftKeyboard(View v);

    boolean showSoftKeyboard(View v);

    void ishideSoftKeyboard();

    void initInstalltion();

    public boolean isShowHide();

    public void showProgressDialog();

    public void hideProgressDialog();
}
