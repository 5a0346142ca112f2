/*
 * Fixed address and port of a decoding server, set once in the constructor.
 */
package com.mellemex.cloud.common.entity;

/**
 * Address of an ID decoding server.
 */
public class Server {
    private String ip;
    private int port;

    public Server(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
