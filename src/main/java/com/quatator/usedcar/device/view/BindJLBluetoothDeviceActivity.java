/*
 * Searches for and lists devices like the plain binder, but a successful bind keeps the screen
 * open and has the model connect to the device's MAC to read an ID card. An expired card only
 * opens a dialog. A valid card writes the bluetooth type preference and is returned through
 * setResult under the extra "cardInfo". All results go through setResult: RESULT_CODE for a valid
 * card and RESULT_CODE_ERR on back. onResume redoes the permission check, and onPause tears down
 * the reader and the receiver.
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
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.CommonlyDialog;
import com.quatator.usedcar.device.model.BindJLBluetoothDeviceModel;
import com.quatator.usedcar.device.presenter.BindJLBluetoothDevicePresenter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class BindJLBluetoothDeviceActivity extends AppMVPBaseActivity<BindJLBluetoothDevicePresenter.View, BindJLBluetoothDeviceModel> implements BindJLBluetoothDevicePresenter.View {


    public static final int REQUEST_CODE = 9;
    public static final int RESULT_CODE = 900;//返回成功码

    /**
     * Returned through setResult when the back button closes the screen, so a caller started with
     * startResultActivity receives it in onActivityResult.
     */
    public static final int RESULT_CODE_ERR = 901;//返回错误码

    private Button btSearchBluetooth;

    private RecyclerView recyclerView;
    private boolean isHasPermission = false;

    /**
     * Keeps each found device once, in the order it was first reported; row positions are resolved
     * against this order.
     */
    private CopyOnWriteArraySet<Bluetooth> bluetooths = new CopyOnWriteArraySet<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, BindJLBluetoothDeviceActivity.class);
        context.startActivity(intent);
    }


    /**
     * Casts the context to Activity, so only an Activity may be passed here.
     */
    public static void startResultActivity(Context context, int requestCD) {
        Intent intent = new Intent(context, BindJLBluetoothDeviceActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCD);
    }

    /**
     * Cleared when a row is tapped, after which onResume re-registers the Bluetooth receiver
     * rather than searching again. Nothing sets it back to true.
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
                isFinder = false;
                // Rows were filled from this set in iteration order, so the copied list's index
                // matches the tapped row. Example: with devices A, B and C found, position 2
                // selects C.
                Bluetooth mBluetooth = new ArrayList<>(bluetooths).get(position);
                // bindSuccess or bindFail hides this dialog, and the read-card progress callback
                // may show it again afterwards.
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
        // Checked on each resume. When permission is granted, the callback either starts a search
        // or, once a device was tapped, only re-registers the receiver.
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
            // Both teardown calls sit in one try, so a throw from the reader's onDestroy skips
            // unregistering the receiver. Any exception is printed and the pause goes on.
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchBluetoothDeviceSuccess(Bluetooth mBluetooth) {
        bluetooths.add(mBluetooth);
        // Clears and refills the adapter from the whole set after each report, so a device already
        // present yields the same rows again rather than a duplicate.
        if (bluetooths != null && bluetoothDeviceListAdapter != null) {
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.addBluetoothList(bluetooths);
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void searchBluetoothDeviceFail(String msg) {
        if (bluetoothDeviceListAdapter != null) {
            ToastUtil.showLongToast(msg);
            // Clears only the rows; earlier devices stay in the set and reappear on the next
            // successful report.
            bluetoothDeviceListAdapter.clear();
            bluetoothDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindSuccess(String msg, Bluetooth mBluetooth) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast(msg);
        // Binding does not finish the screen. The model connects using this device's MAC, and the
        // outcome arrives through the readIDCardFromBluetooth callbacks.
        mModel.connectDeviceReadIDCard(mBluetooth.getBluetoothMac());

    }

    @Override
    public void bindFail(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void bindProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showShortToast("读卡成功");


        // An expired card returns before setResult, so nothing is passed back and the screen stays
        // open with the dialog shown.
        if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
            show("身份证已过期,请提供有效证件");
            return;
        }
        Intent intent = new Intent();
        // putExtra accepts CardInfo here only because it is Parcelable or Serializable; callers
        // read it back under the same key.
        intent.putExtra("cardInfo", cardInfo);
        // Saves the type value under BLUETOOTH_TYPE before returning, so it is written only when a
        // valid card is read.
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_TYPE, "04");
        setResult(RESULT_CODE, intent);
        finish();
    }


    /**
     * Shows a one-button prompt whose only action is to dismiss it; it does not finish the
     * activity.
     */
    public void show(String msg) {
        CommonlyDialog dialog = CommonlyDialog.start("提示", msg, "确定");
        dialog.setLeftButtonTextColor(R.color.themeBlue);
        dialog.setButtonClickListener(new CommonlyDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(android.view.View view, CommonlyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void readIDCardFromBluetoothFail(String msg) {
        // A failed read hides the dialog and shows a toast, leaving the screen open. isFinder
        // stays false, so resuming does not restart the search.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }
}
