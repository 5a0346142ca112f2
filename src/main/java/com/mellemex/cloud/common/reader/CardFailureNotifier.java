/*
 * Runs on its own thread to finish a failed read: it releases the reader thread and its socket
 * first, then passes the reason to the reader's callback, if one is set.
 */
package com.mellemex.cloud.common.reader;

final class CardFailureNotifier extends Thread {
    private CardReadThread reader;
    private final String reason;

    CardFailureNotifier(CardReadThread reader, final String reason) {
        this.reader = reader;
        this.reason = reason;
    }

    @Override
    public final void run() {
        reader.release();
        if (reader.callback != null) {
            reader.callback.onReadCardFailed(reason);
        }
    }
}
