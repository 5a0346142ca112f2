/*
 * Holds per-request options that steer how a protocol packet is sent: whether to answer from
 * cache, which mock asset file to read in DEV or BETA builds, and a high-priority flag that is
 * only stored here.
 */
package cn.almevik.javasupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.enumerate.Method;

import java.util.Map;

public class RequestData implements IRequestData {
    Method method;
    /**
     * Asset name read by HttpProtocolPacketWithMock; null or empty means no mock is tried.
     */
    String mockFilename;
    /**
     * 是否从缓存取数据
     */
    boolean isFromCache;
    /**
     * high priority
     */
    boolean mUseHighPriority;


    /**
     * All flags default to false and mockFilename to null, so HttpProtocolPacketWithMock sends
     * such a request to the network.
     */
    public RequestData() {
    }

    public RequestData(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    public RequestData(boolean isFromCache, String mockFilename) {
        this.isFromCache = isFromCache;
        this.mockFilename = mockFilename;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public boolean isUseHighPriority() {
        return mUseHighPriority;
    }

    public void setUseHighPriority(boolean mUseHighPriority) {
        this.mUseHighPriority = mUseHighPriority;
    }

    public String getMockFilename() {
        return mockFilename;
    }

    public void setMockFilename(String mockFilename) {
        this.mockFilename = mockFilename;
    }

    @Override
    public Map<String, Object> buildRequest() {
        return null;
    }
}
