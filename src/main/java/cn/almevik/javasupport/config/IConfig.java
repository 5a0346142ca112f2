/*
 * Contract for looking up an asset string by its key.
 */
package cn.almevik.javasupport.config;

public interface IConfig {
    String getAssets(String key);
}
