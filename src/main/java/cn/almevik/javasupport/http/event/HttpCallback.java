package cn.almevik.javasupport.http.event;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;

/**
 * Receives the final ResponseData of a request, on success or failure.
 */
public interface HttpCallback {
    /**
     * 数据回调
     * response callback
     *
     * @param obj
     */
    void execute(ResponseData obj);
}
