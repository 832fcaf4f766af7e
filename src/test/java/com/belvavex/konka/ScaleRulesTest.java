/*
 * Tests the scale rules beneath the screens. WeightDataHandle is built on a proxy callback that
 * puts every outgoing frame in writes and the name of every other callback in events, so incoming
 * and outgoing frames can be checked byte by byte. The last two tests call the app helpers that
 * prepare the user sent to the scale and classify a fat result.
 */
package com.belvavex.konka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.IWeightMessageCallBack;
import com.belvavex.btlibrary.utils.ble.bluetooth.device.WeightDataHandle;
import com.belvavex.konka.common.AppField;
import com.belvavex.konka.help.BaseFragmentActivity_help;
import com.belvavex.konka.help.base_help.BaseStateAuxiliary;
import com.belvavex.konka.help.model_help.ModelUser_help;
import com.belvavex.konka.model.ModelFilterCustomBean;
import com.belvavex.konka.ui.activity.LoginActivity;
import com.belvavex.konka.util.TextUtils;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The rules the scale jobs rest on: frames in and out, the user sent, the prompts after a result. */
public class ScaleRulesTest extends AppTestBase {

    private final List<String> events = new ArrayList<>();
    private final List<byte[]> writes = new ArrayList<>();

    /**
     * Every callback returns null. writeData stores its byte array in writes, and any other call
     * only adds its method name to events.
     */
    private WeightDataHandle handle() {
        IWeightMessageCallBack callBack = (IWeightMessageCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWeightMessageCallBack.class}, (proxy, method, args) -> {
                    if (method.getName().equals("writeData")) {
                        writes.add((byte[]) args[0]);
                    } else {
                        events.add(method.getName());
                    }
                    return null;
                });
        return new WeightDataHandle(callBack);
    }

    /**
     * Packs each int into one byte and passes the bytes, together with their space-separated hex
     * text, to handlerData.
     */
    private static void receive(WeightDataHandle handle, int... values) {
        byte[] data = new byte[values.length];
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
            text.append(Integer.toHexString(values[i])).append(' ');
        }
        handle.handlerData(data, text.toString());
    }

    @Test
    public void handlerDataChecksTheLengthAndDropsRepeats() throws InterruptedException {
        WeightDataHandle handle = handle();
        receive(handle, 0x8D, 0x01, 0x91);
        receive(handle, 0x8C, 0x00, 0x91);
        receive(handle, 0x05, 0xFA);
        receive(handle, 0x8D);
        // A wrong first byte, a wrong second byte, a two-byte frame and a one-byte frame each
        // produce no callback.
        assertTrue(events.isEmpty());

        receive(handle, 0x8D, 0x00, 0x91);
        receive(handle, 0x8D, 0x00, 0x91);
        // The same frame sent twice in a row yields only one callback.
        assertEquals(1, events.size());
        receive(handle, 0x8D, 0x00, 0xA9);
        receive(handle, 0x8D, 0x00, 0x91);
        // Because a different frame came in between, the next 8D 00 91 is not a repeat, and both
        // count.
        assertEquals(3, events.size());
        Thread.sleep(250);
        receive(handle, 0x8D, 0x00, 0x91);
        // After 250 ms the same frame is accepted again; it is the fourth event, onScaleSleep.
        assertEquals("onScaleSleep", events.get(3));
    }

    @Test
    public void outgoingFramesAreXoredWithTheScaleAddress() {
        WeightDataHandle handle = handle();
        handle.sendFatResultAck();
        handle.sendSetUserMode((byte) 0x33);
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x01, (byte) 0x9E}, writes.get(0));
        // With no address set, the ack goes out unchanged and the mode byte is XORed with 0x16:
        // 0x33 ^ 0x16 = 0x25.
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x02, (byte) 0xA8, 0x33 ^ 0x16}, writes.get(1));

        handle.setDeviceAddress("C8:B2:1E:00:00:5A");
        handle.sendSetBleBroadcastTime(0x81);
        handle.sendSelectUser(7);
        // Once an address is set, the payload bytes are XORed in order with its leading bytes:
        // 0x02 ^ 0xC8 = 0xCA and 0x01 ^ 0xB2 = 0xB3.
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x03, (byte) 0xA2, (byte) (0x02 ^ 0xC8), (byte) (0x01 ^ 0xB2)}, writes.get(2));
        // The DB-headed select-user frame is sent without XOR.
        assertArrayEquals(new byte[]{(byte) 0xDB, 0x02, 0x0A, 7}, writes.get(3));
    }

    @Test
    public void theUserSentToTheScaleHasItsValuesSubstituted() {
        LoginActivity screen = start(LoginActivity.class, new Intent());
        BaseFragmentActivity_help help = BaseFragmentActivity_help.getInstant();
        CustomBean young = new CustomBean();
        young.setAge(15);
        young.setHeight(160);
        young.setWeight(0f);
        young.setImpedance(0f);
        ModelFilterCustomBean filtered = help.filterCustomBean(screen, young);
        // The bean is changed in place. Age 15 becomes 18, and the returned flags keep 15 as the
        // update age. Zero weight becomes 60 and zero impedance becomes 65535.
        assertEquals(18, young.getAge());
        assertTrue(filtered.isUpdateAge());
        assertEquals(15, filtered.getUpdateAge());
        assertEquals(60f, young.getWeight(), 0f);
        assertTrue(filtered.isUpdateWeight());
        assertEquals(65535f, young.getImpedance(), 0f);
        assertTrue(filtered.isUpdateImpedance());
        // With no btId set, the generated MAC plus ":0" is used, which gives seven colon-separated
        // parts.
        assertEquals(TextUtils.genertMac(screen) + ":0", young.getBtId());
        assertEquals(7, young.getBtId().split(":").length);

        CustomBean old = new CustomBean();
        old.setAge(85);
        old.setWeight(70f);
        old.setImpedance(500f);
        old.setBtId("1:2:3:4:5:6:7");
        filtered = help.filterCustomBean(screen, old);
        // Age 85 is lowered to 80, and a nonzero weight, a nonzero impedance and a given btId are
        // left unchanged.
        assertEquals(80, old.getAge());
        assertEquals(85, filtered.getUpdateAge());
        assertFalse(filtered.isUpdateWeight());
        assertFalse(filtered.isUpdateImpedance());
        assertEquals("1:2:3:4:5:6:7", old.getBtId());

        CustomBean ok = new CustomBean();
        ok.setAge(40);
        ok.setWeight(70f);
        ok.setImpedance(500f);
        assertFalse(help.filterCustomBean(screen, ok).isUpdateAge());
        // Age 40 is within range and is left untouched.
        assertEquals(40, ok.getAge());
    }

    @Test
    public void thePromptChecksAgeThenFatThenMuscle() {
        start(LoginActivity.class, new Intent());
        CustomBean user = ModelUser_help.getInstant().getCustomBean();
        user.setHeight(172);
        // Fat is given multiplied by ten, so 200 means 20.0%.
        int[][] cases = {
                // age, weight, impedance, fat % x10 -> expected type
                {15, 70, 0, 0, AppField.MEASURE_TYPE_AGE_ERROR},
                {30, 70, 0, 0, AppField.MEASURE_TYPE_FAT_ERROR},
                {30, 40, 5000, 200, AppField.MEASURE_TYPE_MOUSIC_ERROR},
                {30, 70, 480, 180, AppField.MEASURE_TYPE_NORMAL},
        };
        // Age 15 is refused even though its fat is also 0, so age is checked first. Fat 0 is
        // refused next, and only the 40 kg, 5000-impedance case fails on muscle.
        for (int[] c : cases) {
            user.setAge(c[0]);
            FatResultBean result = new FatResultBean();
            result.setWeight(c[1]);
            result.setResistance(c[2]);
            result.setFat(c[3] / 10f);
            BaseFragmentActivity_help.getInstant().getFatMeasureResult(result);
            assertEquals("case " + c[0] + "/" + c[1] + "/" + c[2], c[4], BaseStateAuxiliary.getInstant().getMeasureErrorType());
        }
    }
}
