/*
 * Wraps OkHttp behind one process-wide manager that turns HttpOperationRequestData into OkHttp
 * requests and reports the results to a RequestObserver. Each request method builds a Request from
 * header, query and body parameters, enqueues it asynchronously and returns the Call, so the
 * caller can cancel it. OkHttp's background callback logs the exchange and then posts the outcome
 * through UIThread.run, where onResponseCode, onFail or onDownloadResponse reaches the observer;
 * the observer is cast to OKHttpRequestObserver. Plain and JSON requests share one client whose
 * cookie jar keeps cookies per host. The upload methods build a new client for each call, and that
 * client has no such jar.
 */
package cn.almevik.androidsupport.http.okhttp;

import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.OKHttpRequestObserver;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.HttpLogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**基于okhttp封装的http管理器
 */
public class OkHttpClientManager {

    /**
     * Timeouts are in seconds, because every builder passes them with TimeUnit.SECONDS; 120 means
     * two minutes for connect, read and write alike.
     */
    public static final int CONNECT_TIMEOUT = 120;
    public static final int READ_TIMEOUT = 120;
    public static final int WRITE_TIMEOUT = 120;

    /**
     * Holder idiom: MANAGER is created when getInstance first touches this class, and JVM class
     * initialization runs that only once, even when calls arrive concurrently.
     */
    private static final class OkHttpClientManagerHolder {
        private static final OkHttpClientManager MANAGER = new OkHttpClientManager();
    }

    /**非法Toekn限定值
     */
    public static final int TOKEN_INVALID_CODE = 401;

