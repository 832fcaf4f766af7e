package com.belvavex.konka;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;

import com.belvavex.btlibrary.utils.ble.bluetooth.BlueToothMessageListener;
import com.belvavex.stubs.StandInScale;

import org.junit.Test;

import java.time.Duration;

/** Job 12: background and screen off drop the scale link after a delay; coming back scans again. */
public class BackgroundTest extends AppTestBase {

    private static void after(int seconds) {
        // Moves the looper's clock forward and runs every task due within that span, so delays
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void screenOffAndBackgroundDropTheLinkLaterAndComingBackReconnects() {
        new StandInScale(app, "C8:B2:1E:00:00:12").inRange();
        loggedIn(newMobile(), "0", "1990-01-01", "172", "70");
        BlueToothMessageListener link = app.getBtMsgListener();
        waitFor("connection", link::getConnectState);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Five seconds after screen-off the link is still up.
        after(5);
        assertTrue(link.getConnectState());
        lastOpened.pause().resume();
        // 60 s is well past the 31 s that drops the link later on, so the pause and resume must
        // have cancelled the pending drop.
        after(60);
        assertTrue("coming back cancels the drop", link.getConnectState());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        after(31);
        assertFalse(link.getConnectState());
        // An empty list of scan callbacks shows that BLE scanning has stopped as well.
        assertTrue(shadowOf(app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()
                .getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        lastOpened.pause().stop();
        // restart, start and resume bring the stopped screen back to the front, as a user
        // returning to the app would.
        lastOpened.restart().start().resume();
        waitFor("scan and connection again", link::getConnectState);

        lastOpened.pause().stop();
        // With the screen stopped, the UI-hidden trim signal starts the same delayed drop.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        after(31);
        assertFalse(link.getConnectState());
    }
}
