/*
 * Turns a URL and a flat array of typed RequestParameter objects into an HttpOperationRequestData,
 * then hands it to the OkHttpClientManager singleton and wraps the result in an
 * OKHttpCancellableFuture. Every method sorts the parameters by runtime subclass into query, body
 * and header lists. The subclass that counts as body varies by method: PostRequestParameter for
 * getData and download, BodyRequestParameter for JSON requests, and TableRequestParameter for both
 * uploads. Parameters of any other subclass are dropped without notice. The methods differ only in
 * that body subclass and in which manager method sends the request.
 */
package cn.almevik.androidsupport.http;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.GetRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.PostRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.http.okhttp.OKHttpCancellableFuture;
import cn.almevik.androidsupport.http.okhttp.OkHttpClientManager;
import cn.almevik.javasupport.http.IUrlAccessDefer;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.RequestObserver;

public class AndroidUrlAccess implements IUrlAccessDefer {
    @Override
    public CancellableFuture getData(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] requestParameters) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        // A null array throws NullPointerException here. An empty array yields request data with
        // no parameters. A null element fails every instanceof test and is skipped. Within each
        // list, parameters keep the order they had in the array.
        for (RequestParameter parameter : requestParameters) {
            if (parameter instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(parameter);
            } else if (parameter instanceof PostRequestParameter) {
                httpOperationRequestData.addPostParam(parameter);
            } else if (parameter instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(parameter);
            }
        }
        // The manager is fetched on every call; this class keeps no fields or client state of its
        // own.
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().sendRequest(requestObserver, httpOperationRequestData));
    }

    @Override
    public CancellableFuture getDataWithJsonRequest(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] requestParameters) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter parameter : requestParameters) {
            if (parameter instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(parameter);
            } else if (parameter instanceof BodyRequestParameter) {
                httpOperationRequestData.addPostParam(parameter);
            } else if (parameter instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(parameter);
            }
        }
        // The same request data is sent through sendJsonRequest instead of sendRequest.
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().sendJsonRequest(requestObserver, httpOperationRequestData));
    }

    @Override
    public CancellableFuture upload(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] requestParameters) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter parameter : requestParameters) {
            if (parameter instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(parameter);
            } else if (parameter instanceof TableRequestParameter) {
                httpOperationRequestData.addPostParam(parameter);
            } else if (parameter instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(parameter);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().uploadFile(requestObserver, httpOperationRequestData));
    }

    @Override
    public CancellableFuture uploadMultiFile(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] requestParameters){
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter parameter : requestParameters){
            if (parameter instanceof GetRequestParameter){
                httpOperationRequestData.addGetParam(parameter);
            }else if (parameter instanceof TableRequestParameter){
                httpOperationRequestData.addPostParam(parameter);
            }else if (parameter instanceof HeadRequestParameter){
                httpOperationRequestData.addHeadParam(parameter);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().uploadMultiFile(requestObserver, httpOperationRequestData));
    }

    @Override
    public CancellableFuture download(String url, RequestObserver<ResponseEntity> requestObserver, RequestParameter[] requestParameters) {
        HttpOperationRequestData httpOperationRequestData = new HttpOperationRequestData(url);
        for (RequestParameter parameter : requestParameters) {
            if (parameter instanceof GetRequestParameter) {
                httpOperationRequestData.addGetParam(parameter);
            } else if (parameter instanceof PostRequestParameter) {
                httpOperationRequestData.addPostParam(parameter);
            } else if (parameter instanceof HeadRequestParameter) {
                httpOperationRequestData.addHeadParam(parameter);
            }
        }
        return new OKHttpCancellableFuture(OkHttpClientManager.getInstance().downloadFile(requestObserver, httpOperationRequestData));
    }
}
