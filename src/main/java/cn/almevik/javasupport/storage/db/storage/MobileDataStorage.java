/*
 * Keeps the current user's uid, token, name and id as single text rows in the MobileData table,
 * each under its own fixed integer key. Each save builds a fresh model and calls insertOrReplace.
 * Each getter queries by key and returns the value of the first match. A missing row comes back as
 * the four-character string "null", not a Java null, so a caller checking for null will not see an
 * absent value.
 */
package cn.almevik.javasupport.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.MobileData;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.List;

public class MobileDataStorage extends DBModelStorage<MobileData> {
    /**
     * Fixed keys 1 to 4, one row per field; renumbering them would make existing stored rows read
     * back as a different field.
     */
    final static int CURRENT_USER_UID_KEY = 1;
    final static int CURRENT_USER_TOKEN_KEY = 2;
    final static int CURRENT_USER_NAME_KEY = 3;
    final static int CURRENT_USER_ID_KEY = 4;


    public MobileDataStorage(DBStorageExecutorDef executor) {
        super(executor, new MobileData());
    }

    public void saveUserUID(String uid) {
        MobileData model = new MobileData();
        model.setKey(CURRENT_USER_UID_KEY);
        model.setValue(uid);
        insertOrReplace(model);
    }


    public void saveToken(String token) {
        MobileData model = new MobileData();
        model.setKey(CURRENT_USER_TOKEN_KEY);
        model.setValue(token);
        insertOrReplace(model);
    }

    public void saveName(String name) {
        MobileData model = new MobileData();
        model.setKey(CURRENT_USER_NAME_KEY);
        model.setValue(name);
        insertOrReplace(model);
    }

    public void saveId(String id) {
        MobileData model = new MobileData();
        model.setKey(CURRENT_USER_ID_KEY);
        model.setValue(id);
        insertOrReplace(model);
    }

    public String getUserUID() {
        List<MobileData> modelList = where("key=?", CURRENT_USER_UID_KEY).find();
        // With several rows for one key only the first is used; with none the literal text "null"
        // is returned.
        if (StringUtils.isEmpty(modelList))
            return "null";
        MobileData model = modelList.get(0);
        return model.getValue();
    }

    public String getToken() {
        List<MobileData> modelList = where("key=?", CURRENT_USER_TOKEN_KEY).find();
        if (StringUtils.isEmpty(modelList))
            return "null";
        MobileData model = modelList.get(0);
        return model.getValue();
    }

    public String getId() {
        List<MobileData> modelList = where("key=?", CURRENT_USER_ID_KEY).find();
        if (StringUtils.isEmpty(modelList))
            return "null";
        MobileData model = modelList.get(0);
        return model.getValue();
    }

    public String getName() {
        List<MobileData> modelList = where("key=?", CURRENT_USER_NAME_KEY).find();
        if (StringUtils.isEmpty(modelList))
            return "null";
        MobileData model = modelList.get(0);
        return model.getValue();
    }

}
