package cn.almevik.javasupport.http.event;

import java.io.InputStream;

/**
 * All hooks default to no-ops, so implementers override only what they need.
 * HttpProtocolPacketProcess forwards them to the UI thread.
 */
public abstract class RequestObserver<T> {

    /**
     * 上传进度回调接口
     * http协议的文件上传进度callback
     *
     * @param progress    已经上传的字节数
     * @param contentLength    需要上传的总字节数
     * @param completed   是否上传完成
     */
    public void onUploadProgress(long progress, long contentLength, boolean completed){};

    /**
     * 下载文件时的进度回调
     * http协议的文件下载进度callback
     *
     * @param download    已经下载的字节数
     * @param total    文件总大小（字节）
     * @param done   是否下载完成
     */
    public void onDownloadProgress(long download, long total, boolean done) {

    }

    /**
     * 接收到Response时的回调
     * http协议连接与接收到Response的callback
     *
     * @param inputStream    the stream which is used for receiving response
     */
    public void onDownloadResponse(InputStream inputStream){};
}
