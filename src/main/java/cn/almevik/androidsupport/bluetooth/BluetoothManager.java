/*
 * Gives the app a single wrapper around the default Bluetooth adapter and turns the system's
 * adapter and bond broadcasts into calls on one listener. get creates the instance once and throws
 * when the phone has no adapter. Callers then set a listener and call registerBluetoothReceiver,
 * because events only arrive while the receiver is registered. Commands such as openBluetooth,
 * startFindBluetooth and requestPair return at once, and their outcome arrives later through the
 * receiver. The listener field is read on every broadcast, so replacing it sends later events to
 * the new listener.
 */
package cn.almevik.androidsupport.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.almevik.androidsupport.utils.CommonLogUtils;

import java.util.Collections;
import java.util.Set;

/**
 * Wraps the phone's BluetoothAdapter: switching it on, discovery, bonding. Adapter and bond
 * broadcasts go to the one BluetoothDeviceProgressListener set last, while the receiver is
 * registered.
 */
@SuppressLint("MissingPermission")
public class BluetoothManager {

    /**
     * Created lazily by the synchronized get, so there is at most one per process.
     */
    private static BluetoothManager instance;

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private BluetoothDeviceProgressListener bluetoothDeviceProgressListener;
    /**
     * Lets register and unregister be called repeatedly without registering twice or unregistering
     * a receiver that is not registered, which Context.unregisterReceiver rejects with an
     * exception.
     */
    private boolean receiverRegistered = false;

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The field is read once, so all callbacks for one broadcast go to the same listener
            // even if the setter runs meanwhile.
            BluetoothDeviceProgressListener listener = bluetoothDeviceProgressListener;
            String action = intent.getAction();
            CommonLogUtils.logD("BluetoothManager->" + action);
            // Without a listener, broadcasts are only logged and dropped; nothing is queued for a
            // listener set later.
            if (listener == null || action == null) {
                return;
            }
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Transitional states such as STATE_TURNING_ON, and the ERROR default when the
                // extra is missing, trigger no callback.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    listener.onBluetoothOn();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothOff();
                }
                return;
            }
            // The remaining actions carry a device; a broadcast without one is ignored.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            // A new wrapper is built per broadcast, but it equals earlier wrappers for the same
            // address because Bluetooth compares by MAC.
            Bluetooth bluetooth = new Bluetooth(device, device.getName(), device.getAddress());
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                listener.onFindBluetooth(bluetooth);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                listener.onRequestPair(bluetooth);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                // The previous state separates a cancelled pairing from a lost bond: BONDING to
                // NONE gives onCancelPair, while BONDED to NONE gives onOffPair.
                int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                if (state == BluetoothDevice.BOND_BONDING) {
                    listener.onStartPair(bluetooth);
                } else if (state == BluetoothDevice.BOND_BONDED) {
                    listener.onSuccessPair(bluetooth);
                } else if (state == BluetoothDevice.BOND_NONE) {
                    // Leaving "bonding" without a bond is a cancelled pairing; otherwise the bond
                    // was lost.
                    if (previous == BluetoothDevice.BOND_BONDING) {
                        listener.onCancelPair(bluetooth);
                    } else {
                        listener.onOffPair(bluetooth);
                    }
                }
            }
        }
    };

    private BluetoothManager(Context context, BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * One manager for the app, bound to the application context.
     *
     * @throws UnsupportedBluetoothException the phone has no Bluetooth
     */
    public static synchronized BluetoothManager get(Context context) throws UnsupportedBluetoothException {
        if (instance == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                throw new UnsupportedBluetoothException();
            }
            // The application context keeps the long-lived singleton from holding an activity; the
            // given context is used only when it has no application context.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new BluetoothManager(appContext, adapter);
        }
        return instance;
    }

    public BluetoothDeviceProgressListener getBluetoothDeviceProgressListener() {
        return bluetoothDeviceProgressListener;
    }

    public void setBluetoothDeviceProgressListener(BluetoothDeviceProgressListener bluetoothDeviceProgressListener) {
        this.bluetoothDeviceProgressListener = bluetoothDeviceProgressListener;
    }

    public boolean isOpenBluetooth() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Asks the adapter to switch on; the listener hears onBluetoothOn when it is on.
     */
    public boolean openBluetooth() {
        // When the adapter is already on, enable is not called and true is returned, so no
        // onBluetoothOn broadcast follows in that case.
        return bluetoothAdapter.isEnabled() || bluetoothAdapter.enable();
    }

    /**
     * Starts (or restarts) discovery; each device found reaches onFindBluetooth.
     */
    public boolean startFindBluetooth() {
        // A running scan is cancelled first so startDiscovery begins a fresh scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        return bluetoothAdapter.startDiscovery();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        // A null from the adapter becomes an empty set, so callers can iterate without a check.
        return devices == null ? Collections.<BluetoothDevice>emptySet() : devices;
    }

    public boolean requestPair(BluetoothDevice device) {
        // Discovery is stopped before bonding. createBond only reports whether bonding started;
        // the outcome arrives later as bond-state broadcasts.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        return device.createBond();
    }

    /**
     * Answers a pairing request with the PIN.
     */
    public boolean autoPair(BluetoothDevice device, String password) {
        // The PIN bytes come from String.getBytes in the platform default charset; for example,
        // "1234" becomes four ASCII bytes.
        return device.setPin(password.getBytes());
    }

    /**
     * Removes the bond; the framework only offers this as a hidden method.
     */
    public boolean removePair(BluetoothDevice device) {
        try {
            // removeBond is looked up by reflection on the device's runtime class. Any failure
            // (missing method, access or invocation) is printed and gives false, and so does a
            // result that is not Boolean.TRUE.
            Object result = device.getClass().getMethod("removeBond").invoke(device);
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized void registerBluetoothReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // One below the system's highest priority, so this receiver gets ordered broadcasts such
        // as pairing requests before most other receivers.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        // Registered on the application context kept by get, so it stays active across activities
        // until unregisterBluetoothReceiver is called.
        context.registerReceiver(bluetoothReceiver, filter);
        receiverRegistered = true;
    }

    public synchronized void unregisterBluetoothReceiver() {
        if (!receiverRegistered) {
            return;
        }
        context.unregisterReceiver(bluetoothReceiver);
        receiverRegistered = false;
    }
}
