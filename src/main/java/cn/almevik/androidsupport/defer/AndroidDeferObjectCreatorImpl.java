/*
 * Keeps JavaDeferObjectCreatorImpl's behavior but overrides database executor creation so that it
 * returns an AndroidDBStorageExecutor.
 */
package cn.almevik.androidsupport.defer;

import cn.almevik.androidsupport.storage.db.AndroidDBStorageExecutor;
import cn.almevik.javasupport.defer.JavaDeferObjectCreatorImpl;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

public class AndroidDeferObjectCreatorImpl extends JavaDeferObjectCreatorImpl implements AndroidDeferObjectCreator {
    @Override
    public DBStorageExecutorDef createDBStorageExecutorImpl(String dbName, int version) {
        // Each call builds a new executor; nothing is cached or shared between calls here.
        return new AndroidDBStorageExecutor(dbName, version);
    }
}
