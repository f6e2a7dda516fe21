/*
 * Stand-in for the car's Bluetooth LE module (a device that can't be had here), for runs and tests
 * under Robolectric. It advertises its address to the app's LE scans, accepts the app's GATT
 * connection through Robolectric's Bluetooth shadows, offers its services and answers what the app
 * writes to a characteristic with a notification on it. What it answers is up to a FrameHandler,
 * one per protocol the module speaks (addProtocol); LockFrames is the lock protocol of the
 * cn.zaldarix.ble_control presenter, ControlFrames the control protocol of the long-rent car
 * control screen (view.BleConnector), which finds the module by the name it advertises.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class CarBleModule {

    /** One protocol: the frame the module sends back for a frame the app wrote, or null for none. */
    public interface FrameHandler {
        byte[] answer(byte[] written);
    }

    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** how often the module advertises, in ms */
    static final long ADVERTISING_INTERVAL = 200;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Map<UUID, FrameHandler> handlers = new HashMap<>();
    private boolean powered;
    private byte[] scanRecord = new byte[0];

    /** A module with the given address (AA:BB:...), near the phone, whose Bluetooth is on. */
    public CarBleModule(String address) {
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Offers a service with one write/notify characteristic whose frames the handler answers. */
    public CarBleModule addProtocol(UUID serviceUuid, UUID characteristicUuid, FrameHandler frameHandler) {
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        services.add(service);
        handlers.put(characteristicUuid, frameHandler);
        return this;
    }

    /** Advertises this local name (AD type 0x09, complete local name) from now on. */
    public CarBleModule name(String name) {
        byte[] text = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        scanRecord = new byte[text.length + 2];
        scanRecord[0] = (byte) (text.length + 1);
        scanRecord[1] = 0x09;
        System.arraycopy(text, 0, scanRecord, 2, text.length);
        return this;
    }

    /** Switches the module on: from now on it advertises to every running LE scan. */
    public CarBleModule powerOn() {
        powered = true;
        handler.post(this::advertise);
        return this;
    }

    public void powerOff() {
        powered = false;
    }

    private void advertise() {
        if (!powered) {
            return;
        }
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, scanRecord);
        }
        handler.postDelayed(this::advertise, ADVERTISING_INTERVAL);
    }

    /** The app connects: the module shows its services and answers each write on the link. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt link = shadowOf(gatt);
        for (BluetoothGattService service : services) {
            link.addDiscoverableService(service);
        }
        BluetoothGattCallback app = link.getGattCallback();
        link.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorRead(gatt, descriptor, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                FrameHandler frames = handlers.get(characteristic.getUuid());
                byte[] reply = frames == null ? null : frames.answer(characteristic.getValue());
                if (reply != null) {
                    handler.post(() -> {
                        characteristic.setValue(reply);
                        app.onCharacteristicChanged(gatt, characteristic);
                    });
                }
            }
        });
        handler.post(() -> link.notifyConnection(device.getAddress()));
    }

    /**
     * The lock protocol: frames FE | CMD | DATA | CHK | EF, CHK the XOR of CMD and DATA. The app
     * sends its token (FE 01 token(4)); the module answers with a session key (FE 01 key(4)), all
     * zero when the token isn't this car's. Then a control (FE 02 type key(4)): type 1 unlocks,
     * 2 locks; the answer is FE 03 type result, result 0 done, 2 unsupported, 3 bad key.
     */
    public static class LockFrames implements FrameHandler {
        public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
        public static final UUID DATA = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

        private final int token;
        private byte[] key = new byte[4];
        /** true while the doors are locked */
        public boolean locked = true;

        public LockFrames(int token) {
            this.token = token;
        }

        @Override
        public byte[] answer(byte[] frame) {
            if (frame.length < 4 || frame[0] != (byte) 0xFE || frame[frame.length - 1] != (byte) 0xEF
                    || xor(frame, 1, frame.length - 2) != frame[frame.length - 2]) {
                return null;
            }
            byte[] data = Arrays.copyOfRange(frame, 2, frame.length - 2);
            if (frame[1] == 0x01 && data.length == 4) {
                int sent = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
                key = sent == token ? new byte[]{(byte) (token >> 3), 0x5A, (byte) System.nanoTime(), 0x01} : new byte[4];
                return frame((byte) 0x01, key);
            }
            if (frame[1] == 0x02 && data.length == 5) {
                byte type = data[0];
                byte result;
                if (Arrays.equals(key, new byte[4]) || !Arrays.equals(key, Arrays.copyOfRange(data, 1, 5))) {
                    result = 3;
                } else if (type == 1 || type == 2) {
                    locked = type == 2;
                    result = 0;
                } else {
                    result = 2;
                }
                return frame((byte) 0x03, new byte[]{type, result});
            }
            return null;
        }

        private static byte[] frame(byte cmd, byte[] data) {
            byte[] frame = new byte[data.length + 4];
            frame[0] = (byte) 0xFE;
            frame[1] = cmd;
            System.arraycopy(data, 0, frame, 2, data.length);
            frame[frame.length - 2] = xor(frame, 1, frame.length - 2);
            frame[frame.length - 1] = (byte) 0xEF;
            return frame;
        }

        private static byte xor(byte[] frame, int start, int end) {
            byte chk = 0;
            for (int i = start; i < end; i++) {
                chk ^= frame[i];
            }
            return chk;
        }
    }

    /**
     * The control protocol: frames 7E 10 | LEN(2) | SEQ(2) | ID(2) | BODY | CHK(2), big-endian, LEN
     * the bytes from SEQ to CHK, CHK the 16-bit sum of SEQ to BODY. The app sends a control (ID
     * 8295, body command(1) phone time(4) password); the module answers, the first time on a link,
     * with its status (ID 6001, body 00 00 status, 0 ready) and then with a receipt (ID 0295, body
     * command(1) result(1) time(4)): result 0 done, 2 unsupported command, 6 wrong password.
     * Commands: 01/03 unlock, 02/04 lock, 05 horn. The app's answer to the status (ID E001) needs
     * no reply.
     */
    public static class ControlFrames implements FrameHandler {
        public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
        public static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

        private final String password;
        private int seq;
        private boolean greeted;
        /** true while the doors are locked */
        public boolean locked;
        public int horns;

        /** A module whose control password is this hex string. */
        public ControlFrames(String password) {
            this.password = password.toUpperCase();
        }

        @Override
        public byte[] answer(byte[] frame) {
            if (frame.length < 10 || frame[0] != 0x7E || frame[1] != 0x10
                    || number(frame, 2) != frame.length - 4 || number(frame, frame.length - 2) != sum(frame)) {
                return null;
            }
            if (number(frame, 6) != 0x8295 || frame.length < 15) {
                return null;
            }
            byte command = frame[8];
            StringBuilder sent = new StringBuilder();
            for (int i = 13; i < frame.length - 2; i++) {
                sent.append(String.format("%02X", frame[i]));
            }
            byte result = 0;
            if (!password.equals(sent.toString())) {
                result = 6;
            } else if (command == 1 || command == 3) {
                locked = false;
            } else if (command == 2 || command == 4) {
                locked = true;
            } else if (command == 5) {
                horns++;
            } else {
                result = 2;
            }
            byte[] status = greeted ? new byte[0] : frame(0x6001, new byte[]{0, 0, 0});
            greeted = true;
            byte[] receipt = frame(0x0295, new byte[]{command, result, frame[9], frame[10], frame[11], frame[12]});
            byte[] both = Arrays.copyOf(status, status.length + receipt.length);
            System.arraycopy(receipt, 0, both, status.length, receipt.length);
            return both;
        }

        private byte[] frame(int id, byte[] body) {
            seq = (seq + 1) & 0xFFFF;
            byte[] frame = new byte[body.length + 10];
            frame[0] = 0x7E;
            frame[1] = 0x10;
            frame[2] = (byte) ((frame.length - 4) >> 8);
            frame[3] = (byte) (frame.length - 4);
            frame[4] = (byte) (seq >> 8);
            frame[5] = (byte) seq;
            frame[6] = (byte) (id >> 8);
            frame[7] = (byte) id;
            System.arraycopy(body, 0, frame, 8, body.length);
            int sum = sum(frame);
            frame[frame.length - 2] = (byte) (sum >> 8);
            frame[frame.length - 1] = (byte) sum;
            return frame;
        }

        private static int number(byte[] frame, int at) {
            return ((frame[at] & 0xFF) << 8) | (frame[at + 1] & 0xFF);
        }

        private static int sum(byte[] frame) {
            int sum = 0;
            for (int i = 4; i < frame.length - 2; i++) {
                sum += frame[i] & 0xFF;
            }
            return sum & 0xFFFF;
        }
    }
}
