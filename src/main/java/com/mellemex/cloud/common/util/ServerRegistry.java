package com.mellemex.cloud.common.util;

import android.util.Log;

import com.mellemex.cloud.common.entity.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The decoding servers a read may use. They come from the setting (system property)
 * "mellemex.decode.servers": "host:port" entries separated by commas.
 */
public class ServerRegistry {

    public static final String SETTING = "mellemex.decode.servers";
    private static final String tag = "ServerRegistry";
    private static final List<Server> servers = new ArrayList<Server>();

    public static synchronized void refreshServers(String linkType, String deviceId) throws Exception {
        Log.d(tag, "refresh servers for " + linkType + " " + deviceId);
        servers.clear();
        String setting = System.getProperty(SETTING, "");
        for (String entry : setting.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            int colon = entry.lastIndexOf(':');
            if (colon <= 0) {
                throw new Exception("解码服务器地址格式错误:" + entry);
            }
            servers.add(new Server(entry.substring(0, colon), Integer.parseInt(entry.substring(colon + 1))));
        }
    }

    public static synchronized List<Server> getServers() {
        return new ArrayList<Server>(servers);
    }
}
