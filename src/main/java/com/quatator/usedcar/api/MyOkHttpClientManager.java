/*
 * Builds OkHttp requests from HttpOperationRequestData, sends them asynchronously, and reports
 * each outcome to a RequestObserver on the UI thread through UIThread.run. Header parameters
 * become request headers, GET parameters become an encoded query string, and POST parameters
 * become a form, multipart or raw JSON body. sendRequest and sendJsonRequest share one client
 * built in the constructor, while each upload and download builds a fresh client carrying a
 * progress listener. Every client's CookieJar reads and writes cookies through SPCookieManager.
 * Response bodies are checked for logout (301) and update (609) codes, which trigger broadcasts,
 * and are then wrapped in UsedCarResponseData JSON for the observer.
 */
package com.quatator.usedcar.api;

import cn.almevik.androidsupport.http.datamodel.request.HttpOperationRequestData;
import cn.almevik.androidsupport.http.datamodel.request.TableRequestParameter;
import cn.almevik.androidsupport.http.okhttp.ProgressHelper;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.GZipUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.OKHttpRequestObserver;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.HttpLogUtils;
import cn.almevik.javasupport.utils.JSONUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.bean.SqueezeLogin;
import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.function.login.broadcast.BroadcastUtil;
import com.quatator.usedcar.util.APKVersionCodeUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

public class MyOkHttpClientManager {

    /**
     * All three timeouts are in seconds, because createOkHttpClientBuilder passes them with
     * TimeUnit.SECONDS, and every client this class builds gets the same values.
     */
    public static final int READ_TIMEOUT = 30; // 读取超时时间
    public static final int CONNECT_TIMEOUT = 5; // 连接超时时间
    public static final int WRITE_TIMEOUT = 30; // 写入超时时间

    /**
     * Checked only after the 200–399 branch, so a 401 reaches the observer as onFail with a fixed
     * re-login message rather than being parsed from the body.
     */
    public static final int TOKEN_INVALID_CODE = 401;

