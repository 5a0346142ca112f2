/*
 * Carries one parsed HTTP result for callbacks: the status or local error code, user-facing and
 * raw error text, the raw body, whether it came from cache or mock, the request's cancel handle,
 * and a typed body. HttpProtocolPacketProcess builds a new one per result and fills it through the
 * setters and parseJson. Subclasses supply the parsing through updateBaseEntity and updateData.
 */
package cn.almevik.javasupport.http.datamodel.response;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.utils.JSONUtils;

public class ResponseData<T> implements IResponse {

    public static final int FAIL_STATUS_CODE = 3000;

    public static final int SUCCESS_STATUS_CODE = 200;
    /**
     * 缓存中不存在数据
     */
    public static final int NOT_FOUND_IN_CACHE = -4;

    /**
     * 数据解析出错
     */
    public static final int RESPONSE_DATA_FORMAT_ERROR = -3;
    /**
     * 创建RequestObserver时发送失败
     */
    public static final int SEND_REQUEST_ERROR = -2;
    /**
     * 未登录
     */
    public static final int NOT_LOGIN = -6;
    /**
     * http status code
     */
    private int mErrorCode;

    private String mErrorDesc;

    /**
     * Message exactly as passed to packErrorResponse, while mErrorDesc may hold a fixed
     * user-facing text instead.
     */
    private String mOriginErrorDesc;
    /**
     * Raw response text as received; error results leave it null.
     */
    private String mContent;

    private boolean mIsCachedResponse;

    private CancellableFuture mCancellableFuture;


    protected String message;

    public T body;


    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public void setErrorCode(int nErrorCode) {
        this.mErrorCode = nErrorCode;
    }

    @Override
    public boolean isOperationSuccessful() {
        // Only code 200 counts as success; the negative local codes and every other HTTP status
        // are failures.
        return SUCCESS_STATUS_CODE == mErrorCode;
    }

    public boolean isCachedResponse() {
        return mIsCachedResponse;
    }

    public void setIsCachedResponse(boolean isCachedResponse) {
        mIsCachedResponse = isCachedResponse;
    }



    public CancellableFuture getCancellableFuture() {
        return mCancellableFuture;
    }

    public void setCancellableFuture(CancellableFuture cancellableFuture) {
        mCancellableFuture = cancellableFuture;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setErrorDesc(String errorDesc) {
        this.mErrorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public String getOriginErrorDesc() {
        return mOriginErrorDesc;
    }

    public void setOriginErrorDesc(String mOriginErrorDesc) {
        this.mOriginErrorDesc = mOriginErrorDesc;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
    /**
     * 更新数据
     *
     * @throws JSONException
     */
    public void parseJson(String strJson) throws JSONException {
        // Parses into a fresh instance of the runtime subclass, then hands it to updateBaseEntity
        // to copy fields into this object; both hooks do nothing here, so parsed data reaches this
        // object only through a subclass override.
        ResponseData responseData = JSONUtils.parseObject(strJson, getClass());
        updateBaseEntity(responseData);
        updateData();
    }

    /**
     * 从assets读取假数据
     */
    protected String getMockString(String key) {
        // Reads a named asset through the shared config, the same source
        // HttpProtocolPacketWithMock uses for mock replies.
        return DeferObjectManager.get().getConfig().getAssets(key);
    }

    protected void updateBaseEntity(ResponseData baseEntity) {

    }

    protected void updateData() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
