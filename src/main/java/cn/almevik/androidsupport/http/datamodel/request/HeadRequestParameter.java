/*
 * Marks a header parameter; every AndroidUrlAccess method routes it through addHeadParam, and the
 * two-argument constructor sets isRequired to false.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class HeadRequestParameter extends RequestParameter {
    public HeadRequestParameter(String parameterKey, String parameterValue, boolean isRequired) {
        super(parameterKey, parameterValue, isRequired);
    }

    public HeadRequestParameter(String parameterKey, String parameterValue) {
        super(parameterKey, parameterValue, false);
    }
}