    /**
     * Host name to cookie list; invalidCookie removes entries by the host that getHost derives.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Built once in the constructor and reused by sendJsonRequest and sendRequest, so those calls
     * share one connection pool and one CookieJar instance.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile MyOkHttpClientManager mInstance;

    private MyOkHttpClientManager() {
        mOkHttpClient = createOkHttpClientBuilder().build();
    }

    /**
     * Returns an unbuilt builder so that downloadFile can attach a download listener before
     * building its own client. The CookieJar here delegates storage to SPCookieManager, so cookies
     * persist through that manager rather than in cookieStore.
     */
    private OkHttpClient.Builder createOkHttpClientBuilder() {
        return new OkHttpClient.Builder().readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS) // 写入超时时间
                .cookieJar(new CookieJar() {
                    // Stores at most one cookie per response: only the first entry of the list,
                    // and only while SPCookieManager reports that no cookie is held yet. Later
                    // Set-Cookie headers therefore never replace a stored cookie.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // With two cookies in a response and none stored, only cookies.get(0) is
                        // saved. With a cookie already stored, nothing is saved, whatever the
                        // response sends.
                        if (!StringUtils.isEmpty(cookies) && !SPCookieManager.get().isHasCookie()) {

                            CommonLogUtils.logD(cookies.get(0).name());
                            CommonLogUtils.logD(url.toString());
                            SPCookieManager.get().saveCookie(cookies.get(0));
                        }
                    }

                    // Returns the same stored cookies for every URL, whatever its host, after
                    // logging each cookie's name.
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = SPCookieManager.get().getCookies();

                        for (Cookie cookie : cookies)
                            CommonLogUtils.logD(cookie.name());

                        return cookies;
                    }
                }).connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * Lazily creates the singleton. The second null check inside the lock stops two threads that
     * both passed the first check from each constructing an instance.
     */
    public static MyOkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (MyOkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new MyOkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the request URL on the given builder and returns that same builder. With no GET
     * parameters the URL is used as given; otherwise buildGetRequest appends an encoded query
     * string.
     */
    private Request.Builder addGetRequestParameter(HttpOperationRequestData requestData, Request.Builder builder) {
        // get请求
        return builder.url(requestData.getGetParams() == null ? requestData.getUrl()
                : buildGetRequest(requestData.getUrl(), requestData.getGetParams()));
    }

    /**
     * Uses addHeader, which appends rather than replaces, so two parameters with the same key
     * produce two header values.
     */
    private Request.Builder addHeadRequestParameter(HttpOperationRequestData requestData, Request.Builder builder) {
        List<RequestParameter> headParams = requestData.getHeadParams();

        for (RequestParameter parameter : headParams) {
            builder.addHeader(parameter.getParameterKey(), parameter.getParameterValue());
        }

        return builder;
    }

    /**
     * With no POST parameters the builder is left untouched, so the request keeps OkHttp's default
     * GET method. Otherwise it becomes a form-encoded POST.
     */
    private Request.Builder addPostRequestParameter(HttpOperationRequestData requestData, Request.Builder builder) {
        if (requestData.getPostParams() == null)
            return builder;

        return builder.post(buildPostRequest(requestData.getPostParams()));
    }

    /**
     * Sends a GET carrying only headers and query parameters, with no body. The observer must be
     * an OKHttpRequestObserver, because the failure paths cast it. Network errors report
     * FAIL_STATUS_CODE, and HTTP errors report the response code.
     */
    public Call downloadFile(RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        // 构建请求
        Request.Builder builder = new Request.Builder(); // 参数放入请求头

        addHeadRequestParameter(httpOperationRequestData, builder);
        addGetRequestParameter(httpOperationRequestData, builder);

        Request request = builder.build();

        // A fresh client is built from createOkHttpClientBuilder with ProgressHelper's download
        // listener added, so progress events go to this observer while mOkHttpClient stays without
        // it.
        Call call = ProgressHelper.addDownloadListener(createOkHttpClientBuilder(), requestObserver).build().newCall(request);

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage());
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "网络出错");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                HttpLogUtils.logD("[http download" + hashCode() + " response]->:" + httpOperationRequestData.getUrl());

                // Any non-2xx response counts as a failure here, for example a 404 reaches onFail
                // with code 404.
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    // The code is copied and the response closed before switching threads, so the
                    // failed response's body is released and the runnable only needs the int.
                    response.close();
                    UIThread.run(new Runnable() {
                        @Override
                        public void run() {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "网络出错");
                        }
                    });
                    return;
                }

                // The response is not closed here. Its body stream is passed to
                // onDownloadResponse, which then holds it, and byteStream() is only called when
                // the runnable runs on the UI thread.
                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        requestObserver.onDownloadResponse(response.body().byteStream());
                    }
                });
            }
        });

        return call;
    }

    /**
     * Sends a multipart/form-data POST in which each POST parameter becomes one part. The response
     * is handled like sendJsonRequest's, except that the body is never gzip-decoded and no phone
     * or loginId headers are added.
     */
    public Call uploadFile(RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder builder = new Request.Builder(); // 参数放入请求头

        addHeadRequestParameter(httpOperationRequestData, builder);
        addGetRequestParameter(httpOperationRequestData, builder);

        RequestParameter[] requestParameters = httpOperationRequestData.getPostParams();

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (RequestParameter requestParameter : requestParameters) {
            String partKey = requestParameter.getParameterKey();
            String partValue = requestParameter.getParameterValue();
            // Every POST parameter must be a TableRequestParameter, or this cast throws before the
            // request is built. For file parameters, the value is the file path.
            if(((TableRequestParameter)requestParameter).isFile()){
                File file = new File(partValue);

                // The part name is the parameter key and the filename is the file's own name. A
                // null media type leaves the part without a Content-Type.
                requestBodyBuilder.addFormDataPart(partKey, file.getName(), RequestBody.create(null, file));
            }else {
                requestBodyBuilder.addFormDataPart(partKey, partValue);
            }
        }
		
		// Sends the version name with an "android_" prefix, taken from APKVersionCodeUtils using
		// the shared context.
		builder.addHeader("minAppVersion", "android_"+APKVersionCodeUtils.getVerName(ContextUtils.getSharedContext()));

        RequestBody requestBody = requestBodyBuilder.build();

        // The body is wrapped by ProgressHelper so upload progress reaches the observer. A new
        // client is built for each upload instead of reusing mOkHttpClient.
        Call call = createOkHttpClientBuilder().build().newCall(builder.post(
                ProgressHelper.addUploadListener(requestBody, requestObserver)).build());

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString());

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage());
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
                // The whole body is read on OkHttp's callback thread and decoded with the platform
                // default charset, so the UI-thread runnable works only on the finished string.
                final String content = new String(response.body().bytes());
                HttpLogUtils.logD("[http" + " " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        // This is a plain substring test, so any body containing "301" gets
                        // parsed. Only when isLoginOut finds a top-level code of 301 does it
                        // broadcast and return, and then the observer receives no callback at all.
                        if (content.contains("301"))
                            if (isLoginOut(content)) return;
                        // isUpdate's result is ignored: after an update broadcast, processing
                        // falls through to the status-code branches below.
                        if (content.contains("609"))
                            isUpdate(content);
                        // Integer division makes this true for 200 through 399: 204/200 = 1 and
                        // 302/200 = 1, while 199/200 = 0 and 404/200 = 2.
                        if (code / 200 == 1) {
                            try {
                                // A successful body is re-wrapped with code 200 and message "成功",
                                // with the parsed JSON as its body. If parsing throws, onFail is
                                // called with FAIL_STATUS_CODE.
                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(200);
                                responseData.setMessage("成功");
                                responseData.setBody(JSONUtils.parseObject(content, Object.class));
                                String string = JSONUtils.jsonToString(responseData);

                                ResponseEntity responseEntity = new ResponseEntity(200, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        } else if (code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        } else {
                            // Error responses are still delivered through onSuccess, with the
                            // server's "statusCode" field as the entity code. Example: HTTP 500
                            // with {"statusCode":"1002","message":"x"} gives ResponseEntity(1002,
                            // …) wrapping code 1002 and message x. Any exception, such as parseInt
                            // on a non-numeric value, becomes onFail with the HTTP code.
                            try {
                                Integer statusCode = Integer.parseInt(JSONUtils.createJSONObject(content).getString("statusCode"));
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(statusCode);
                                responseData.setMessage(message);

                                String string = JSONUtils.jsonToString(responseData);
                                ResponseEntity responseEntity = new ResponseEntity(statusCode, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }

                        }
                    }
                });
            }
        });
        return call;
    }

    /**
     * Works like uploadFile, except in how file parts are named; the response handling is the
     * same.
     */
    public Call uploadMultiFile(RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder builder = new Request.Builder(); // 参数放入请求头

        addHeadRequestParameter(httpOperationRequestData, builder);
        addGetRequestParameter(httpOperationRequestData, builder);

        RequestParameter[] requestParameters = httpOperationRequestData.getPostParams();

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<String> imgs = new ArrayList<>();

        for (RequestParameter requestParameter : requestParameters) {
            String partKey = requestParameter.getParameterKey();
            String partValue = requestParameter.getParameterValue();
            if (((TableRequestParameter) requestParameter).isFile()) {
                File file = new File(partValue);
                // Every file part goes under the form name "files", whatever its parameter key, so
                // two file parameters with different keys arrive as two "files" parts. Non-file
                // parameters keep their own keys.
                requestBodyBuilder.addFormDataPart("files", file.getName(), RequestBody.create(null, file));

                imgs.add(partValue);
            } else {
                requestBodyBuilder.addFormDataPart(partKey, partValue);
            }
        }

		builder.addHeader("minAppVersion", "android_"+APKVersionCodeUtils.getVerName(ContextUtils.getSharedContext()));

        RequestBody requestBody = requestBodyBuilder.build();

        Call call = createOkHttpClientBuilder().build().newCall(builder.post(
                ProgressHelper.addUploadListener(requestBody, requestObserver)).build());

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString());

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage());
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
                final String content = new String(response.body().bytes());
                HttpLogUtils.logD("[http" + " " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        if (content.contains("301"))
                            if (isLoginOut(content)) return;
                        if (content.contains("609"))
                            isUpdate(content);
                        if (code / 200 == 1) {
                            try {
                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(200);
                                responseData.setMessage("成功");
                                responseData.setBody(JSONUtils.parseObject(content, Object.class));
                                String string = JSONUtils.jsonToString(responseData);

                                ResponseEntity responseEntity = new ResponseEntity(200, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        } else if (code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        } else {
                            try {
                                Integer statusCode = Integer.parseInt(JSONUtils.createJSONObject(content).getString("statusCode"));
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(statusCode);
                                responseData.setMessage(message);

                                String string = JSONUtils.jsonToString(responseData);
                                ResponseEntity responseEntity = new ResponseEntity(statusCode, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }

                        }
                    }
                });
            }
        });
        return call;
    }

    /**
     * Makes one part per path, using the path itself as the form name and no filename. setType is
     * not called here, so the builder keeps OkHttp's default multipart/mixed type.
     */
    private MultipartBody createMultiPartBody(List<String> imgs) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String img : imgs) {
            builder.addFormDataPart(img, null, RequestBody.create(null, new File(img)));
        }

        MultipartBody body = builder.build();
        return body;
    }

    /**
     * Posts the value of the first POST parameter as a raw JSON body. This needs at least one POST
     * parameter, because index 0 is read without a check. It adds accept, phone, loginId and
     * minAppVersion headers and sends through the shared mOkHttpClient.
     */
    public Call sendJsonRequest(RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder builder = new Request.Builder();

        addGetRequestParameter(httpOperationRequestData, builder);

        addHeadRequestParameter(httpOperationRequestData, builder);

        builder.addHeader("accept", "application/json;charset:utf-8");

        // Both values are read through SPUtils with "" as the default, so the headers are still
        // sent, empty, when nothing is stored.
        builder.addHeader("phone", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
        builder.addHeader("loginId", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.LOGIN_ID, ""));

        builder.addHeader("minAppVersion", "android_" + APKVersionCodeUtils.getVerName(ContextUtils.getSharedContext()));
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                httpOperationRequestData.getPostParams()[0].getParameterValue()));

        Request request = builder.build();
        // This goes through the shared client, which carries no progress listener, unlike the
        // clients built for uploads and downloads.
        Call call = mOkHttpClient.newCall(request);

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


                HttpLogUtils.logD("[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage());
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
                final String content;

                // OkHttp strips Content-Encoding when it decompresses transparently, so this
                // branch only decodes bodies that still carry a gzip header. GZipUtils turns those
                // bytes into a string, and all other bodies are decoded with the platform default
                // charset.
                if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                    content = GZipUtils.unzipToString(response.body().bytes());
                } else {
                    content = new String(response.body().bytes());
                }

                HttpLogUtils.logD("[http" + " " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        if (content.contains("301"))
                            if (isLoginOut(content)) return;
                        if (content.contains("609"))
                            isUpdate(content);
                        if (code / 200 == 1) {
                            try {
                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(200);
                                responseData.setMessage("成功");
                                responseData.setBody(JSONUtils.parseObject(content, Object.class));
                                String string = JSONUtils.jsonToString(responseData);

                                ResponseEntity responseEntity = new ResponseEntity(200, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        } else if (code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        } else {
                            try {
                                // The error branch reads the "statusCode" field, as the upload
                                // methods do, while sendRequest reads "code" instead.
                                Integer statusCode = Integer.parseInt(JSONUtils.createJSONObject(content).getString("statusCode"));
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(statusCode);
                                responseData.setMessage(message);

                                String string = JSONUtils.jsonToString(responseData);
                                ResponseEntity responseEntity = new ResponseEntity(statusCode, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }

                        }
                    }
                });
            }
        });

        return call;
    }

    /**
     * Sends a form POST when POST parameters exist and a GET otherwise, with the same phone,
     * loginId and minAppVersion headers as sendJsonRequest. Unlike the other methods, its success
     * path keeps non-JSON bodies as plain text.
     */
    public Call sendRequest(RequestObserver<ResponseEntity> requestObserver, final HttpOperationRequestData httpOperationRequestData) {
        Request.Builder builder = new Request.Builder();

        addHeadRequestParameter(httpOperationRequestData, builder);
        addGetRequestParameter(httpOperationRequestData, builder);

        // The return value is ignored because addPostRequestParameter changes and returns the same
        // builder.
        addPostRequestParameter(httpOperationRequestData, builder);

        builder.addHeader("phone", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
        builder.addHeader("loginId", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.LOGIN_ID, ""));

        builder.addHeader("minAppVersion", "android_" + APKVersionCodeUtils.getVerName(ContextUtils.getSharedContext()));
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);

        HttpLogUtils.logD("[http " + hashCode() + " request]<-" + httpOperationRequestData.formatRequestString());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpLogUtils.logD("[http " + hashCode() + " response]->" + httpOperationRequestData.getUrl() + "->:" + e.getMessage());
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
                final String content;

                if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                    content = GZipUtils.unzipToString(response.body().bytes());
                } else {
                    content = new String(response.body().bytes());
                }
                HttpLogUtils.logD("[http" + " " + hashCode() + " response] bytes:" + content.getBytes().length + "->:" + httpOperationRequestData.getUrl() + ":" + content);

                UIThread.run(new Runnable() {
                    @Override
                    public void run() {
                        if (content.contains("301"))
                            if (isLoginOut(content)) return;
                        if (content.contains("609"))
                            isUpdate(content);
                        if (code / 200 == 1) {
                            try {
                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(200);
                                responseData.setMessage("成功");

                                // 非 JSON 的响应体按原文返回
                                if (!StringUtils.strictNullOrEmpty(content)) {
                                    // Only the first character decides whether a body is JSON:
                                    // "OK" is stored as the string "OK", and "[1,2]" is parsed,
                                    // but " {…}" with a leading space is kept as raw text. An
                                    // empty body leaves the body unset, keeping just code 200 and
                                    // "成功".
                                    if (!content.startsWith("{") && !content.startsWith("[")) {
                                        responseData.setBody(content);
                                    } else {
                                        responseData.setBody(JSONUtils.parseObject(content, Object.class));
                                    }
                                }
                                String string = JSONUtils.jsonToString(responseData);

                                ResponseEntity responseEntity = new ResponseEntity(200, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(ResponseData.FAIL_STATUS_CODE, "解析错误");
                            }
                        } else if (code == TOKEN_INVALID_CODE) {
                            ((OKHttpRequestObserver) requestObserver).onFail(code, "token失效，请重新登录");
                        } else {
                            try {
                                // Here the server's status is read from the "code" field. A body
                                // without it, or with a non-numeric value, ends in onFail with the
                                // HTTP code and the exception message.
                                Integer statusCode = Integer.parseInt(JSONUtils.createJSONObject(content).getString("code"));
                                String message = JSONUtils.createJSONObject(content).getString("message");

                                UsedCarResponseData<Object> responseData = new UsedCarResponseData<>();
                                responseData.setCode(statusCode);
                                responseData.setMessage(message);

                                String string = JSONUtils.jsonToString(responseData);
                                ResponseEntity responseEntity = new ResponseEntity(statusCode, string);
                                ((OKHttpRequestObserver) requestObserver).onSuccess(responseEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((OKHttpRequestObserver) requestObserver).onFail(code, e.getMessage());
                            }

                        }
                    }
                });
            }
        });

        return call;
    }

    /**
     * Parses the whole body as SqueezeLogin. When its code is 301, it sends the logout broadcast
     * with the server message and returns true, which makes the callers skip the observer. Parse
     * failures and other codes return false, so a body that merely contains "301" somewhere is
     * processed normally.
     */
    private boolean isLoginOut(String content) {

        try {
            SqueezeLogin squeezeLogin = JSONUtils.parseObject(content, SqueezeLogin.class);
            if (squeezeLogin.getCode() == 301) {
                BroadcastUtil.sendLoginOutBroadcast(squeezeLogin.getMessage());
                return true;
            }
        } catch (Exception e) {

            return false;
        }
        return false;
    }

    /**
     * Same parsing as isLoginOut, but code 609 sends the update broadcast instead. Callers ignore
     * the boolean, so normal response handling continues either way.
     */
    private boolean isUpdate(String content) {
        try {
            SqueezeLogin squeezeLogin = JSONUtils.parseObject(content, SqueezeLogin.class);
            if (squeezeLogin.getCode() == 609) {
                BroadcastUtil.sendUpdateBroadcast(squeezeLogin.getMessage());
                return true;
            }
        } catch (Exception e) {

            return false;
        }
        return false;
    }

    /**
     * Copies the parameters into a HashMap, so with a duplicate key the last value wins. Query
     * order then follows HashMap iteration rather than the array order.
     */
    private String buildGetRequest(String url, RequestParameter[] params) {
        CommonLogUtils.logD("params.size()" + params.length);

        //设置参数
        Map<String, String> paras = new HashMap<>();

        if (params != null) {
            for (RequestParameter parameter : params) {
                paras.put(parameter.getParameterKey(), parameter.getParameterValue());
            }
        }

        return buildGetRequest(url, paras);
    }

    /**
     * Joins key=value pairs with "&", URL-encoding only the values as UTF-8; keys go in as they
     * are. A null url or null map returns the url unchanged.
     */
    private String buildGetRequest(String url, Map<String, String> params) {
        if (params != null && url != null) {
            Set<String> keySet = params.keySet();
            Iterator<String> it = keySet.iterator();
            int i = 0;
            String pathWithParm = "";
            while (it.hasNext()) {
                String key = it.next();
                if (i == 0) {
                    try {
                        pathWithParm = pathWithParm + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        pathWithParm = pathWithParm + "&" + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                i++;
            }

            // An empty map produces no "?", so the url is returned exactly as given.
            if (pathWithParm.length() != 0) {
                url = url + "?" + pathWithParm;
            }
        }
        return url;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. Repeated keys are kept as repeated fields,
     * not merged.
     */
    private RequestBody buildPostRequest(RequestParameter[] params) {
        //设置参数
        FormBody.Builder builder = new FormBody.Builder();

        for (RequestParameter parameter : params) {
            builder.add(parameter.getParameterKey(), parameter.getParameterValue());
        }

        FormBody body = builder.build();

        return body;
    }

    /**
     * Removes the cookieStore entry keyed by getHost(url), the url's host without path or port.
     */
    public void invalidCookie(String url) {
        String host = getHost(url);

        cookieStore.remove(host);
    }

    /**
     * HttpUrl.parse returns null for text it cannot read as an http or https URL. In that case the
     * fallback below slices the string by hand.
     */
    private String getHost(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed != null) {
            return parsed.host();
        }
        return url.substring(url.indexOf("/") + 2, url.length());
    }
}
