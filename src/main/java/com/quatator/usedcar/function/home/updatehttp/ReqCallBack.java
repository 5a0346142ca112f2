package com.quatator.usedcar.function.home.updatehttp;

/**
 * Result of a RequestManager call, delivered on the main thread.
 */
public interface ReqCallBack<T> {
    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
}
