// Stand-in for sunrise.bluetooth.SRBluetoothCardReader, a vendor Bluetooth ID-card reader (a
// device, not available here). It is a plain reader: registering needs the app key and a valid
// MAC, and a read answers the handler with the card that the run has put on the reader with
// putCard (message what 0, obj the card), or with what -1 and a message when there is none.
package sunrise.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.sunrise.icardreader.model.IdentityCardZ;
import com.sunrise.reader.IDecodeIDServerListener;

public class SRBluetoothCardReader {

    private static volatile IdentityCardZ card;

    /** Puts a card on the reader (dates yyyyMMdd, periodEnd may be "长期"; avatar an image file). */
    public static void putCard(IdentityCardZ card) {
        SRBluetoothCardReader.card = card;
    }

    private final Handler handler;
    private final String key;
    private String mac;

    public SRBluetoothCardReader(Handler handler, Context context, String key) {
        this.handler = handler;
        this.key = key;
    }

    public void setDecodeServerListener(IDecodeIDServerListener listener) {
    }

    public boolean registerBlueCard(String mac) {
        if (key == null || key.isEmpty() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        this.mac = mac;
        return true;
    }

    public void readCard(int timeoutSeconds) {
        IdentityCardZ read = card;
        if (mac == null) {
            handler.obtainMessage(-1, "读卡器未连接").sendToTarget();
        } else if (read == null) {
            handler.obtainMessage(-2, "未找到身份证,请放置身份证").sendToTarget();
        } else {
            handler.obtainMessage(1).sendToTarget();
            handler.obtainMessage(0, read).sendToTarget();
        }
    }
}
