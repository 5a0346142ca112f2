/*
 * Adds success, failure and decrypt-query hooks to the progress callbacks of RequestObserver.
 */
package cn.almevik.javasupport.http.event;

public abstract class OKHttpRequestObserver<T> extends RequestObserver<T> {

    public abstract void onSuccess(T entity);

    public abstract void onFail(int errorCode, String strMsg);

    public abstract boolean isNeedDecrypt();

}
