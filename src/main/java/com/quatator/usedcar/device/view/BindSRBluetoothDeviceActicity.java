/*
 * Screen state moves through search, bind and read, each step advanced by a model callback. Found
 * devices collect in a set, and the row list is rebuilt from the whole set on each find, so a
 * tapped row maps back into the set by position. isFinder switches onResume between starting a
 * search and re-registering the Bluetooth receiver, and isHasPermission gates the search button.
 * onPause unregisters that receiver each time.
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
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.device.model.BindSRBluetoothDeviceModel;
import com.quatator.usedcar.device.presenter.BindSRBluetoothDevicePresenter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lists nearby SR readers, binds the one tapped, reads an ID card with it and returns the card to
 * the caller in the "cardInfo" extra.
 */
public class BindSRBluetoothDeviceActicity extends AppMVPBaseActivity<BindSRBluetoothDevicePresenter.View, BindSRBluetoothDeviceModel> implements BindSRBluetoothDevicePresenter.View {

    /**
     * Callers can pass this to startResultActivity and match it when the result comes back.
     */
    public static final int REQUEST_CODE = 6;
    public static final int RESULT_CODE = 400;//返回成功码

    /**
     * Sent with no intent data when the navigation back button is used; a system back press leaves
     * the default RESULT_CANCELED instead.
     */
    public static final int RESULT_CODE_ERR = 401;//返回错误码

    private Button btSearchBluetooth;

    private RecyclerView recyclerView;
    /**
     * Set only inside the permission callback and never cleared, so a press before the first grant
     * shows the toast instead of searching.
     */
    private boolean isHasPermission = false;

    /**
     * A device reported again as the same instance is listed once; copy-on-write lets the list
     * rebuild iterate a snapshot even if a find arrives meanwhile.
     */
    private CopyOnWriteArraySet<Bluetooth> bluetooths = new CopyOnWriteArraySet<>();

    /**
     * The device being bound; stored once the reader connects.
     */
    private Bluetooth selectBluetooth;

    /**
     * The context must be an Activity.
     */
    public static void startResultActivity(Context context, int requestCD) {
        Intent intent = new Intent(context, BindSRBluetoothDeviceActicity.class);
        ((Activity) context).startActivityForResult(intent, requestCD);
    }

    /**
     * True until a device row is tapped; while true, onResume starts a search.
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
                setResult(RESULT_CODE_ERR);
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
                // Once cleared, isFinder is never set back here, so later resumes only re-register
                // the receiver; e.g. rows A, B, C and a tap on position 1 binds B.
                isFinder = false;
                // Rows follow the set's insertion order.
                selectBluetooth = new ArrayList<>(bluetooths).get(position);
                // This dialog stays up until bindSRFail hides it, or bindSRSuccess replaces its
                // text and the read result hides it.
                LoadingProgressDialog.show(getThisActivity(), "正在绑定设备...");
                mModel.checkSRDeviceValid(getThisActivity(), selectBluetooth);
            }
        });
        tv_bangding = findView(R.id.tv_bangding);
        // Shows the device saved by an earlier bind, read from the model before any search runs.
        if (mModel.getBluetoothInfo() == null) {
            tv_bangding.setText("未绑定设备");
        } else {
            tv_bangding.setText(mModel.getBluetoothInfo().getBluetoothName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the search or receiver step reruns each time the screen
        // returns to the front.
        checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN},
                "请打开定位权限", new Command() {
                    @Override
                    public void execute() {
                        isHasPermission = true;
                        if (isFinder) {
                            mModel.searchBluetoothDevice();
                        } else {
                            try {
                                // Mirrors the unregister in onPause; a phone without Bluetooth
                                // support only logs here.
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
        // Any failure is only logged, so pausing never throws.
        try {
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchBluetoothDeviceSuccess(Bluetooth mBluetooth) {
        // The adapter is cleared and refilled from the whole set, keeping row order equal to set
        // order so the position lookup on tap stays right; e.g. finds A, B, then A again give two
        // rows.
        bluetooths.add(mBluetooth);
        if (bluetoothDeviceListAdapter != null) {
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.addBluetoothList(bluetooths);
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchBluetoothDeviceFail(String msg) {
        // Only the rows are cleared; the set keeps earlier devices, so the next find lists them
        // all again.
        if (bluetoothDeviceListAdapter != null) {
            ToastUtil.showLongToast(msg);
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindSRSuccess(String msg) {
        ToastUtil.showShortToast(msg);
        // The reader is connected: keep it as the bound device and read a card with it.
        if (selectBluetooth != null) {
            // Skipped when no row was tapped, but the read below still starts.
            mModel.writeBluetoothDevice(selectBluetooth);
            tv_bangding.setText(selectBluetooth.getBluetoothName());
        }
        // The same dialog is reused with new text; onReadSRSuccess or onReadSRFail hides it.
        LoadingProgressDialog.show(getThisActivity(), "开始读卡");
        mModel.readIdCardInfo(getThisActivity());
    }

    @Override
    public void bindSRFail(String msg) {
        // The list stays, so another row can be tapped to try again.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void onReadSRProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    @Override
    public void onReadSRSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast("读卡成功");
        Intent intent = new Intent();
        intent.putExtra("cardInfo", cardInfo);
        // Finishing right after setResult delivers the card to the caller in one step.
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onReadSRFail(String msg) {
        // The screen stays open so the card can be read again.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }
}
