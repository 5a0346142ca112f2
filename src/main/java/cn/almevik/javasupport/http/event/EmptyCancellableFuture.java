/*
 * No-op handle, used when no real request was started.
 */
package cn.almevik.javasupport.http.event;

public class EmptyCancellableFuture implements CancellableFuture {
    @Override
    public void cancel() {
        // Nothing to do.
    }
}
