/*
 * Once the permission callback in onResume runs, the model searches, and each reported device
 * joins a set that is redrawn into the list. A tapped row is looked up by its position in that set
 * and handed to the model's check, with a loading dialog up until bindSuccess or bindFail. Back
 * and bind both report to the static listener, with RESULT_CODE_ERR and RESULT_CODE respectively.
 * onPause releases the card reader and unregisters the Bluetooth receiver on every pause.
 */
package com.quatator.usedcar.device.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothManager;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.device.listener.ActivityFinishListener;
import com.quatator.usedcar.device.model.BindBluetoothDeviceModel;
import com.quatator.usedcar.device.presenter.BindBluetoothDevicePresenter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lists nearby readers and binds the one tapped. The outcome goes to the static listener, and a
 * bind also through setResult.
 */
public class BindBluetoothDeviceActivity extends AppMVPBaseActivity<BindBluetoothDevicePresenter.View, BindBluetoothDeviceModel> implements BindBluetoothDevicePresenter.View {


    public static final int REQUEST_CODE = 5;
    public static final int RESULT_CODE = 500;//返回成功码

    /**
     * Passed only to the static listener when the back button is pressed. setResult is never
     * called with it here, so a caller that used startResultActivity sees RESULT_CANCELED on back.
     */
    public static final int RESULT_CODE_ERR = 501;//返回错误码

    private Button btSearchBluetooth;

    private RecyclerView recyclerView;
    /**
     * Set true only inside the permission callback in onResume; until then the search button shows
     * a toast instead of searching.
     */
    private boolean isHasPermission = false;

    /**
     * A set, so a device reported twice (equal by Bluetooth.equals) is listed once.
     * CopyOnWriteArraySet keeps insertion order, which lets a tapped row index map back to a
     * device.
     */
    private CopyOnWriteArraySet<Bluetooth> bluetooths = new CopyOnWriteArraySet<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, BindBluetoothDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static, so it outlives this activity. Only start(Context, ActivityFinishListener) assigns
     * it; the other entry points leave an earlier listener in place, and that listener is still
     * called on back and on bind.
     */
    private static ActivityFinishListener myActivityFinishListener;

    public static void start(Context context, ActivityFinishListener activityFinishListener) {
        myActivityFinishListener = activityFinishListener;
        Intent intent = new Intent(context, BindBluetoothDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void startResultActivity(Context context, int requestCD) {
        Intent intent = new Intent(context, BindBluetoothDeviceActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCD);
    }

    /**
     * Stays true until a row is tapped. After that, onResume re-registers the Bluetooth receiver
     * instead of starting a fresh search.
     */
    private boolean isFinder = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_layout);
        initNavigation();
        initView();
    }


    private void initNavigation() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myActivityFinishListener != null) {
                    myActivityFinishListener.ActivityFinish(RESULT_CODE_ERR);
                }
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("身份证蓝牙读卡设备绑定");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.themeBlue));
    }

    private AppRowAdapter bluetoothDeviceListAdapter;

    private TextView tv_bangding;

    private void initView() {
        btSearchBluetooth = findView(R.id.bt_search_bluetooth);
        btSearchBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHasPermission) {
                    mModel.searchBluetoothDevice();
                } else {
                    ToastUtil.showLongToast("权限没打开");
                }

            }
        });
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        bluetoothDeviceListAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(bluetoothDeviceListAdapter);

        bluetoothDeviceListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                isFinder = false;
                // Copies the set to a list and indexes it, which matches the row because the
                // adapter was filled from the same set in the same iteration order. Example: if
                // devices A then B were found, tapping position 1 picks B.
                Bluetooth mBluetooth = new ArrayList<>(bluetooths).get(position);
                // The dialog stays up until bindSuccess or bindFail hides it; bindProgress may
                // change its message in the meantime.
                LoadingProgressDialog.show(getThisActivity(), "正在绑定设备...");
                mModel.checkDeviceValid(mBluetooth);


            }
        });
        tv_bangding = findView(R.id.tv_bangding);
        if (mModel.getBluetoothInfo() == null) {
            tv_bangding.setText("未绑定设备");
        } else {
            tv_bangding.setText(mModel.getBluetoothInfo().getBluetoothName());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check and its callback repeat each time the
        // screen returns to the foreground.
        checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN},
                "请打开定位权限", new Command() {
                    @Override
                    public void execute() {
                        isHasPermission = true;
                        if (isFinder) {
                            mModel.searchBluetoothDevice();
                        } else {

                            try {
                                BluetoothManager.get(getThisActivity()).registerBluetoothReceiver();
                            } catch (UnsupportedBluetoothException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Both releases share one try, so if the reader's onDestroy throws, the receiver is
            // not unregistered. Any exception is printed and the pause still completes.
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchBluetoothDeviceSuccess(Bluetooth mBluetooth) {
        bluetooths.add(mBluetooth);
        // The whole adapter is rebuilt from the set each time, so a repeated report of a known
        // device leaves the list unchanged. Example: reports A, B, then A again give a two-row
        // list.
        if (bluetooths != null && bluetoothDeviceListAdapter != null) {
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.addBluetoothList(bluetooths);
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void searchBluetoothDeviceFail(String msg) {
        // Only the adapter is cleared; the set keeps earlier devices, so the next successful
        // report redraws them all.
        if (bluetoothDeviceListAdapter != null) {
            ToastUtil.showLongToast(msg);
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindSuccess(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
        // Reports RESULT_CODE to the listener and to a caller that started this for a result,
        // then closes.
        if (myActivityFinishListener !=null){
            myActivityFinishListener.ActivityFinish(RESULT_CODE);
        }
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    public void bindFail(String msg) {
        // The screen stays open after a failed bind, and isFinder stays false, so a later resume
        // still skips the automatic search.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void bindProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

}
