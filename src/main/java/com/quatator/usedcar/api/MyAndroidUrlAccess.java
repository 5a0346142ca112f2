/*
 * Adapts the IUrlAccessDefer calls to MyOkHttpClientManager. Each method wraps the URL in an
 * HttpOperationRequestData and sorts the given parameters by their runtime type into get, post or
 * header slots. It then hands the data to one manager call and wraps that call's return value in
 * an OKHttpCancellableFuture. The methods differ only in which parameter types count as body
 * parameters and in which manager method they call. Any parameter of a type a method does not test
 * for is skipped without notice. The observer goes straight to the manager, and the class keeps no
 * state of its own.
 */
package com.quatator.usedcar.api;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.GetRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.PostRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.http.okhttp.OKHttpCancellableFuture;
import cn.almevik.javasupport.http.IUrlAccessDefer;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.RequestObserver;

/**
 * <p>文件描述：url接入类<p>
 */
public class MyAndroidUrlAccess implements IUrlAccessDefer {

    /**
     * Plain request that keeps GetRequestParameter, PostRequestParameter and HeadRequestParameter
     * values and skips any other kind.
     */
    @Override
    public CancellableFuture getData(String url, RequestObserver<ResponseEntity> observer, RequestParameter[] parameters) {
        HttpOperationRequestData requestData = new HttpOperationRequestData(url);
        // A null parameters array throws NullPointerException at this loop, while an empty array
        // sends the request with only the URL.
        for (RequestParameter requestParameter : parameters) {
            // The instanceof tests run in order, so a parameter that matches more than one type
            // lands only in the first matching slot.
            if (requestParameter instanceof GetRequestParameter) {
                requestData.addGetParam(requestParameter);
            } else if (requestParameter instanceof PostRequestParameter) {
                requestData.addPostParam(requestParameter);
            } else if (requestParameter instanceof HeadRequestParameter) {
                requestData.addHeadParam(requestParameter);
            }
        }
        // The same observer is passed to sendRequest, and whatever sendRequest returns is wrapped
        // so the caller gets a CancellableFuture for this request.
        return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().sendRequest(observer, requestData));
    }

    /**
     * Only BodyRequestParameter values fill the post slot, plus headers; get parameters are
     * ignored here, so any query string has to be in url already. The data goes to sendJsonRequest
     * instead of sendRequest.
     */
    @Override
    public CancellableFuture getDataWithJsonRequest(String url, RequestObserver<ResponseEntity> observer, RequestParameter[] parameters) {
        HttpOperationRequestData requestData = new HttpOperationRequestData(url);
        for (RequestParameter requestParameter : parameters) {
            if (requestParameter instanceof BodyRequestParameter) {
                requestData.addPostParam(requestParameter);
            } else if (requestParameter instanceof HeadRequestParameter) {
                requestData.addHeadParam(requestParameter);
            }
        }
        return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().sendJsonRequest(observer, requestData));
    }

    /**
     * TableRequestParameter values become the post parameters and headers are kept; every other
     * type is ignored, and the data is sent through uploadFile.
     */
    @Override
    public CancellableFuture upload(String url, RequestObserver<ResponseEntity> observer, RequestParameter[] parameters) {
        HttpOperationRequestData requestData = new HttpOperationRequestData(url);
        for (RequestParameter requestParameter : parameters) {
            if (requestParameter instanceof TableRequestParameter) {
                requestData.addPostParam(requestParameter);
            } else if (requestParameter instanceof HeadRequestParameter) {
                requestData.addHeadParam(requestParameter);
            }
        }
        return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().uploadFile(observer, requestData));
    }

    /**
     * Filters exactly like upload, and differs only in calling the manager's uploadMultiFile.
     */
    @Override
    public CancellableFuture uploadMultiFile(String url, RequestObserver<ResponseEntity> observer, RequestParameter[] parameters) {
        HttpOperationRequestData requestData = new HttpOperationRequestData(url);
        for (RequestParameter requestParameter : parameters) {
            if (requestParameter instanceof TableRequestParameter) {
                requestData.addPostParam(requestParameter);
            } else if (requestParameter instanceof HeadRequestParameter) {
                requestData.addHeadParam(requestParameter);
            }
        }
        return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().uploadMultiFile(observer, requestData));

    }

    /**
     * Post parameters and headers are kept but get parameters are not, and the request is handed
     * to downloadFile.
     */
    @Override
    public CancellableFuture download(String url, RequestObserver<ResponseEntity> observer, RequestParameter[] parameters) {
        HttpOperationRequestData requestData = new HttpOperationRequestData(url);
        for (RequestParameter requestParameter : parameters) {
            if (requestParameter instanceof PostRequestParameter) {
                requestData.addPostParam(requestParameter);
            } else if (requestParameter instanceof HeadRequestParameter) {
                requestData.addHeadParam(requestParameter);
            }
        }
        return new OKHttpCancellableFuture(MyOkHttpClientManager.getInstance().downloadFile(observer, requestData));
    }
}
