/*
 * Tracks one picture's upload: its local path, a progress counter against a total, a temporary
 * path from the server, and one of three state codes. Equality and hash use only the client path,
 * so collections treat two beans for the same local file as the same picture, whatever their
 * progress or state.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

public class InvoiceUploadPictureBean {

    /** 图片上传中 */
    public static final int UPLOADING = 0;
    /** 失败 */
    public static final int FAIL = 1;
    /** 成功 */
    public static final int SUCCESS = 2;

    /** 正在上传的进度 */
    private long progress;
    /** 上传总进度 */
    private long totalProgress;
    /** 图片在客户端的路径 */
    private String clientPath;
    /** 图片在服务器端的临时存放路径 */
    private String serverTempPicturePath;
    /** 图片上传状态 */
    private int uploadState;


    /**
     * uploadState keeps its default 0, which equals UPLOADING, and both progress counters start at
     * 0.
     */
    public InvoiceUploadPictureBean() {
    }

    /**
     * Same defaults as the no-argument constructor apart from the path.
     */
    public InvoiceUploadPictureBean(String clientPath) {
        this.clientPath = clientPath;
    }

    /**
     * Starting state for a new upload: progress begins at 0 against the given total.
     */
    public InvoiceUploadPictureBean(String clientPath, long totalProgress) {
        uploadState = UPLOADING;
        this.clientPath = clientPath;
        this.totalProgress = totalProgress;
        this.progress = 0;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getClientPath() {
        return clientPath;
    }

    public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

    public String getServerTempPicturePath() {
        return serverTempPicturePath;
    }

    public void setServerTempPicturePath(String serverTempPicturePath) {
        this.serverTempPicturePath = serverTempPicturePath;
    }

    /**
     * Compares only clientPath; two beans whose paths are both null count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvoiceUploadPictureBean that = (InvoiceUploadPictureBean) o;

        return clientPath != null ? clientPath.equals(that.clientPath) : that.clientPath == null;
    }

    @Override
    public int hashCode() {
        return clientPath != null ? clientPath.hashCode() : 0;
    }
}
