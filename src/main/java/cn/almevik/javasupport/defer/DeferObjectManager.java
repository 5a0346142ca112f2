/*
 * Singleton registry holding one implementation each for logging, codec, JSON parsing,
 * configuration and URL access. Callers such as CodecUtils fetch an implementation through a
 * getter, so the matching register method must run before first use or the getter returns null.
 * Each register call replaces whatever was stored before.
 */
package cn.almevik.javasupport.defer;

import cn.almevik.javasupport.codec.ICodec;
import cn.almevik.javasupport.config.IConfigDefer;
import cn.almevik.javasupport.http.IUrlAccessDefer;
import cn.almevik.javasupport.json.IJSONParseDefer;
import cn.almevik.javasupport.log.ILogDefer;

public class DeferObjectManager {

    /**
     * The holder class defers building the manager until get is first called, and class
     * initialisation makes that happen only once.
     */
    private static class DeferObjectManagerHolder{
        private final static DeferObjectManager MANAGER = new DeferObjectManager();
    }

    public static DeferObjectManager get() {
        return DeferObjectManagerHolder.MANAGER;
    }

    private ILogDefer log;
    private ICodec codec;
    private IJSONParseDefer jsonParse;
    private IConfigDefer config;

    private IUrlAccessDefer urlAccess;

    public ILogDefer getLog() {
        return log;
    }
    public void registerLog(ILogDefer log) {
        this.log = log;
    }

    public ICodec getCodec() {
        return codec;
    }
    public void registerCodec(ICodec codec) {
        this.codec = codec;
    }

    public IJSONParseDefer getJSONParse() {
        return jsonParse;
    }
    public void registerJSONParse(IJSONParseDefer jsonParse) {
        this.jsonParse = jsonParse;
    }

    public IConfigDefer getConfig() {
        return config;
    }
    public void registerConfig(IConfigDefer config) {
        this.config =config;
    }

    public IUrlAccessDefer getUrlAccess() {
        return urlAccess;
    }
    public void registerUrlAccess(IUrlAccessDefer urlAccess) {
        this.urlAccess = urlAccess;
    }
}
