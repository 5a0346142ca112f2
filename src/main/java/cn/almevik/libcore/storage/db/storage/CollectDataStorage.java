/*
 * Gives typed access to one user's collect table. It inserts and updates records and finds those
 * still in TEMP_STORAGE status.
 */
package cn.almevik.libcore.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.libcore.storage.db.model.CollectData;

import java.util.List;

public class CollectDataStorage extends DBModelStorage<CollectData> {

	public CollectDataStorage(DBStorageExecutorDef dbStorageExecutorDef, CollectData collectData) {
		super(dbStorageExecutorDef, collectData);
	}
	
	public void addCollectData(CollectData collectData){
		this.insert(collectData);
	}
	
	public void updateCollectData(CollectData collectData){
		// The row is matched by _id, so the record must already have been inserted and carry its
		// key.
		this.where("_id=?",collectData.get_id()).update(collectData);
	}
	
	public List<CollectData> getTempStorageCollectData() {
		return this.where("mark_status=?",CollectData.TEMP_STORAGE).find();
	}

	public int getUnUploadCount(){
		// This loads every matching row only to count them, so the cost grows with the number of
		// unsent records.
		return this.where("mark_status=?",CollectData.TEMP_STORAGE).find().size();
	}
	
}
