/*
 * Foreground dispatch, turned on in onResume and off in onPause, routes tags to onNewIntent while
 * the screen is in front. readCard connects a link on a pool thread and hands it to an IDReader,
 * whose listener disconnects and reports to onReadSuccess or onReadFail. Both hop to the UI thread
 * to clear the reading flag and reset the screen. A success writes the card photo to the shared
 * photo path, shows a notice for an expired card, and otherwise stores a type value and finishes
 * with RESULT_CODE.
 */
package com.quatator.usedcar.device.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.link.ExNFCLink;
import com.mellemex.cloud.common.link.LinkFactory;
import com.mellemex.cloud.common.reader.IDReader;
import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.dialog.CommonlyDialog;
import com.quatator.usedcar.device.model.NFCDeviceModel;
import com.quatator.usedcar.device.presenter.NFCDevicePresenter;

/**
 * Reads an ID card held against the phone over NFC, has the decoding server decode it and returns
 * the card to the caller in the "cardInfo" extra.
 */
public class NFCDeviceActivity extends AppMVPBaseActivity<NFCDevicePresenter.View, NFCDeviceModel> implements NFCDevicePresenter.View {

    public static final int REQUEST_CODE = 8;
    public static final int RESULT_CODE = 800;//返回成功码

    public static final int RESULT_CODE_ERR = 801;//返回错误码

    /**
     * Null on a phone without NFC; every use checks for that first.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Targets this same activity with single-top, so a tag reopens it through onNewIntent instead
     * of starting a new instance.
     */
    private PendingIntent nfcIntent;
    private TextView tvNfcState;
    private IDReader idReader;
    private ExNFCLink link;
    /**
     * Set before the background read starts and cleared only inside the UI-thread runnables of
     * onReadSuccess and onReadFail.
     */
    private volatile boolean reading = false;

    /**
     * The context must be an Activity.
     */
    public static void startResultActivity(Context context, int requestCD) {
        Intent intent = new Intent(context, NFCDeviceActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_device_layout);
        initNavigation();
        tvNfcState = findView(R.id.tv_nfc_state);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The message is chosen once here; enabling NFC in settings later does not update it,
        // though dispatch still starts on each resume.
        if (nfcAdapter == null) {
            tvNfcState.setText("手机不支持NFC");
        } else if (!nfcAdapter.isEnabled()) {
            tvNfcState.setText("请在系统设置中打开NFC");
        } else {
            tvNfcState.setText("请将身份证贴在手机背面");
        }
        // The system fills in the tag, so the intent must stay mutable.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        nfcIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
    }

    private void initNavigation() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_CODE_ERR with no data; a system back press leaves the default
                // RESULT_CANCELED instead.
                setResult(RESULT_CODE_ERR);
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("NFC读取身份证");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.themeBlue));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Null filters and tech lists mean every discovered tag comes here while the screen is
            // in front.
            nfcAdapter.enableForegroundDispatch(this, nfcIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may only stay on while the activity is resumed, so it is turned
            // off on every pause.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a tag, such as plain relaunches, are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            readCard(tag);
        }
    }

    /**
     * One read at a time; a tag seen while reading is ignored.
     */
    private void readCard(final Tag tag) {
        // E.g. a second tap while the first card is still being read returns here, and the first
        // read carries on.
        if (reading) {
            return;
        }
        reading = true;
        LoadingProgressDialog.show(getThisActivity(), "正在读卡,请勿移动身份证");
        tvNfcState.setText("正在读卡...");
        // A photo left from an earlier read must not pass for this card's.
        FileUtils.deleteFile(AppCacheManager.get().getBluetoothPicPath());
        // Connecting and reading block, so they run on a pool thread; the tag is final so the
        // runnable can use it.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A create or connect failure reports at once and skips making a reader for
                    // this attempt.
                    link = LinkFactory.createExNFCLink(tag);
                    link.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    onReadFail(e.getMessage());
                    return;
                }
                // A new reader is made each attempt; onDestroy reaches only the latest one.
                idReader = new IDReader(getApplicationContext());
                idReader.setListener(new IDReader.IDReaderListener() {
                    @Override
                    public void onReadCardSuccess(PersonInfo info) {
                        // The link is released on the reader's callback thread before the result
                        // is handed on.
                        disconnect();
                        onReadSuccess(info);
                    }

                    @Override
                    public void onReadCardFailed(String message) {
                        disconnect();
                        onReadFail(message);
                    }
                });
                idReader.setLink(link);
                idReader.startReadCard();
            }
        });
    }

    /**
     * Disconnect failures are only logged, and link is cleared either way so the next read starts
     * from nothing.
     */
    private void disconnect() {
        try {
            if (link != null) {
                link.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        link = null;
    }

    /**
     * Called on a reader thread: saves the photo there, then reports on the UI thread.
     */
    private void onReadSuccess(PersonInfo info) {
        // Decoding and the file write run on the reader thread, off the UI thread; with no photo
        // nothing is written, and the file deleted in readCard stays absent.
        final CardInfo cardInfo = new CardInfo(info);
        byte[] photo = info.getPhoto();
        if (photo != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            BitmapUtils.writeToFile(AppCacheManager.get().getBluetoothPicPath(), bitmap);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a card rejected as expired still leaves the screen ready for
                // another read.
                reading = false;
                LoadingProgressDialog.hide(getThisActivity());
                tvNfcState.setText("请将身份证贴在手机背面");
                ToastUtil.showShortToast("读卡成功");
                // An expired card keeps the screen open with the notice and returns nothing;
                // another card can then be presented.
                if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                    show("身份证已过期,请提供有效证件");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("cardInfo", cardInfo);
                // Stores "03" under BLUETOOTH_TYPE only on an accepted read, before the result is
                // set.
                SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_TYPE, "03");
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    /**
     * Called from pool threads for both connect and reader failures, so all UI work goes through
     * runOnUiThread.
     */
    private void onReadFail(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reading = false;
                LoadingProgressDialog.hide(getThisActivity());
                tvNfcState.setText("读卡失败,请重新贴卡");
                ToastUtil.showLongToast(message);
            }
        });
    }

    /**
     * One-button notice dialog; its button only dismisses it.
     */
    public void show(String msg) {
        // The dialog is attached with no tag, so each call adds a separate dialog.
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
    protected void onDestroy() {
        // Clears the listener and then cancels the current read; the link itself is not
        // disconnected here.
        if (idReader != null) {
            idReader.setListener(null);
            idReader.cancelReadCard();
        }
        super.onDestroy();
    }
}
