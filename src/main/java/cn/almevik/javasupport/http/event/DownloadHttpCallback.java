package cn.almevik.javasupport.http.event;

import java.io.InputStream;

/**
 * HttpProtocolPacketProcess calls these on the UI thread, but only when the callback implements
 * this interface.
 */
public interface DownloadHttpCallback extends HttpCallback {

    /**
     * 下载过程，下载完成
     * progress update
     *
     * @param download
     * @param total
     * @param done
     */
    void onDownloadProgress(long download, long total, boolean done);

    /**
     * 下载完成回调
     * download success
     *
     * @param inputStream
     */
    void onDownload(InputStream inputStream);
}
