/*
 * Holds everything for one HTTP request: the URL, separate lists of query, body and header
 * parameters, an optional cache path and a decrypt flag. Callers construct it, append parameters
 * through the add methods, then read it back. The post and get getters return new arrays, or null
 * when the list is empty, while getHeadParams hands out the live list. formatRequestString renders
 * the whole request on one readable line.
 */
package cn.almevik.androidsupport.http.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HttpOperationRequestData {
    String url;
    /**
     * Starts empty so the add methods never meet null; the array constructor may replace it with a
     * copy.
     */
    List<RequestParameter> postParams = new ArrayList<>();
    List<RequestParameter> getParams = new ArrayList<>();
    List<RequestParameter> headParams = new ArrayList<>();
    String cachePath;
    /**
     * Stays false unless a constructor sets it, and no setter exists, so it is fixed after
     * construction.
     */
    boolean needDecrypt;

    public HttpOperationRequestData(String url) {
        this.url = url;
    }

    public HttpOperationRequestData(String url, String cachePath) {
        this.url = url;
        this.cachePath = cachePath;
    }

    public HttpOperationRequestData(String url, boolean needDecrypt) {
        this.url = url;
        this.needDecrypt = needDecrypt;
    }

    /**
     * The caller's arrays are copied into new ArrayLists, so addPostParam and addGetParam work
     * after this constructor and later writes to those arrays do not show through. Null arrays
     * keep the empty ArrayLists, and head params always
     * start empty.
     */
    public HttpOperationRequestData(String url, RequestParameter[] postParams,
                                    RequestParameter[] getParams, boolean needDecrypt) {
        this.url = url;
        if (postParams != null)
            this.postParams = new ArrayList<>(Arrays.asList(postParams));
        if (getParams != null)
            this.getParams = new ArrayList<>(Arrays.asList(getParams));
        this.needDecrypt = needDecrypt;
    }

    public boolean needDecrypt() {
        return needDecrypt;
    }

    public String getUrl() {
        return url;
    }

    public RequestParameter[] getPostParams() {
        // An empty list maps to null rather than to an empty array, so callers must null-check; a
        // non-empty call returns a new array whose edits do not reach the list.
        if (postParams.size() == 0) {
            return null;
        }
        return postParams.toArray(new RequestParameter[postParams.size()]);
    }

    public RequestParameter[] getGetParams() {
        if (getParams.size() == 0) {
            return null;
        }
        return getParams.toArray(new RequestParameter[getParams.size()]);
    }

    public void addPostParam(RequestParameter parameter) {
        postParams.add(parameter);
    }

    public void addGetParam(RequestParameter parameter) {
        getParams.add(parameter);
    }

    public void addHeadParam(RequestParameter parameter) {
        headParams.add(parameter);
    }

    /**
     * Starts with the URL followed by "<-:", then adds a tagged section for each non-empty list,
     * skipping entries whose key fails StringUtils.notNullOrEmpty or whose value is null. Example:
     * url u, query a=1, header h=2 builds "u<-:[get]a:1, [head]h:2, ", and the trim then returns
     * "u<-:[get]a:1, [head]h:2".
     */
    public String formatRequestString() {
        StringBuilder requestString = new StringBuilder();
        requestString.append(getUrl() + "<-:");
        RequestParameter[] getParams = getGetParams();
        if (getParams != null) {
            requestString.append("[get]");
            for (RequestParameter parameter : getParams) {
                if (!StringUtils.notNullOrEmpty(parameter.getParameterKey()) || parameter.getParameterValue() == null) {
                    continue;
                }
                requestString.append(parameter.getParameterKey() + ":"
                        + parameter.getParameterValue() + ", ");
            }
        }
        RequestParameter[] postParams = getPostParams();
        if (postParams != null) {
            requestString.append("[post]");
            for (RequestParameter parameter : postParams) {
                if (!StringUtils.notNullOrEmpty(parameter.getParameterKey()) || parameter.getParameterValue() == null) {
                    continue;
                }
                requestString.append(parameter.getParameterKey() + ":"
                        + parameter.getParameterValue() + "，");
            }
        }
        List<RequestParameter> headParams = getHeadParams();
        if (headParams != null && headParams.size() > 0) {
            requestString.append("[head]");
            for (RequestParameter parameter : headParams) {
                if (!StringUtils.notNullOrEmpty(parameter.getParameterKey()) || parameter.getParameterValue() == null) {
                    continue;
                }
                requestString.append(parameter.getParameterKey() + ":"
                        + parameter.getParameterValue() + ", ");
            }
        }
        // Trimming depends only on the header list being non-empty; with no headers, any trailing
        // separator from the get or post section is kept.
        if (headParams.size() > 0) {
            return requestString.substring(0, requestString.length() - 2).toString();
        }
        return requestString.toString();
    }

    /**
     * Returns the backing list itself, so anything added through it changes this request.
     */
    public List<RequestParameter> getHeadParams() {
        return headParams;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
