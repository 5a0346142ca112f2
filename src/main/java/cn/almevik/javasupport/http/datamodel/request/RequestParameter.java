/*
 * One key/value pair for an HTTP request, with a flag telling the code that consumes needEncrypt()
 * whether the value should be encrypted; fields are fixed once built.
 */
package cn.almevik.javasupport.http.datamodel.request;

public class RequestParameter {
    private String parameterKey;

    private String parameterValue;

    private boolean needEncrypt;

    public RequestParameter(String parameterKey, String parameterValue, boolean needEncrypt) {
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.needEncrypt = needEncrypt;
    }

    /**
     * Shorthand for a parameter that does not need encryption.
     */
    public RequestParameter(String parameterKey, String parameterValue) {
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.needEncrypt = false;
    }

    public String getParameterKey() {
        return parameterKey;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public boolean needEncrypt() {
        return needEncrypt;
    }
}
