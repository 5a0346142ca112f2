/*
 * Marks a query parameter; every AndroidUrlAccess method routes it through addGetParam, and the
 * two-argument constructor sets isRequired to false.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class GetRequestParameter extends RequestParameter {
    public GetRequestParameter(String parameterKey, String parameterValue, boolean isRequired) {
        super(parameterKey, parameterValue, isRequired);
    }

    public GetRequestParameter(String parameterKey, String parameterValue) {
        super(parameterKey, parameterValue, false);
    }
}
