/*
 * Searches for nearby Bluetooth devices and reports each one that has a non-empty name to a
 * SearchProgressListener on the UI thread. startSearchBluetooth runs on a pool thread. With
 * Bluetooth already on, it first reports the bonded devices; otherwise it asks the manager to turn
 * Bluetooth on. In both cases it registers the receiver and starts discovery.
 * FinderBluetoothDeviceProgress, installed on the manager in the constructor, forwards discovered
 * devices and on/off changes, and on an on event calls startSearchBluetooth again, so bonded
 * devices are still reported once Bluetooth has come up. Pairing events are ignored.
 */
package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Set;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.StringUtils;

/**
 * Bluetooth searcher
 */
public class BluetoothFinder {
    private Context context;
    private SearchProgressListener searchProgressListener;
    public BluetoothFinder(Context context) throws UnsupportedBluetoothException {
        this.context = context;
        BluetoothManager.get(context).setBluetoothDeviceProgressListener(new FinderBluetoothDeviceProgress());
    }

    /**
     * Start searching for surrounding Bluetooth devices
     */
    public void startSearchBluetooth(){
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                try {
                    if(BluetoothManager.get(context).isOpenBluetooth()){
                        // Bonded devices are reported before discovery starts, and only on this
                        // branch.
                        getBondedDevices();
                        BluetoothManager.get(context).registerBluetoothReceiver();
                    }else{
                        // Discovery is still started below, right after the open request; the
                        // onBluetoothOn callback later reruns this method, which then takes the
                        // first branch.
                        BluetoothManager.get(context).openBluetooth();
                        BluetoothManager.get(context).registerBluetoothReceiver();
                    }
                    BluetoothManager.get(context).startFindBluetooth();
                } catch (UnsupportedBluetoothException e) {
                    e.printStackTrace();
                    // The failure text is the exception message.
                    onSearchFail(e.getMessage());
                }

            }
        });
    }

    /**
     * Each bonded device is wrapped in a new Bluetooth and passed to onSearchSuccess, so the name
     * filter applies to it too. Nothing here removes duplicates: a device reported here and then
     * again by discovery reaches the listener twice.
     */
    private void getBondedDevices() throws UnsupportedBluetoothException {

        Set<BluetoothDevice> list = BluetoothManager.get(context).getBondedDevices();

        for(BluetoothDevice device:list){
            onSearchSuccess(new Bluetooth(device,device.getName(),device.getAddress()));
        }


    }

    private void onBluetoothOn(){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(searchProgressListener!=null){
                    searchProgressListener.onBluetoothOn();
                }
            }
        });
    }
    private void onBluetoothOff(){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(searchProgressListener!=null){
                    searchProgressListener.onBluetoothOff();
                }
            }
        });
    }
    private void onProgress(final String message){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(searchProgressListener!=null)
                    searchProgressListener.onProgress(message);
            }
        });
    }

    private void onSearchSuccess(final Bluetooth bluetooth){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // Devices whose name is null or empty are dropped without notice; the listener is
                // read only when the runnable runs on the UI thread.
                if(searchProgressListener!=null && !StringUtils.isNullOrEmpty(bluetooth.getBluetoothName())){
                    CommonLogUtils.logD("Bluetooth->name::" + bluetooth.getBluetoothName()+",mac::"+bluetooth.getBluetoothMac());
                    searchProgressListener.onSearchSuccess(bluetooth);
                }
            }
        });
    }
    private void onSearchFail(final String message){
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(searchProgressListener!=null){
                    searchProgressListener.onSearchFail(message);
                }
            }
        });
    }

    public void setSearchProgressListener(SearchProgressListener searchProgressListener) {
        this.searchProgressListener = searchProgressListener;
    }

    public interface SearchProgressListener{
        void onProgress(String progress);
        void onSearchSuccess(Bluetooth bluetooth);
        void onSearchFail(String message);
        void onBluetoothOn();
        void onBluetoothOff();

    }
    /**
     * Pairing events are not used by the finder; only on, off and discovery events do anything.
     */
    private class FinderBluetoothDeviceProgress implements BluetoothDeviceProgressListener{

        @Override
        public void onBluetoothOn() {
            // Order matters for listeners: they hear onBluetoothOn and the progress message before
            // the search restarts.
            BluetoothFinder.this.onBluetoothOn();
            onProgress("开始查找周边设备");
            // Re-entry point: a search that had to turn Bluetooth on resumes here, and this time
            // reports the bonded devices.
            startSearchBluetooth();
        }

        @Override
        public void onFindBluetooth(Bluetooth bluetooth) {
            onSearchSuccess(bluetooth);
        }

        @Override
        public void onBluetoothOff() {
            // Turning off neither stops nor fails the search here; it only notifies the listener.
            onProgress("蓝牙设备已经关闭");
            BluetoothFinder.this.onBluetoothOff();
        }

        @Override
        public void onRequestPair(Bluetooth bluetooth) {

        }

        @Override
        public void onStartPair(Bluetooth bluetooth) {

        }

        @Override
        public void onCancelPair(Bluetooth bluetooth) {

        }

        @Override
        public void onSuccessPair(Bluetooth bluetooth) {

        }

        @Override
        public void onOffPair(Bluetooth bluetooth) {

        }
    }
}
