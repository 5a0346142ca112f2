/*
 * Base for the app's HTTP packets. Each subclass supplies a path, and getUrl turns it into a full
 * URL through AppClientSetting. send keeps the request object, then passes it and its built
 * parameters to the inherited sendRequestOrMock. Responses are marked as needing decryption. When
 * the inherited error handling reports code 401, the packet rewrites the response message and
 * notifies listeners through the app-wide AppListenerManager.
 */
package com.quatator.usedcar.api.main.base;

import android.util.Log;

import cn.almevik.javasupport.event.ListenerManager;
import cn.almevik.javasupport.http.cache.IHttpUrlStorage;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.protocol.HttpProtocolPacketWithMock;
import cn.almevik.javasupport.utils.OrderedCallback;

import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.event.AppListener;
import com.quatator.usedcar.event.AppListenerManager;

import java.util.Map;

public abstract class AppHttpProtocolPacket<Request extends RequestData> extends HttpProtocolPacketWithMock<AppListener> {
    /**
     * Set only by send, so it stays null until then; getRequestData and the 401 notification both
     * read it.
     */
    private RequestData requestData;

    public AppHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    /**
     * @return 每个接口的subUrl地址
     */
    protected abstract String getPath();

    @Override
    protected String getUrl() {
        return AppClientSetting.convertHttpUrlByApi(getPath());
    }

    @Override
    protected ListenerManager<AppListener> getListenerManager() {
        return new ListenerManager<>();
    }

    @Override
    protected IHttpUrlStorage newUrlStorage() {
        return null;
    }

    @Override
    protected boolean onSendRequestIntercept(Map<String, Object> requestParams) {
        return false;
    }

    public CancellableFuture send(Request requestData) {
        // Stored before sending so that an error during this request can hand the same object to
        // onInvalidToken; a null argument fails on buildRequest with a NullPointerException.
        this.requestData = requestData;
        return sendRequestOrMock(requestData, requestData.buildRequest());
    }

    @Override
    protected boolean responseNeedDecrypt() {
        return true;
    }


    @Override
    protected void packErrorResponse(int nErrorCode, String strMsg) {
        // The inherited handling runs first, so for 401 the message set below is the last value
        // written here.
        super.packErrorResponse(nErrorCode, strMsg);
        Log.e("CheckUserValid", "nErrorCode：" + nErrorCode + "strMsg：" + strMsg);
        if (nErrorCode == 401) {
            Log.e("CheckUserValid", "token失效，请重新登录：");
            responseData.setMessage("token失效，请重新登录");
            // Each registered AppListener gets onInvalidToken with this packet, the stored request
            // and an empty string, and its boolean result is returned to fireOrdered.
            AppListenerManager.get().fireOrdered(new OrderedCallback<AppListener>() {
                @Override
                public boolean executed(AppListener appListener) {
                    return appListener.onInvalidToken(AppHttpProtocolPacket.this, requestData, "");
                }
            });
        }
    }

    /**
     * The cast is unchecked but holds, because send is the only writer and takes a Request;
     * returns null before send.
     */
    @SuppressWarnings("unchecked")
    public Request getRequestData() {
        return (Request) requestData;
    }
}
