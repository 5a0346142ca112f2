/*
 * Wraps OkHttp bodies so the bytes moving through them are counted and reported to a
 * RequestObserver. Uploads wrap a RequestBody whose writeTo sends the data through a counting
 * sink. Downloads add a network interceptor that replaces each response body with one whose source
 * counts the bytes read. Counts add up per body, and the last observer argument marks completion.
 */
package cn.almevik.androidsupport.http.okhttp;

import cn.almevik.javasupport.http.event.RequestObserver;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Reports upload and download progress of OkHttp calls to a RequestObserver. Progress is
 * reported on the network thread.
 */
public class ProgressHelper {

    /**
     * Adds a network interceptor that wraps every response body so reading it reports
     * onDownloadProgress.
     */
    public static OkHttpClient.Builder addDownloadListener(OkHttpClient.Builder builder, final RequestObserver<?> observer) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // A response without a body is passed on unchanged.
                if (response.body() == null) {
                    return response;
                }
                return response.newBuilder().body(new ProgressResponseBody(response.body(), observer)).build();
            }
        });
    }

    /**
     * Wraps the body so writing it reports onUploadProgress.
     */
    public static RequestBody addUploadListener(RequestBody requestBody, RequestObserver<?> observer) {
        return new ProgressRequestBody(requestBody, observer);
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final RequestObserver<?> observer;

        ProgressRequestBody(RequestBody delegate, RequestObserver<?> observer) {
            this.delegate = delegate;
            this.observer = observer;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing. When the delegate reports -1 for an unknown length,
            // written never equals it, so the done flag stays false.
            final long contentLength = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted after super.write, so progress reflects bytes the real sink
                    // accepted. For example, a 1000-byte body written as 800 then 200 gives
                    // (800,1000,false) and then (1000,1000,true).
                    super.write(source, byteCount);
                    written += byteCount;
                    if (observer != null) {
                        observer.onUploadProgress(written, contentLength, written == contentLength);
                    }
                }
            };
            BufferedSink bufferedSink = Okio.buffer(counting);
            delegate.writeTo(bufferedSink);
            // Flushing pushes bytes still held in the buffer through the counting sink, so the
            // final progress call with the full total happens before writeTo returns.
            bufferedSink.flush();
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final RequestObserver<?> observer;
        /**
         * Created once in source(), so every caller reads the same counting stream and no bytes
         * are counted twice.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody delegate, RequestObserver<?> observer) {
            this.delegate = delegate;
            this.observer = observer;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(counting(delegate.source()));
            }
            return bufferedSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // At end of stream read returns -1, which is not added. For example, a
                    // 500-byte body read as 500 then -1 reports (500,500,false) and then
                    // (500,500,true).
                    read += count != -1 ? count : 0;
                    if (observer != null) {
                        // The length is the delegate's, which is -1 when unknown; the done flag
                        // here depends only on reaching end of stream, not on the length.
                        observer.onDownloadProgress(read, delegate.contentLength(), count == -1);
                    }
                    return count;
                }
            };
        }
    }
}
