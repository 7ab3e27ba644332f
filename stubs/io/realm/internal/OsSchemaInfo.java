// Stand-in for Realm Java's io.realm.internal.OsSchemaInfo (the native Realm library can't load on a
// JVM).
package io.realm.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The table layouts of all model classes of a Realm, by class name. */
public class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> objectSchemaInfos = new HashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfoList) {
        for (OsObjectSchemaInfo info : objectSchemaInfoList) {
            objectSchemaInfos.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = objectSchemaInfos.get(className);
        if (info == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not part of the schema.");
        }
        return info;
    }

    /** Shrunk build's name of getObjectSchemaInfo(String). */
    public OsObjectSchemaInfo b(String className) {
        return getObjectSchemaInfo(className);
    }
}
