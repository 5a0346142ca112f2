/*
 * Stores integer version numbers keyed by integer id in table_global_data, one row per id.
 * saveVersion writes the number as text through insertOrReplace on the _id primary key, and
 * queryVersion reads the first matching row back, returning 1 when no row exists.
 */
package cn.almevik.javasupport.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.GlobalDataDBModelTable;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.List;

public class GlobalDataStorage extends DBModelStorage<GlobalDataDBModelTable> {
    public static final int ID_DATABASE_VERSION = 1;

    public GlobalDataStorage(DBStorageExecutorDef dummyExecutor) {
        super(dummyExecutor, new GlobalDataDBModelTable());
    }


    public void saveVersion(int id, int version) {
        GlobalDataDBModelTable tb = new GlobalDataDBModelTable();
        tb.set_id(id);
        tb.set_value(String.valueOf(version));
        insertOrReplace(tb);

    }

    public int queryVersion(int id) {
        List<GlobalDataDBModelTable> result = where("_id=?", String.valueOf(id)).find();
        if (!StringUtils.isEmpty(result)) {
            GlobalDataDBModelTable model = result.get(0);
            // Stored text that parseInt cannot read yields the same default of 1 as a missing row.
            return StringUtils.parseInt(model.get_value(), 1);
        }
        return 1;
    }

}
