/*
 * Configuration contract adding a version name to asset lookup.
 */
package cn.almevik.javasupport.config;

public interface IConfigDefer {
    String getAssets(String key);
    String getVersionName();
}
