/*
 * Marks a body parameter for JSON requests, the only body kind getDataWithJsonRequest accepts; the
 * two-argument constructor makes it optional.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class BodyRequestParameter extends RequestParameter {
    public BodyRequestParameter(String parameterKey, String parameterValue, boolean isRequired) {
        super(parameterKey, parameterValue, isRequired);
    }

    public BodyRequestParameter(String parameterKey, String parameterValue) {
        super(parameterKey, parameterValue, false);
    }
}
