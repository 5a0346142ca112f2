/*
 * Finds one device by MAC and, when auto-pairing is enabled, pairs it using a stored password,
 * reporting the outcome to a PairProgressListener on the UI thread. startBluetoothOrPair runs on a
 * pool thread. If the MAC is already bonded, it reports success through the manager's device
 * listener; otherwise it registers the receiver and starts discovery. If Bluetooth is off, it
 * turns it on and waits for onBluetoothOn to call it again. ConnectorBluetoothDeviceProgress
 * answers the target's discovery with requestPair and its pair request with autoPair, and turns
 * that MAC's success, cancel and failure events into onPairSuccess or onPairFail.
 */
package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Set;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

public class BluetoothFinderAndConnector {
    /**
     * Set from the bonded match in isHasRequestBluetooth and from the target's success or cancel
     * events.
     */
    private Bluetooth bluetooth;
    private String requestBluetoothMac = "";
    private Context context;
    private String autoConnectionPassword = "";
    /**
     * With false, the target is still searched for and a bonded match is still reported as
     * success, but this class never calls requestPair or autoPair.
     */
    private boolean isAutoPair = false;
    private PairProgressListener pairProgressListener;


    public BluetoothFinderAndConnector(Context context, String requestBluetoothMac, String autoConnectionPassword,boolean isAutoPair) throws UnsupportedBluetoothException {
        this.context = context;
        this.requestBluetoothMac = requestBluetoothMac;
        this.autoConnectionPassword = autoConnectionPassword;
        this.isAutoPair = isAutoPair;
        // The inner listener keeps its own copies of the MAC and the auto-pair flag, taken here
        // once.
        BluetoothManager.get(context).setBluetoothDeviceProgressListener(new ConnectorBluetoothDeviceProgress(requestBluetoothMac,isAutoPair));
    }

