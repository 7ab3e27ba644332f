// Stand-in for Realm Java's io.realm.RealmAny (the native Realm library can't load on a JVM): only its
// Type enum, the kinds of value a RealmAny field holds.
package io.realm;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

import java.util.Date;

public class RealmAny {
    private RealmAny() {
    }

    public enum Type {
        INTEGER(Long.class),
        BOOLEAN(Boolean.class),
        STRING(String.class),
        BINARY(byte[].class),
        DATE(Date.class),
        FLOAT(Float.class),
        DOUBLE(Double.class),
        DECIMAL128(Decimal128.class),
        OBJECT_ID(ObjectId.class),
        OBJECT(RealmModel.class),
        UUID(java.util.UUID.class),
        NULL(null);

        private final Class<?> clazz;

        Type(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Class<?> getTypedClass() {
            return clazz;
        }
    }
}
