// Stand-in for the decode-server listener of a vendor Bluetooth ID-card reader SDK (not available
// here).
package com.sunrise.reader;

public interface IDecodeIDServerListener {

    void getThisServer(String server, int port, int timeOut);

    void getThisServer(String server, int timeOut);
}
