/*
 * Maps float and double, primitive or boxed, to real; any other type name, including null, gives
 * null so the type falls to another rule.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Floating point numbers are stored as real.
 */
public class DecimalOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        if (fieldType != null) {
            switch (fieldType) {
                case "float":
                case "java.lang.Float":
                case "double":
                case "java.lang.Double":
                    return "real";
            }
        }
        return null;
    }
}
