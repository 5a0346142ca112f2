// Stand-in for sunrise.bluetooth.SRBluetoothCardReader, a vendor Bluetooth ID-card reader (a
// device, not available here). It acts as a reader that cannot be reached: registering fails and
// a read reports failure (message what -1) to the handler.
package sunrise.bluetooth;

import android.content.Context;
import android.os.Handler;

import com.sunrise.reader.IDecodeIDServerListener;

public class SRBluetoothCardReader {

    private final Handler handler;

    public SRBluetoothCardReader(Handler handler, Context context, String key) {
        this.handler = handler;
    }

    public void setDecodeServerListener(IDecodeIDServerListener listener) {
    }

    public boolean registerBlueCard(String mac) {
        return false;
    }

    public void readCard(int timeoutSeconds) {
        handler.obtainMessage(-1, "读卡器未连接").sendToTarget();
    }
}
