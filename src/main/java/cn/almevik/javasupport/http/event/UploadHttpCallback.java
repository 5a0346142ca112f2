package cn.almevik.javasupport.http.event;

public interface UploadHttpCallback extends HttpCallback {

    /**
     * 上传过程，上传完成
     * upload update
     *
     * @param upload
     * @param total
     * @param done
     */
    void onUpload(long upload, long total, boolean done);

}
