// Stand-in for Realm Java's io.realm.RealmQuery (the native Realm library can't load on a JVM).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Finds the stored objects of one class whose fields equal the given values. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        fields.add(Realm.modelField(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : realm.stored(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<>(realm, matches);
    }

    /** The first match in the order the objects were stored, or null. */
    public E findFirst() {
        for (E object : realm.stored(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object fieldValue = Realm.readField(fields.get(i), object);
            Object value = values.get(i);
            boolean equal = fieldValue instanceof Number && value instanceof Number
                    ? ((Number) fieldValue).longValue() == ((Number) value).longValue()
                    : Objects.equals(fieldValue, value);
            if (!equal) {
                return false;
            }
        }
        return true;
    }
}
