/*
 * Maps int, long and short, in primitive and boxed form, to integer; byte and char names are not
 * listed here, and unmatched or null names return null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Whole numbers are stored as integer.
 */
public class NumericOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        if (fieldType != null) {
            switch (fieldType) {
                case "int":
                case "java.lang.Integer":
                case "long":
                case "java.lang.Long":
                case "short":
                case "java.lang.Short":
                    return "integer";
            }
        }
        return null;
    }
}
