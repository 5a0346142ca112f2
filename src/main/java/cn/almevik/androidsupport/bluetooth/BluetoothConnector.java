/*
 * Connects to one given Bluetooth device by making sure it is bonded, and reports the result to a
 * ConnectorProgressListener on the UI thread through UIThread.run. startConnector runs on a pool
 * thread. If the target MAC is already among the bonded devices, it reports success at once.
 * Otherwise it registers the receiver and asks the BluetoothManager to pair. The constructor
 * installs ConnectorBluetoothDeviceProgress as the manager's device listener, so the manager's
 * pairing events then decide the outcome: a pair request is answered with autoPair, and success,
 * cancel, failure or Bluetooth turning off ends the attempt.
 */
package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Set;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

/**
 * Bluetooth连接器
 */
public class BluetoothConnector {
    private Context context;
    private Bluetooth bluetooth;
    /**
     * Password handed to autoPair when the manager reports a pair request for the target device;
     * nothing here checks its content.
     */
    private String autoConnectionPassword ;
    private ConnectorProgressListener connectorProgressListener;

    /**
     * The device listener is installed at construction, so it is already in place before
     * startConnector can trigger any pair request.
     */
    public BluetoothConnector(Context context, Bluetooth bluetooth,String autoConnectionPassword) throws UnsupportedBluetoothException {
        this.context = context;
        this.bluetooth = bluetooth;
        this.autoConnectionPassword = autoConnectionPassword;
        BluetoothManager.get(context).setBluetoothDeviceProgressListener(new ConnectorBluetoothDeviceProgress());
    }

