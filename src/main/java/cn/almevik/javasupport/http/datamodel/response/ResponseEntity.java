/*
 * Raw outcome of one fetch before parsing: a status code, the body text, and whether the text came
 * from local storage rather than the network.
 */
package cn.almevik.javasupport.http.datamodel.response;

public class ResponseEntity {
    private int httpStatusCode;
    private String content;
    private boolean isCachedData;

    public ResponseEntity(int StatusCode, String content, boolean isCachedData) {
        this.httpStatusCode = StatusCode;
        this.content = content;
        this.isCachedData = isCachedData;
    }

    /**
     * Defaults isCachedData to false.
     */
    public ResponseEntity(int StatusCode, String content) {
        this(StatusCode, content, false);
    }

    public String getContent() {
        return content;
    }

    public boolean isCachedData() {
        return isCachedData;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
