/*
 * Maps primitive boolean and Boolean type names to integer; other names and null give null,
 * leaving the type to another OrmChange.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Booleans are stored as integer 0 or 1.
 */
public class BooleanOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        if (fieldType != null) {
            switch (fieldType) {
                case "boolean":
                case "java.lang.Boolean":
                    return "integer";
            }
        }
        return null;
    }
}
