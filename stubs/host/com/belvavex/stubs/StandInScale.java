package com.belvavex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.chipsea.healthscale.CsAlgoBuilderEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the body-fat scale "Body Fat-B", a device that is not rebuilt here. It plugs into
 * Robolectric's Bluetooth shadows: it advertises for the app's LE scan, takes the gatt connection,
 * offers service faa0 (write faa1, notify faa2 with its 0x2902 descriptor), reads each frame the
 * app writes (undoing the XOR with its own address) and answers in the 0x8D frames that
 * WeightDataHandle.handlerData reads: 0x90 wake, 0x98 its clock, 0xB0 for the user info, its kept
 * records as 0xA0 frames one per acknowledgement and then 0xA9, a 0x9E result for the person on it,
 * 0x91 sleep; and it can drop the link or have Bluetooth turned off and on.
 */
public class StandInScale {

    public static final String NAME = "Body Fat-B";
    private static final UUID SERVICE = UUID.fromString("0000faa0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000faa1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000faa2-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothAdapter adapter;
    private final String mac;
    private final byte[] macBytes = new byte[6];

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /** Records kept per btId (the seven parts of the user the app sent, in hex). */
    private final Map<String, List<float[]>> kept = new HashMap<>();
    private List<float[]> sending;
    /** The user the app last sent: btId, and sex, age, height. */
    private String userBtId;
    private int userSex;
    private int userAge;
    private int userHeight;
    /** The person standing on it: weight kg, impedance, unit (0 kg, 1 lb); null when nobody is. */
    private float[] person;
    private final List<byte[]> written = new ArrayList<>();

    public StandInScale(Context context, String mac) {
        this.context = context.getApplicationContext();
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.mac = mac;
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
    }

    /** Bluetooth on, and the scale advertising within reach of the next scan. */
    public StandInScale inRange() {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        byte[] advert = advert();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advert), -55, SystemClock.elapsedRealtimeNanos()));
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        return this;
    }

    private static byte[] advert() {
        byte[] name = NAME.getBytes();
        byte[] advert = new byte[name.length + 2];
        advert[0] = (byte) (name.length + 1);
        advert[1] = 0x09;
        System.arraycopy(name, 0, advert, 2, name.length);
        return advert;
    }

    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notifyCh = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCh.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCh);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notifyCh);
        gatt = newGatt;
        notify = notifyCh;
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new Link());
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(newGatt).notifyConnection(mac));
    }

    /** Keeps a measurement made while the phone was away, for the user with this btId. */
    public void keep(String btId, float weightKg, int impedance, Calendar time) {
        String[] parts = btId.split(":");
        byte[] id = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            id[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        kept.computeIfAbsent(btId(id, 0), k -> new ArrayList<>()).add(new float[]{weightKg, impedance,
                time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)});
    }

    /** A person steps on: the scale wakes; the result follows once the app has fetched the records. */
    public void stepOn(float weightKg, int impedance, int unit) {
        person = new float[]{weightKg, impedance, unit};
        send(frame(0x90));
    }

    /** The scale wakes with nobody on it yet: no result follows. */
    public void wake() {
        person = null;
        send(frame(0x90));
    }

    public void sleep() {
        person = null;
        send(frame(0x91));
    }

    public void dropLink() {
        if (gatt != null && shadowOf(gatt).isConnected()) {
            shadowOf(gatt).notifyDisconnection(mac);
        }
    }

    public void bluetoothOff() {
        dropLink();
        setAdapter(BluetoothAdapter.STATE_OFF);
    }

    public void bluetoothOn() {
        setAdapter(BluetoothAdapter.STATE_ON);
    }

    private void setAdapter(int state) {
        shadowOf(adapter).setState(state);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    /** Every frame the app wrote, decrypted, oldest first. */
    public synchronized List<byte[]> written() {
        return new ArrayList<>(written);
    }

    public synchronized int count(int command) {
        int n = 0;
        for (byte[] frame : written) {
            n += (frame[2] & 0xFF) == command ? 1 : 0;
        }
        return n;
    }

    /** Undoes the app's XOR of 0xAB frames with the scale's address. */
    private byte[] decrypt(byte[] raw) {
        byte[] frame = raw.clone();
        if ((frame[0] & 0xFF) == 0xAB) {
            for (int i = 3; i < frame.length; i++) {
                frame[i] ^= macBytes[(i - 3) % 6];
            }
        }
        return frame;
    }

    private synchronized void read(byte[] frame) {
        written.add(frame);
        if (frame.length < 3 || (frame[0] & 0xFF) != 0xAB) {
            return;
        }
        switch (frame[2] & 0xFF) {
            case 0x98:
                // the clock it was set to
                send(frame(0x98, frame[3], frame[4], frame[5], frame[6], frame[7], frame[8], frame[9]));
                break;
            case 0x9A:
                userBtId = btId(frame, 3);
                userSex = frame[10];
                userAge = frame[11] & 0xFF;
                userHeight = frame[12] & 0xFF;
                send(frame(0xB0));
                break;
            case 0x9B:
                sending = kept.computeIfAbsent(btId(frame, 3), k -> new ArrayList<>());
                nextRecord();
                break;
            case 0xA0:
                if (sending != null && !sending.isEmpty()) {
                    sending.remove(0);
                }
                nextRecord();
                break;
            default:
                break;
        }
    }

    private void nextRecord() {
        if (sending == null) {
            return;
        }
        if (!sending.isEmpty()) {
            float[] r = sending.get(0);
            send(result(0xA0, r[0], (int) r[1], (int) r[2], (int) r[3], (int) r[4], (int) r[5], (int) r[6], (int) r[7], 0));
            return;
        }
        sending = null;
        send(frame(0xA9));
        if (person != null) {
            final float[] measured = person;
            new Thread(() -> measure(measured)).start();
        }
    }

    /** The person's result, a second after the records: the time the scale takes to measure. */
    private void measure(float[] measured) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        Calendar now = Calendar.getInstance();
        synchronized (this) {
            send(result(0x9E, measured[0], (int) measured[1], now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                    now.get(Calendar.SECOND), (int) measured[2]));
        }
    }

    /**
     * A result frame (0x9E, or 0xA0 for a kept record): the fat % is the one at which the SDK's
     * impedance relation gives the measured impedance for this user; no impedance, no fat.
     */
    private byte[] result(int command, float weightKg, int impedance, int year, int month, int day,
                          int hour, int minute, int second, int last) {
        int weight = Math.round(weightKg * 10);
        int fat = Math.round(fatFor(weightKg, impedance) * 10);
        int user = userBtId == null ? 0 : Integer.parseInt(userBtId.substring(userBtId.lastIndexOf(':') + 1), 16);
        return frame(command, user, weight, weight >> 8, fat, fat >> 8, year, year >> 8, month, day, hour,
                minute, second, 1, impedance, impedance >> 8, last);
    }

    private float fatFor(float weightKg, int impedance) {
        if (impedance == 0) {
            return 0f;
        }
        float low = 0f;
        float high = 75f;
        for (int i = 0; i < 40; i++) {
            float mid = (low + high) / 2;
            float z = CsAlgoBuilderEx.getResistance(userHeight, (byte) userSex, weightKg, userAge, mid);
            if (z > 0 && z < impedance) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private static String btId(byte[] frame, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + 7; i++) {
            sb.append(i > from ? ":" : "").append(Integer.toHexString(frame[i] & 0xFF));
        }
        return sb.toString();
    }

    private static byte[] frame(int command, int... payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) 0x8D;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) command;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
        }
        return frame;
    }

    private static byte[] frame(int command, byte... payload) {
        int[] values = new int[payload.length];
        for (int i = 0; i < payload.length; i++) {
            values[i] = payload[i] & 0xFF;
        }
        return frame(command, values);
    }

    /** Notifies the app of a frame on faa2. */
    private void send(byte[] frame) {
        if (gatt == null || !shadowOf(gatt).isConnected()) {
            return;
        }
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify);
    }

    /** Sits between the gatt and the app's callback, to read what the app writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            read(decrypt(characteristic.getValue()));
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }
}
