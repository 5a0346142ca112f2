package com.mellemex.cloud.common.link;

/**
 * A byte link to a card reader (Bluetooth, OTG or NFC).
 */
public interface Link {

    void connect() throws Exception;

    void disconnect() throws Exception;

    boolean isConnected();

    /**
     * Reads what is available into buffer without blocking for long.
     *
     * @return the number of bytes read, 0 when nothing is available
     */
    int read(byte[] buffer) throws Exception;

    void write(byte[] buffer, int offset, int count) throws Exception;
}
