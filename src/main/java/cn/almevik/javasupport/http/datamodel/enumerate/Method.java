/*
 * HTTP method enum, each constant paired with a lowercase text value.
 */
package cn.almevik.javasupport.http.datamodel.enumerate;

public enum Method {
    POST("post"),
    GET("get");
    private final String value;

    Method(String value) {
        this.value = value;
    }

    /**
     * Compares v with each value ignoring case; null or unrecognised text such as "put" falls back
     * to POST.
     */
    public static Method from(String v) {
        Method method = POST;
        for (Method m : Method.values()) {
            if (!m.getValue().equalsIgnoreCase(v)) continue;
            method = m;
            break;
        }
        return method;
    }

    public String getValue() {
        return value;
    }
}
