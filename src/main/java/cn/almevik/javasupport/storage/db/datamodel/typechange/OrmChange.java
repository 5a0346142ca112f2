package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Maps a Java field type name (Class.getName()) to an SQLite column type.
 */
public abstract class OrmChange {

    /**
     * @return the column type, or null when this rule does not handle the type
     */
    public abstract String object2Relation(String fieldType);
}
