/*
 * Builds GET requests. Each entry of the request map becomes a GetRequestParameter, and four fixed
 * headers follow: they ask for JSON, allow gzip or deflate encoding and mark the caller as the
 * app. The parameter array goes out through the inherited transport of AppHttpProtocolPacket.
 */
package com.quatator.usedcar.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.GetRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import java.util.Map;

/**
 * 调用方式
 * //1.修改网络参数，HeadRequestParameter可以不修改
 * //2.RequestData添加请求参数
 * //3.Response添加返回值。
 *      eg:String\int\model\list{model}
 * 4.调用getHttpProtocol进行请求
 * HttpProtocolPacket.create(ReportChangeDoctor.class).build(callback).send(requestData);
 */
public abstract class  GetHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {
    public GetHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {
        // Four extra slots hold the headers; with two entries the array has length 6, with the
        // entries at 0 and 1 and the headers at 2 to 5.
        RequestParameter[] requestParameters = new RequestParameter[requestParams.size()+4];
        int index = 0;
        for (String key : requestParams.keySet()) {
            Object value = requestParams.get(key);

            // String.valueOf turns a null value into the text "null" rather than failing.
            requestParameters[index] = new GetRequestParameter(key,String.valueOf(value));
            index++;
        }

        // The loop has run exactly size() times, so the headers start right after the last entry.
        requestParameters[requestParams.size()] = new HeadRequestParameter("Accept", "application/json");
        requestParameters[requestParams.size()+1] = new HeadRequestParameter("Content-Type", "application/json");
        requestParameters[requestParams.size()+2] = new HeadRequestParameter("Accept-Encoding", "gzip, deflate");
        requestParameters[requestParams.size()+3] = new HeadRequestParameter("X-REQUESTER", "APP");
        return requestParameters;
    }
}
