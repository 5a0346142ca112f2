/*
 * Only the exact name java.util.Date maps to integer; any other name, including a subclass's, and
 * null return null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Dates are stored as integer milliseconds.
 */
public class DateOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        if (fieldType != null) {
            switch (fieldType) {
                case "java.util.Date":
                    return "integer";
            }
        }
        return null;
    }
}
