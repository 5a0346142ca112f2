/*
 * Factory contract that builds a DBStorageExecutorDef for a database name and version.
 */
package cn.almevik.javasupport.defer;

import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

public interface JavaDeferObjectCreator {
    DBStorageExecutorDef createDBStorageExecutorImpl(String dbName, int version);
}
