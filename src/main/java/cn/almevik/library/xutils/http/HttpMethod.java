/*
 * Request methods whose toString gives the upper-case method name, the same text as each
 * constant's name.
 */
package cn.almevik.library.xutils.http;

/**
 * HTTP request methods.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
    HEAD("HEAD"),
    OPTIONS("OPTIONS");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
