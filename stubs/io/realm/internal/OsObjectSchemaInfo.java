// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo (the native Realm library can't load
// on a JVM).
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.LinkedHashMap;
import java.util.Map;

/** The columns of one model class's table; each column's key is its position. */
public class OsObjectSchemaInfo {
    private final String className;
    private final Map<String, Long> columnKeys;

    private OsObjectSchemaInfo(String className, Map<String, Long> columnKeys) {
        this.className = className;
        this.columnKeys = columnKeys;
    }

    public String getClassName() {
        return className;
    }

    long columnKey(String internalName) {
        Long columnKey = columnKeys.get(internalName);
        if (columnKey == null) {
            throw new IllegalStateException("Property '" + internalName + "' cannot be found in class '" + className + "'.");
        }
        return columnKey;
    }

    public static class Builder {
        private final String internalClassName;
        private final Map<String, Long> columnKeys = new LinkedHashMap<>();

        public Builder(String publicClassName, String internalClassName, boolean embedded, int expectedPersistedPropertiesCount, int expectedComputedPropertiesCount) {
            this.internalClassName = internalClassName;
        }

        private Builder addColumn(String internalName) {
            if (columnKeys.containsKey(internalName)) {
                throw new IllegalArgumentException("Property '" + internalName + "' already exists in class '" + internalClassName + "'.");
            }
            columnKeys.put(internalName, (long) columnKeys.size());
            return this;
        }

        public Builder addPersistedProperty(String publicName, String internalName, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            return addColumn(internalName);
        }

        public Builder addPersistedLinkProperty(String publicName, String internalName, RealmFieldType type, String linkedClassName) {
            return addColumn(internalName);
        }

        public Builder addPersistedValueListProperty(String publicName, String internalName, RealmFieldType type, boolean required) {
            return addColumn(internalName);
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(internalClassName, new LinkedHashMap<>(columnKeys));
        }

        // Shrunk build's names of the members above.
        public Builder b(String publicName, String internalName, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            return addPersistedProperty(publicName, internalName, type, isPrimaryKey, isIndexed, isRequired);
        }

        public Builder a(String publicName, String internalName, RealmFieldType type, String linkedClassName) {
            return addPersistedLinkProperty(publicName, internalName, type, linkedClassName);
        }

        public Builder c(String publicName, String internalName, RealmFieldType type, boolean required) {
            return addPersistedValueListProperty(publicName, internalName, type, required);
        }

        public OsObjectSchemaInfo d() {
            return build();
        }
    }
}
