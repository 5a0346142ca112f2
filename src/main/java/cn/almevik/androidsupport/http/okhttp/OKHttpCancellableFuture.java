/*
 * Adapts an OkHttp Call to the CancellableFuture interface, so cancelling the future cancels the
 * wrapped call.
 */
package cn.almevik.androidsupport.http.okhttp;

import cn.almevik.javasupport.http.event.CancellableFuture;

import okhttp3.Call;

/**基于okhttp的请求任务接口实现
 */
public class OKHttpCancellableFuture implements CancellableFuture {

    private Call call;

    public OKHttpCancellableFuture(Call call){
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
