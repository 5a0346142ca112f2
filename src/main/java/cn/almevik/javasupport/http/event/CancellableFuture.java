/*
 * Handle that lets a caller cancel a request already sent.
 */
package cn.almevik.javasupport.http.event;

public interface CancellableFuture {
    void cancel();
}
