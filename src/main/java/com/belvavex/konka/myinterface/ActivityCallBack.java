/*
 * Lets a caller ask its host to open an activity, optionally for a result, or set an OK result.
 */
package com.belvavex.konka.myinterface;

import android.os.Bundle;

public interface ActivityCallBack {

    void startActivity(Class<?> clz, Bundle mBundle);

    void startActivityForResult(Class<?> clz, int requsetCode, Bundle mBundle);

    void setResultOk(Bundle mBundle);
}
