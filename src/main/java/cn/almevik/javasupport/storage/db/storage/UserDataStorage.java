/*
 * Base for per-user key/value storage. The protected save and get map an int key to a text value
 * in UserDataTable rows, and the table used is the one named by the model passed to the
 * constructor.
 */
package cn.almevik.javasupport.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;

public class UserDataStorage extends DBModelStorage<UserDataTable> {

    public UserDataStorage(DBStorageExecutorDef executor, UserDataTable dummyModel) {
        super(executor, dummyModel);
    }

    protected void save(int key, String value) {
        UserDataTable model = new UserDataTable();
        model.set_id(key);
        model.set_value(value);
        insertOrReplace(model);
    }

    protected String get(int key) {
        UserDataTable model = where("_id=?", key).findFirst();
        // A missing row gives a real null here, unlike the "null" text returned by the mobile data
        // getters.
        if (model == null)
            return null;
        return model.get_value();
    }


}
