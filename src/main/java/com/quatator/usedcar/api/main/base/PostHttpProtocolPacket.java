/*
 * Builds POST requests. Every request-map entry becomes a PostRequestParameter whose value is text
 * from String.valueOf, and four fixed headers follow: they ask for JSON, allow gzip or deflate and
 * mark the caller as the app. The array goes out through the inherited transport of
 * AppHttpProtocolPacket.
 */
package com.quatator.usedcar.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.androidsupport.http.datamodel.request.PostRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import java.util.Map;

/**
 * 调用方式
 * //1.修改网络参数，HeadRequestParameter可以不修改（接口文档里面的网络参数必须修改）
 * //2.RequestData添加请求参数（javaBean的set方法命名、参数名称与requestParams内容必须一致）
 * //3.Response添加返回值（接口文档添加response字段或修改接口文档）。
 *      eg:String\int\model\list{model}
 * 4.调用getHttpProtocol进行请求（返回一个future，通过future调用then方法.then方法中的参数为回调方法）
 * HttpProtocolPacket.create(ReportChangeDoctor.class).build(callback).send(requestData);
 */
public abstract class  PostHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {
    public PostHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {
        // Length is the entry count plus four; for one entry the array has size 5, with the entry
        // at 0 and the headers at 1 to 4.
        RequestParameter[] requestParameters = new RequestParameter[requestParams.size()+4];
        int index = 0;
        for (String key : requestParams.keySet()) {
            Object value = requestParams.get(key);

            // A null value becomes the text "null", and a nested object becomes whatever its
            // toString returns.
            requestParameters[index] = new PostRequestParameter(key,String.valueOf(value));
            index++;
        }

        // Headers are placed by size() because the loop always fills exactly size() slots first.
        requestParameters[requestParams.size()] = new HeadRequestParameter("Accept", "application/json");
        requestParameters[requestParams.size()+1] = new HeadRequestParameter("Content-Type", "application/json");
        requestParameters[requestParams.size()+2] = new HeadRequestParameter("Accept-Encoding", "gzip, deflate");
        requestParameters[requestParams.size()+3] = new HeadRequestParameter("X-REQUESTER", "APP");
        return requestParameters;
    }
}
