/*
 * Holds only the request's URI, which setUri can replace after construction.
 */
package cn.almevik.library.xutils.http;

/**
 * The address of an http request.
 */
public class RequestParams {

    private String uri;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
