/*
 * Adds two result callbacks to the listener fire: an asynchronous one given at construction and
 * run through UIThread, and an optional synchronous one run on the calling thread.
 * fireListenerAndCallback fires listeners first, then both callbacks, each reading
 * getResponseData().
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.EmptyHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FatalLogUtils;

abstract class ProtocolPacketWithCallback<T> extends ProtocolPacket<T> {
    private HttpCallback syncHttpCallback;
    private HttpCallback httpCallback;

    public ProtocolPacketWithCallback(HttpCallback httpCallback) {
        // A null callback is allowed and simply skipped by fireCallback.
        this.httpCallback = httpCallback;
    }

    public ProtocolPacketWithCallback() {
        this(new EmptyHttpCallback());
    }

    protected void fireListenerAndCallback() {
        fire();
        fireCallback();
    }

    protected void fireCallback() {
        if (httpCallback != null) {
            // getResponseData() is read when the Runnable is posted, so a newer result that
            // replaces responseData later does not change what this callback sees.
            final ResponseData responseData = getResponseData();
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    // Exceptions from either callback are printed and logged, so one failing
                    // callback does not stop the other.
                    try {
                        httpCallback.execute(responseData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FatalLogUtils.log(e);
                    }
                }
            });
        }

        // Runs on the firing thread, so it may run before the posted callback above; it reads
        // getResponseData() at this moment.
        if (syncHttpCallback != null) {
            try {
                syncHttpCallback.execute(getResponseData());
            } catch (Exception e) {
                e.printStackTrace();
                FatalLogUtils.log(e);
            }
        }
    }

    protected abstract ResponseData getResponseData();

    protected void setSyncHttpCallback(HttpCallback syncHttpCallback) {
        this.syncHttpCallback = syncHttpCallback;
    }

    protected HttpCallback getHttpCallback() {
        return httpCallback;
    }
}
