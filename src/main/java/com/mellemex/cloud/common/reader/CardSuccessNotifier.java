/*
 * Runs on its own thread to finish a successful read: it releases the reader thread and its socket
 * first, then hands the parsed person info to the callback, if one is set.
 */
package com.mellemex.cloud.common.reader;

import com.mellemex.cloud.common.entity.PersonInfo;

final class CardSuccessNotifier extends Thread {
    private CardReadThread reader;
    private final PersonInfo info;

    CardSuccessNotifier(CardReadThread reader, final PersonInfo info) {
        this.reader = reader;
        this.info = info;
    }

    @Override
    public final void run() {
        reader.release();
        if (reader.callback != null) {
            reader.callback.onReadCardSuccess(info);
        }
    }
}
