/*
 * Marks a form body parameter; AndroidUrlAccess adds it to the post list only in getData and
 * download and ignores it elsewhere.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;

public class PostRequestParameter extends RequestParameter {
    public PostRequestParameter(String parameterKey, String parameterValue, boolean isRequired) {
        super(parameterKey, parameterValue, isRequired);
    }

    public PostRequestParameter(String parameterKey, String parameterValue) {
        super(parameterKey, parameterValue, false);
    }
}