    /**
     * 启动连接器
     */
    public void startConnector(){
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                // A null target is reported as a failure on the UI thread instead of throwing on
                // the worker thread.
                if(bluetooth==null ) {
                    onBluetoothConnectorFail("未指定蓝牙设备,连接失败");
                    return;
                }
                try {
                    if(BluetoothManager.get(context).isOpenBluetooth()){
                        // The bonded check comes first: on a match, no receiver is registered and
                        // no pairing is started.
                        if(isHasRequestBluetooth(bluetooth.getBluetoothMac())) {
                            onBluetoothConnectorSuccess(bluetooth);
                        }else {
                            // Registering before requestPair puts the manager's receiver in place
                            // for the pairing events that follow.
                            BluetoothManager.get(context).registerBluetoothReceiver();
                            BluetoothManager.get(context).requestPair(bluetooth.getBluetoothDevice());
                        }
                    }else{
                        onBluetoothConnectorFail("蓝牙关闭，连接失败");
                    }
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    // The exception's message becomes the failure text the listener receives.
                    onBluetoothConnectorFail(e.getMessage());
                }

            }
        });
    }

    /**
     * Check if it is already a paired device
     * @param bluetoothMac
     * @return True is already paired device,otherwise it is false
     * @throws UnsupportedBluetoothException system has no bluetooth module
     */
    private boolean isHasRequestBluetooth(String bluetoothMac) throws UnsupportedBluetoothException {
        // Linear scan comparing MAC strings with case-sensitive equals, so the target's format
        // must match getAddress exactly. Example: a target of AA:BB:CC:DD:EE:FF does not match a
        // bonded device reporting aa:bb:cc:dd:ee:ff.
        Set<BluetoothDevice> list = BluetoothManager.get(context).getBondedDevices();
        for(BluetoothDevice device:list){
            if(bluetoothMac.equals(device.getAddress())){
                // Side effect: the target field is replaced by a Bluetooth built from the bonded
                // device, so the success report carries its current name and device object.
                this.bluetooth = new Bluetooth(device,device.getName(),device.getAddress());
                return true;
            }
        }

        return false;

    }

    private void onProgress(final String message){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs on the UI thread, not when
                // onProgress was called, so a listener set in between still gets the message.
                if(connectorProgressListener!=null)
                    connectorProgressListener.onProgress(message);
            }
        });
    }

    private void onBluetoothConnectorSuccess(final Bluetooth bluetooth){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // Success is reported even for a device whose name is null or empty.
                if(connectorProgressListener!=null){
                    CommonLogUtils.logD("Bluetooth->name::" + bluetooth.getBluetoothName()+",mac::"+bluetooth.getBluetoothMac());
                    connectorProgressListener.onBluetoothConnectorSuccess(bluetooth);
                }
            }
        });
    }
    private void onBluetoothConnectorFail(final String message){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(connectorProgressListener!=null){
                    connectorProgressListener.onBluetoothConnectorFail(message);
                }
            }
        });
    }

    public void setConnectorProgressListener(ConnectorProgressListener connectorProgressListener) {
        this.connectorProgressListener = connectorProgressListener;
    }

    public interface ConnectorProgressListener{
        void onProgress(String progress);
        void onBluetoothConnectorSuccess(Bluetooth bluetooth);
        void onBluetoothConnectorFail(String message);
    }

    /**
     * Bridges BluetoothManager's device events to this connector; the on and discovery events are
     * ignored.
     */
    private class ConnectorBluetoothDeviceProgress implements BluetoothDeviceProgressListener{

        @Override
        public void onBluetoothOn() {
        }

        @Override
        public void onFindBluetooth(Bluetooth bluetooth) {

        }

        @Override
        public void onBluetoothOff() {
            // Turning Bluetooth off fails the attempt with no MAC check. It fires even when no
            // pairing is under way, so a listener can get a failure after an earlier success.
            CommonLogUtils.logD("onBluetoothOff");
            onProgress("蓝牙设备已经关闭");
            onBluetoothConnectorFail("蓝牙关闭，连接失败");
        }

        @Override
        public void onRequestPair(Bluetooth bluetooth) {
            CommonLogUtils.logD("onRequestPair");
            try {
                // The target here is BluetoothConnector.this.bluetooth, possibly replaced by
                // isHasRequestBluetooth with the same MAC; requests for other devices get no
                // answer.
                if(bluetooth.getBluetoothMac().equals(BluetoothConnector.this.bluetooth.getBluetoothMac())){
                    onProgress("请求配对"+bluetooth.getBluetoothMac());
                    BluetoothManager.get(context).autoPair(bluetooth.getBluetoothDevice(),autoConnectionPassword);
                }
            } catch (UnsupportedBluetoothException e) {
                e.printStackTrace();
                onBluetoothConnectorFail(e.getMessage());
            }
        }

        @Override
        public void onStartPair(Bluetooth bluetooth) {
            CommonLogUtils.logD("onStartPair");
            // Start of pairing only produces a progress message; the result comes from the
            // success, cancel or failure events.
            if(bluetooth.getBluetoothMac().equals(BluetoothConnector.this.bluetooth.getBluetoothMac())){
                onProgress("开始配对:"+bluetooth.getBluetoothMac());
            }

        }

        @Override
        public void onCancelPair(Bluetooth bluetooth) {
            // Cancel, failure and success are filtered by MAC, so only the target device's pairing
            // outcome is reported as this connector's result.
            CommonLogUtils.logD("onCancelPair");
            if(bluetooth.getBluetoothMac().equals(BluetoothConnector.this.bluetooth.getBluetoothMac())){
                onProgress("配对取消");
                onBluetoothConnectorFail("配对失败");
            }
        }

        @Override
        public void onSuccessPair(Bluetooth bluetooth) {
            CommonLogUtils.logD("onSuccessPair");
            if(bluetooth.getBluetoothMac().equals(BluetoothConnector.this.bluetooth.getBluetoothMac())){
                onProgress("配对成功");
                onBluetoothConnectorSuccess(bluetooth);
            }
        }

        @Override
        public void onOffPair(Bluetooth bluetooth) {
            CommonLogUtils.logD("onOffPair");
            // Reports the same failure text as a cancel, with a different progress message.
            if(bluetooth.getBluetoothMac().equals(BluetoothConnector.this.bluetooth.getBluetoothMac())){
                onProgress("配对失败");
                onBluetoothConnectorFail("配对失败");
            }

        }

    }
}
