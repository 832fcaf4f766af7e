/*
 * Checks leaving the app with back. The first back on the measure screen shows a toast and keeps
 * the screen open. A second back more than 2 s later counts as a first one again. A second back
 * within 2 s finishes the screen and empties AppStateContext's screen list.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.belvavex.konka.help.AppStateContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 11: leave with back twice. */
public class LeaveTest extends AppTestBase {

    @Test
    public void backOnceToastsBackAgainWithinTwoSecondsClosesEveryScreen() throws InterruptedException {
        Activity measure = loggedIn(newMobile(), "0", "1990-01-01", "172", "70");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        measure.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.showedToast(string(R.string.exit_app)));
        assertFalse(measure.isFinishing());
        // Real time passes here: 2.3 s, past the 2 s window.
        Thread.sleep(2300);
        // Clears the recorded toasts so the next check sees only the new one.
        ShadowToast.reset();
        measure.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue("after 2 s the first back counts again", ShadowToast.showedToast(string(R.string.exit_app)));
        assertFalse(measure.isFinishing());

        // Right after the previous back, well inside the 2 s window.
        measure.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(measure.isFinishing());
        assertTrue(AppStateContext.getInstant().getActivityList().isEmpty());
    }
}
