/*
 * Maps char, Character and String names to text; anything else, null included, gives null for
 * another rule to handle.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Characters and strings are stored as text.
 */
public class TextOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        if (fieldType != null) {
            switch (fieldType) {
                case "char":
                case "java.lang.Character":
                case "java.lang.String":
                    return "text";
            }
        }
        return null;
    }
}
