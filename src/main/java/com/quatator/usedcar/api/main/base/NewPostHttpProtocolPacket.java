/*
 * Builds POST requests from the request map: one PostRequestParameter per entry, with its value
 * turned into text by String.valueOf, plus a single Accept header for text/xml. The parameters go
 * out through the inherited transport. Unlike PostHttpProtocolPacket, it adds no JSON, encoding or
 * requester headers.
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
 * //1.修改网络参数，HeadRequestParameter可以不修改
 * //2.RequestData添加请求参数
 * //3.Response添加返回值。
 *      eg:String\int\model\list{model}
 * 4.调用getHttpProtocol进行请求
 * HttpProtocolPacket.create(ReportChangeDoctor.class).build(callback).send(requestData);
 */
public abstract class  NewPostHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {
    public NewPostHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {
        RequestParameter[] requestParameters = new RequestParameter[requestParams.size()+4];
        int index = 0;
        for (String key : requestParams.keySet()) {
            Object value = requestParams.get(key);

            requestParameters[index] = new PostRequestParameter(key,String.valueOf(value));
            index++;
        }

        // The header sits right after the entries; with three entries it lands at index 3.
        requestParameters[requestParams.size()] = new HeadRequestParameter("Accept", "text/xml");

        return requestParameters;
    }
}
