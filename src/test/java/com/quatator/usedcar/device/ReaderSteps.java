/*
 * Shared steps for the ID-card reader tests: they put the phone's Bluetooth and NFC into a known
 * state through Robolectric shadows, log in and fill the seller form, pick a reader in the device
 * dialog, and build the portrait and NFC tag a card hands over. The constants tie these steps
 * together: loginAs uses the market, phone and merchant, and the paired device carries the reader
 * name and MAC that the tests later look for. tag wraps an IdCardChip so the app's NFC commands
 * reach it.
 */
package com.quatator.usedcar.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcB;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatator.usedcar.AppHost;
import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerInfoActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import idserver.IdCardChip;
import server.StandInServer;

/** What a person and the host do around the ID-card readers. */
public final class ReaderSteps {

    static final String MARKET = "武汉二手车交易市场";
    static final String PHONE = "13800000091";
    static final String MERCHANT = "武汉江城车行";
    public static final String READER = "ID-READER-01";
    static final String READER_MAC = "20:19:08:00:11:22";

    private ReaderSteps() {
    }

    /** Grants what the screens ask the host for. */
    static void grantPermissions() {
        // Granted on the application's shadow so that checks from any activity pass, since the
        // host never answers a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    /** The phone's Bluetooth is on and the reader is paired with it. */
    public static void pairedReader() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(READER_MAC);
        shadowOf(device).setName(READER);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // The adapter reports this device as its only bonded device.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    /** The phone has NFC, and it is on. */
    static void nfcPhone() {
        // NFC has to be on at three levels: the package manager's feature flag, the shadow's
        // hardware flag, and the adapter's enabled state.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** Logs in to the market that reads ID cards and fills the seller's plate, phone and code. */
    static SellerInfoActivity openSeller(AppHost host, StandInServer server, String phone) {
        BaseTabActivity tabs = (BaseTabActivity) host.loginAs(server, MARKET, PHONE, MERCHANT);
        // Lets the current tab's activity finish starting, so its inquiry button exists before the
        // click.
        host.settle(Duration.ofSeconds(1));
        tabs.getCurrentActivity().findViewById(R.id.ib_inquiry).performClick();
        host.until(() -> host.top() instanceof SellerInfoActivity);
        host.type(R.id.et_car_number, "C5D21");
        host.type(R.id.et_tel_number, phone);
        host.click(R.id.bt_get_verify);
        // The code is read from the server once it has recorded one for this phone, not from a
        // toast.
        host.until(() -> server.lastCode(phone) != null);
        host.type(R.id.et_verify, server.lastCode(phone));
        return (SellerInfoActivity) host.top();
    }

    /** Taps "next" and picks the reader in the device dialog. */
    static void chooseReader(AppHost host, String reader) {
        host.click(R.id.bt_next);
        // The device dialog appears after next is tapped, so the host runs until the latest
        // recorded dialog is showing.
        host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the dialog lists the JL reader at all.
        if (find(dialog.getWindow().getDecorView(), "JL蓝牙读卡器") != null) {
            throw new AssertionError("the dialog offers the JL reader, which the app does not bind");
        }
        // Taps the reader's row and then the confirm button, both found in the dialog's own
        // window, which AppHost's screen search does not look into.
        tap(dialog.getWindow().getDecorView(), reader);
        tap(dialog.getWindow().getDecorView(), "确定");
        // These taps run no looper themselves, so the short settle lets the app act on the choice.
        host.settle(Duration.ofMillis(300));
    }

    /**
     * Unlike AppHost's tap, this checks neither shown nor enabled state and runs no looper; the
     * click goes to the nearest clickable ancestor of the matching text.
     */
    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Searches depth-first for an exact text match only, skipping hidden subtrees; the first match
     * wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small portrait as an image file, as a card's chip holds it. */
    public static byte[] portrait() throws Exception {
        // 24 by 30 pixels, with the top 12 rows in one colour and the rest in another, written out
        // as PNG bytes.
        BufferedImage image = new BufferedImage(24, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 24; x++) {
                image.setRGB(x, y, y < 12 ? 0x3366AA : 0xDDCCBB);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The card as the host's NFC hands it to the app: an NFC-B tag whose chip answers the commands. */
    static Tag tag(IdCardChip chip) {
        // The tag's service is a dynamic proxy: transceive passes the command bytes to the chip
        // and wraps its answer as a success, presence checks report true, and the length limit is
        // fixed.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "transceive":
                            // args[1] is the command data; the first argument is the tag handle.
                            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, chip.transceive((byte[]) args[1]));
                        case "isTagUpToDate":
                        case "isPresent":
                            return true;
                        case "getMaxTransceiveLength":
                            return 261;
                        default:
                            // Any other call returns 0, false or null by its return type, because
                            // a proxy that returns null for a primitive result throws.
                            return method.getReturnType() == int.class ? 0
                                    : method.getReturnType() == boolean.class ? false : null;
                    }
                });
        Bundle extras = new Bundle();
        // NfcB reads these two extras when the app gets that technology from the tag.
        extras.putByteArray(NfcB.EXTRA_APPDATA, new byte[4]);
        extras.putByteArray(NfcB.EXTRA_PROTINFO, new byte[3]);
        // One technology, NFC-B, with its extras at the same index, handle 1, and the proxy as the
        // service.
        Tag tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NFC_B}, new Bundle[]{extras}, 1, 0L, service);
        // Robolectric's shadow of NfcB.connect() does not mark the tag connected, which the real
        // transceive() checks: the host does it.
        tag.setConnectedTechnology(TagTechnology.NFC_B);
        return tag;
    }
}
