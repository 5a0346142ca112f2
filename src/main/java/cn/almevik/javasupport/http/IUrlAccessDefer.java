/*
 * Contract for HTTP access. Each call takes a RequestObserver typed to ResponseEntity and an array
 * of request parameters, and returns a CancellableFuture. The plain and JSON-bodied data requests
 * take a unique id, while uploads take a file path and download takes a URL.
 */
package cn.almevik.javasupport.http;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.RequestObserver;

public interface IUrlAccessDefer {
    CancellableFuture getData(final String uniqueId, final RequestObserver<ResponseEntity> observer, RequestParameter[] params);

    CancellableFuture getDataWithJsonRequest(final String uniqueId, final RequestObserver<ResponseEntity> observer, RequestParameter[] params);

    CancellableFuture upload(String filePath, RequestObserver<ResponseEntity> observer, RequestParameter[] params);

    CancellableFuture uploadMultiFile(String filePath, RequestObserver<ResponseEntity> observer, RequestParameter[] params);

    CancellableFuture download(String url, RequestObserver<ResponseEntity> observer, RequestParameter[] params);
}