    /**
     * The shared client used by sendJsonRequest and sendRequest. It is the only client built here
     * with the per-host cookie jar, so only those two methods send and store cookies.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Keyed by url.host(), so every path and port on one host shares a list. Cookies from each
     * response replace stored ones with the same name, domain and path; the others are kept.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

    /**
     * Builds the shared client once, with the cookie jar over cookieStore plus the same 120-second
     * timeouts and connection-failure retry that createOkHttpClientBuilder already sets.
     */
    private OkHttpClientManager() {
        mOkHttpClient = createOkHttpClientBuilder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Locks on cookieStore, as loadForRequest and invalidCookie do, because OkHttp
                // calls the jar from its worker threads for concurrent requests.
                synchronized (cookieStore) {
                    // Builds a new list instead of editing the stored one. Example: stored [a path
                    // /, b path /] and response [a path /] give merged [b, new a]. The old a is
                    // dropped through isReplaced, and the new one is appended last.
                    List<Cookie> merged = new ArrayList<Cookie>();
                    List<Cookie> old = cookieStore.get(url.host());
                    if (old != null) {
                        for (Cookie oldCookie : old) {
                            if (!isReplaced(oldCookie, cookies)) {
                                merged.add(oldCookie);
                            }
                        }
                    }
                    merged.addAll(cookies);
                    cookieStore.put(url.host(), merged);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                synchronized (cookieStore) {
                    List<Cookie> cookies = cookieStore.get(url.host());
                    // An unknown host yields a fresh empty list, so no Cookie header is sent. A
                    // known host gets the stored list itself, returned without any expiry check.
                    return cookies == null ? new ArrayList<Cookie>() : cookies;
                }
            }
        }).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)// 设置读取超时时间
                .retryOnConnectionFailure(true)
                // 设置写的超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                // 设置连接超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).build();
    }

    /**
     * True when the list holds a cookie equal to this one in name, domain and path. Any other
     * difference, such as value or expiry, does not count.
     */
    private static boolean isReplaced(Cookie cookie, List<Cookie> cookies) {
        for (Cookie c : cookies) {
            if (c.name().equals(cookie.name()) && c.domain().equals(cookie.domain()) && c.path().equals(cookie.path())) {
                return true;
            }
        }
        return false;
    }

    /**创建okhttp请求工具对象
     * @return okhtpp请求构造对象
     */
    private OkHttpClient.Builder createOkHttpClientBuilder() {
        // Each call returns a new builder with no cookie jar, so the clients that uploadFile and
        // uploadMultiFile build from it keep no cookies between requests.
        return new OkHttpClient.Builder().readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)// 设置读取超时时间
                .retryOnConnectionFailure(true)
                // 设置写的超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                // 设置连接超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
    }

    /**获取http管理类实例
     * @return OkHttpClientManager 实例
     */
    public static OkHttpClientManager getInstance() {
        return OkHttpClientManagerHolder.MANAGER;
    }

    /**将get请求参数添加到Request.Builder
     * @param params 请求参数
     * @param builder Request.Builder
     * @return Request.Builder
     */
    private Request.Builder addGetRequestParameter(HttpOperationRequestData params, Request.Builder builder) {
        // A null query array leaves the url as given. Otherwise buildGetRequest encodes the
        // parameters onto the url.
        return builder.url(params.getGetParams() == null ? params.getUrl() : buildGetRequest(params.getUrl(), params.getGetParams()));
    }

    /**将head请求参数添加到Request.Builder
     * @param params 请求参数
     * @param builder Request.Builder
     * @return Request.Builder
     */
    private Request.Builder addHeadRequestParameter(HttpOperationRequestData params, Request.Builder builder) {
        // Expects a non-null list, and an empty one adds nothing. addHeader appends, so two
        // parameters with the same key produce two header lines instead of one replacing the
        // other.
        List<RequestParameter> headParams = params.getHeadParams();
        for (RequestParameter requestParams : headParams) {
            builder.addHeader(requestParams.getParameterKey(), requestParams.getParameterValue());
        }
        return builder;
    }

    /**将post请求参数添加到Request.Builder
     * @param params 请求参数
     * @param builder Request.Builder
     * @return Request.Builder
     */
    private Request.Builder addPostRequestParameter(HttpOperationRequestData params, Request.Builder builder) {
        RequestParameter[] postParams = params.getPostParams();
        // Without post parameters no body is set, and the request keeps OkHttp's default GET
        // method. With them it becomes a form-encoded POST.
        if (postParams == null) {
            return builder;
        }
        return builder.post(buildPostRequest(postParams));
    }

    /**
     * 下载文件请求
     *
     * @param requestObserver http请求回调
     * @param params http请求参数
     * @return 请求调用接口
     */
    public Call downloadFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData params) {
        // Download requests carry only headers and a query, never a body, so they always go out as
        // GET.
        Request.Builder builder = new Request.Builder();
        addHeadRequestParameter(params, builder);
        addGetRequestParameter(params, builder);
        Request request = builder.build();
        // Creates a new client for each download: a builder from createOkHttpClientBuilder is
        // passed, with the observer, through ProgressHelper.addDownloadListener. The shared client
        // is not used.
        OkHttpClient mOkHttpClient1 = ProgressHelper.addDownloadListener(createOkHttpClientBuilder(), requestObserver).build();
        Call call = mOkHttpClient1.newCall(request);
        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + params.formatRequestString());
        // enqueue returns at once. The callbacks below run on an OkHttp worker thread, which is
        // why each observer call is posted through UIThread.run.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + params.getUrl() + "->:" + e.getMessage());
                // Transport failures report ResponseData.FAIL_STATUS_CODE to onFail, a value kept apart
                // from the HTTP status codes that sendJsonRequest passes on. requestObserver must be an
                // OKHttpRequestObserver or this cast throws.
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                HttpLogUtils.logD("[http download" + hashCode() + " response]->:" + params.getUrl());
                // Statuses outside 200-299 go to onFail with the real code. The response is closed
                // here because its body is never read, and the code is copied into a final local
                // for the runnable.
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    response.close();
                    UIThread.run(new Runnable() {
                        @Override
                        public void run() {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "网络出错");
                        }
                    });
                    return;
                }
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful HTTP status reaches onDownloadResponse. The body stream is
                        // handed over unread and is not closed here, so the observer has to consume it.
                        requestObserver.onDownloadResponse(response.body().byteStream());
                    }
                });

            }
        });
        // A caller may cancel the returned Call. If it is cancelled before a response arrives,
        // OkHttp reports onFailure, and the observer then gets FAIL_STATUS_CODE.
        return call;
    }


    /**
     * 上传文件请求
     *
     * @param requestObserver http请求回调
     * @param params http请求参数
     * @return 请求调用接口
     */
    public Call uploadFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData params) {
        Request.Builder builder = new Request.Builder();
        addHeadRequestParameter(params, builder);
        addGetRequestParameter(params, builder);
        // getPostParams must be non-null here. Every entry must be a TableRequestParameter,
        // because each one is cast to read isFile.
        RequestParameter[] postParams = params.getPostParams();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (RequestParameter parameter : postParams) {
            String parameterKey = parameter.getParameterKey();
            String parameterValue = parameter.getParameterValue();

            // For a file entry the value is a local path. The part uses the parameter key as its
            // field name and the file's own name as its filename, with no media type. Other
            // entries become plain text fields.
            if (((TableRequestParameter) parameter).isFile()) {
                File imgFile = new File(parameterValue);
                requestBody.addFormDataPart(parameterKey, imgFile.getName(), RequestBody.create(null, imgFile));
            } else {
                requestBody.addFormDataPart(parameterKey, parameterValue);
            }
        }
        RequestBody uploadFileRequestBody = requestBody.build();
        // A fresh client without the cookie jar. The multipart body is wrapped by
        // ProgressHelper.addUploadListener before it is posted.
        final OkHttpClient mOkHttpClient1 = createOkHttpClientBuilder().build();
        builder.post(ProgressHelper.addUploadListener(uploadFileRequestBody, requestObserver));
        Call call = mOkHttpClient1.newCall(builder.build());

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + params.formatRequestString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + params.getUrl() + "->:" + e.getMessage());
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CommonLogUtils.logD(response);
                final int code = response.code();
                // The whole body is read into memory on the worker thread and decoded with the
                // platform default charset. The observer therefore receives only the status code
                // and this text, which onResponseCode then sorts by status.
                final String data = new String(response.body().bytes());
                HttpLogUtils.logD("[http " + hashCode() + " response] bytes:" + data.getBytes().length + "->:" + params.getUrl() + ":" + data);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        onResponseCode(requestObserver, code, data);
                    }
                });
            }
        });
        return call;
    }

    /**
     * 上传文件请求
     *
     * @param requestObserver http请求回调
     * @param params http请求参数
     * @return 请求调用接口
     */
    public  Call uploadMultiFile(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData params) {
        Request.Builder builder = new Request.Builder();
        addHeadRequestParameter(params, builder);
        addGetRequestParameter(params, builder);
        RequestParameter[] postParams = params.getPostParams();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<String> filePaths = new ArrayList<String>();
        for (RequestParameter parameter : postParams) {
            String parameterKey = parameter.getParameterKey();
            String parameterValue = parameter.getParameterValue();
            // Unlike uploadFile, every file part is sent under the fixed field name files,
            // whatever its key. For example, keys avatar and cover that both point to files arrive
            // as two files fields. Text entries keep their own keys.
            if (((TableRequestParameter) parameter).isFile()) {
                File imgFile = new File(parameterValue);
                requestBody.addFormDataPart("files", imgFile.getName(), RequestBody.create(null, imgFile));
                filePaths.add(parameterValue);
            } else {
                requestBody.addFormDataPart(parameterKey, parameterValue);
            }
        }
        RequestBody uploadFileRequestBody = requestBody.build();
        // Uses the same per-call client and progress wrapping as uploadFile, and the response
        // handling below matches it.
        final OkHttpClient mOkHttpClient1 = createOkHttpClientBuilder().build();
        builder.post(ProgressHelper.addUploadListener(uploadFileRequestBody, requestObserver));
        Call call = mOkHttpClient1.newCall(builder.build());

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + params.formatRequestString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + params.getUrl() + "->:" + e.getMessage());
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CommonLogUtils.logD(response);
                final int code = response.code();
                final String data = new String(response.body().bytes());
                HttpLogUtils.logD("[http " + hashCode() + " response] bytes:" + data.getBytes().length + "->:" + params.getUrl() + ":" + data);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        onResponseCode(requestObserver, code, data);
                    }
                });
            }
        });
        return call;
    }



    /**
     * Builds a body with one part per path, using the path itself as the field name, with no
     * filename and no media type. The body type stays at MultipartBody's default, mixed.
     */
    private MultipartBody createMultiPartBody(List<String> paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String path : paths) {
            builder.addFormDataPart(path, null,
                    RequestBody.create(null, new File(path)));
        }
        return builder.build();
    }


    /**发送json形式请求
     * @param requestObserver http请求回调
     * @param params http请求参数
     * @return 请求调用接口
     */
    public Call sendJsonRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData params) {
        Request.Builder builder = new Request.Builder();
        addGetRequestParameter(params, builder);
        addHeadRequestParameter(params, builder);
        // Added after the caller's headers with addHeader, so an accept header the caller already
        // set stays and this one becomes a second value.
        builder.addHeader("accept", "application/json;charset:utf-8");
        // The JSON text is the value of the first post parameter only. getPostParams must hold at
        // least one entry, any later entries are ignored, and the request is always a POST.
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.getPostParams()[0].getParameterValue()));
        Request request = builder.build();
        // Uses the shared client, so cookies stored for the host are sent and any new ones are
        // saved.
        Call call = mOkHttpClient.newCall(request);

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + params.formatRequestString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + params.getUrl() + "->:" + e.getMessage());
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                HttpLogUtils.logD("[http " + hashCode() + " response code] code:" + code);
                final String data = new String(response.body().bytes());
                HttpLogUtils.logD("[http " + hashCode() + " response] bytes:" + data.getBytes().length + "->:" + params.getUrl() + ":" + data);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        onResponseCode(requestObserver, code, data);
                    }
                });
            }
        });
        return call;
    }


    /**
     * Hands a response to the observer by its HTTP status: 200-399 as success with status 200, 401
     * with a re-login message, and any other status to onFail with an empty message.
     */
    private static void onResponseCode(RequestObserver<ResponseEntity> requestObserver, int code, String data) {
        // Integer division: 200/200 and 399/200 give 1, 199/200 gives 0 and 400/200 gives 2, so
        // exactly 200-399 pass. A 204, for example, still reaches onSuccess as 200 with the raw
        // body text.
        if (code / 200 == 1) { // 200-399都按正常返回处理
            final ResponseEntity responseEntity = new ResponseEntity(200, data);
            ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
        } else if (code == TOKEN_INVALID_CODE) {
            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
        } else {
            ((OKHttpRequestObserver) requestObserver).onFail(code, "");
        }
    }

    /**发送http请求
     *
     * @param requestObserver http请求回调
     * @param params http请求参数
     * @return 请求调用接口
     */
    public Call sendRequest(final RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData params) {
        Request.Builder builder = new Request.Builder();
        addHeadRequestParameter(params, builder);
        addGetRequestParameter(params, builder);
        // Query parameters and an optional form body share one request. A call with both becomes a
        // POST whose url still carries the query string.
        addPostRequestParameter(params, builder);
        Request request = builder.build();
        // Uses the shared client, so this request takes part in the per-host cookie store.
        Call call = mOkHttpClient.newCall(request);
        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + params.formatRequestString());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + params.getUrl() + "->:" + e.getMessage());
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String data = new String(response.body().bytes());
                HttpLogUtils.logD("[http " + hashCode() + " response] bytes:" + data.getBytes().length + "->:" + params.getUrl() + ":" + data);
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        onResponseCode(requestObserver, code, data);
                    }
                });
            }
        });
        return call;
    }


    /**获取Get请求对应url
     *
     * @param baseUrl 服务器地址
     * @param params get请求参数
     * @return 转化后的url
     */
    private String buildGetRequest(String baseUrl, RequestParameter[] params) {
        CommonLogUtils.logD("params.size()" + params.length);
        // Copies the parameters into a HashMap, so a repeated key keeps only its last value, and
        // the query order follows the map's iteration order, not the array order.
        Map<String, String> getParams = new HashMap<String, String>();
        if (params != null) {
            for (RequestParameter requestParams : params) {
                getParams.put(requestParams.getParameterKey(), requestParams.getParameterValue());
            }
        }
        return buildGetRequest(baseUrl, getParams);
    }

    /**获取Get请求对应url
     *
     * @param url 服务器地址
     * @param paramsMap get请求参数
     * @return 转化后的url
     */
    private String buildGetRequest(String url, Map<String, String> paramsMap) {
        // A null map or url returns the url unchanged. An empty map leaves params empty, so no
        // question mark is added.
        if (paramsMap == null || url == null) {
            return url;
        }
        Set<String> keySet = paramsMap.keySet();
        int count = 0;
        String params = "";
        for (String key : keySet) {
            if (count == 0) {
                try {
                    // Keys are inserted as they are, while values are URL-encoded as UTF-8;
                    // String.valueOf turns a null value into the text null. Example: {q: "a b"}
                    // gives url?q=a+b.
                    params = key + "=" + URLEncoder.encode(String.valueOf(paramsMap.get(key)), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run. If it did, that pair would simply be left out of the query.
                    e.printStackTrace();
                }
            } else {
                try {
                    params += "&" + key + "=" + URLEncoder.encode(String.valueOf(paramsMap.get(key)), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            count++;
        }
        if (params.length() != 0) {
            url += "?" + params;
        }
        return url;
    }

    /**构建post请求参数
     * @param params post请求参数
     * @return 构建后的请求对象
     */
    private RequestBody buildPostRequest(RequestParameter[] params) {
        // FormBody encodes as application/x-www-form-urlencoded and keeps repeated keys as
        // separate fields, in array order.
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParameter requestParams : params) {
            builder.add(requestParams.getParameterKey(), requestParams.getParameterValue());
        }
        return builder.build();
    }

    /**使某个 cookie 失效
     * @param url cookie保存的host为具体的host
     */
    public void invalidCookie(String url) {
        // Drops every cookie stored for the host, whatever its path or port. This affects only the
        // shared client, because the file-transfer clients keep no cookies.
        synchronized (cookieStore) {
            cookieStore.remove(getHost(url));
        }
    }

    private String getHost(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            return parsed.host();
        }
        return url.substring(url.indexOf("/") + 2, url.length());
    }

}