    /**
     * 启动连接器
     */
    public void startBluetoothOrPair(){

        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                try {
                    if(BluetoothManager.get(context).isOpenBluetooth()){
                        // When the MAC is already bonded, isHasRequestBluetooth has already
                        // reported success, so neither the receiver nor discovery is started.
                        if(!isHasRequestBluetooth(requestBluetoothMac)) {
                            BluetoothManager.get(context).registerBluetoothReceiver();
                            BluetoothManager.get(context).startFindBluetooth();
                        }
                    }else{
                        // Registering before openBluetooth lets onBluetoothOn reach the listener,
                        // which calls this method again. The bonded check and discovery run from
                        // there once Bluetooth is on.
                        BluetoothManager.get(context).registerBluetoothReceiver();
                        BluetoothManager.get(context).openBluetooth();
                    }
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }

            }
        });
    }
    /**
     * Unpairs on a pool thread; this method itself reports only a failure, as onPairFail, and
     * sends no success callback.
     */
    public void removeBluetoothPair(final Bluetooth bluetooth){
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                try {
                    BluetoothManager.get(context).removePair(bluetooth.getBluetoothDevice());
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }
            }
        });
    }
    /**
     * Checks whether the device is already paired and, if so, reports it as a successful pair.
     */
    private boolean isHasRequestBluetooth(String bluetoothMac) throws UnsupportedBluetoothException {
        // Example: with bonded devices X and the target, the loop passes X, stops at the target,
        // builds a new Bluetooth from it and calls onSuccessPair. MACs are compared with
        // case-sensitive equals.
        Set<BluetoothDevice> list = BluetoothManager.get(context).getBondedDevices();
        for(BluetoothDevice device:list){
            if(bluetoothMac.equals(device.getAddress())){
                this.bluetooth = new Bluetooth(device,device.getName(),device.getAddress());
                // Success goes through the manager's current listener rather than straight to
                // onPairSuccess, so the MAC filter in ConnectorBluetoothDeviceProgress applies.
                // This call runs on the worker thread, and onPairSuccess then posts to the UI
                // thread.
                if(BluetoothManager.get(context).getBluetoothDeviceProgressListener()!=null)
                    BluetoothManager.get(context).getBluetoothDeviceProgressListener().onSuccessPair(this.bluetooth);
                return true;
            }
        }

        return false;

    }

    private void onProgress(final String message){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(pairProgressListener!=null)
                    pairProgressListener.onProgress(message);
            }
        });
    }

    private void onPairSuccess(final Bluetooth bluetooth){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(pairProgressListener!=null){
                    pairProgressListener.onPairSuccess(bluetooth);
                }
            }
        });
    }
    private void onPairFail(final String message){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(pairProgressListener!=null){
                    pairProgressListener.onPairFail(message);
                }
            }
        });
    }

    public void setPairProgressListener(PairProgressListener pairProgressListener) {
        this.pairProgressListener = pairProgressListener;
    }

    public interface PairProgressListener{
        void onProgress(String progress);
        void onPairSuccess(Bluetooth bluetooth);
        void onPairFail(String message);
    }

    /**
     * Reacts to manager events for the outer class; its requestPairBluetoothMac equals the outer
     * requestBluetoothMac given at construction.
     */
    private class ConnectorBluetoothDeviceProgress implements BluetoothDeviceProgressListener{
        private String requestPairBluetoothMac = "";
        private boolean isAutoPair;
        public ConnectorBluetoothDeviceProgress(String requestPairBluetoothMac, boolean isAutoPair) {
            this.requestPairBluetoothMac = requestPairBluetoothMac;
            this.isAutoPair = isAutoPair;
        }

        /**
         * True until the first discovered device of a round. It is reset when Bluetooth turns off
         * and on pairing cancel, success or failure.
         */
        private boolean once = true;

        @Override
        public void onBluetoothOn() {
            onProgress("蓝牙设备已经打开");
            startBluetoothOrPair();
        }

        @Override
        public void onFindBluetooth(Bluetooth bluetooth) {
            if(once) {
                onProgress("寻找绑定设备");
                once = false;
            }
            // Every discovered device is logged, whether it is the target or not.
            CommonLogUtils.logD("Bluetooth->name::" + bluetooth.getBluetoothName()+",mac::"+bluetooth.getBluetoothMac());

            // Discovering the target with auto-pair on starts pairing; each further discovery
            // event for the same MAC calls requestPair again.
            if(isAutoPair && requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())){
                try {
                    BluetoothManager.get(context).requestPair(bluetooth.getBluetoothDevice());
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }
            }
        }

        @Override
        public void onBluetoothOff() {
            // Turning off only resets the flag; the PairProgressListener is not told.
            once = true;
        }

        @Override
        public void onRequestPair(Bluetooth bluetooth) {
            // Progress is sent for any device's pair request, but only the target's request is
            // answered with autoPair and the stored password.
            onProgress("请求配对"+bluetooth.getBluetoothMac());
            if(isAutoPair && requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())){
                try {
                    BluetoothManager.get(context).autoPair(bluetooth.getBluetoothDevice(),autoConnectionPassword);
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    onPairFail(e.getMessage());
                }
            }
        }

        @Override
        public void onStartPair(Bluetooth bluetooth) {
            // Progress only, sent for any device with no MAC filter.
            onProgress("开始配对"+bluetooth.getBluetoothMac());
        }

        @Override
        public void onCancelPair(Bluetooth bluetooth) {
            // Cancel and success are accepted only from the target device.
            if(!requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())) return;
            // The cancelled device is stored even though the outcome is reported as a failure.
            BluetoothFinderAndConnector.this.bluetooth = bluetooth;
            onPairFail("配对失败" + bluetooth.getBluetoothMac());

            once = true;
        }

        @Override
        public void onSuccessPair(Bluetooth bluetooth) {
            if(!requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())) return;
            BluetoothFinderAndConnector.this.bluetooth = bluetooth;
            onPairSuccess(bluetooth);
            once = true;
        }

        @Override
        public void onOffPair(Bluetooth bluetooth) {
            // A failed pairing of the target device is reported, as a cancelled one is.
            if(requestPairBluetoothMac.equals(bluetooth.getBluetoothMac())){
                onPairFail("配对失败" + bluetooth.getBluetoothMac());
            }
            // The flag is reset even when the failure concerns another device, because this line
            // sits outside the MAC check.
            once = true;
        }
    }
}
