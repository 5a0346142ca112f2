/*
 * Matches the Class.getName forms of byte[] ("[B") and Byte[] and maps both to blob; any other
 * name, or null, gives null so another rule can try.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * Byte arrays are stored as blob.
 */
public class BlobOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        if (fieldType != null) {
            switch (fieldType) {
                case "[B":
                case "[Ljava.lang.Byte;":
                    return "blob";
            }
        }
        return null;
    }
}
