/*
 * Supplies IConfigDefer values by delegating asset reads and the version-name lookup to
 * ContextUtils.
 */
package cn.almevik.androidsupport.defer.config;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.config.IConfigDefer;

public class AppConfig implements IConfigDefer {
    @Override
    public String getAssets(String fileId) {
        return ContextUtils.readAssets(fileId);
    }

    @Override
    public String getVersionName() {
        return ContextUtils.getVersionName();
    }
}
