// Stand-in for Realm Java (0.87 API): column indices of a class, extended only by the generated
// proxies, which this stand-in never runs.
package io.realm.internal;

import java.util.Map;

public abstract class ColumnInfo {

    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        throw new UnsupportedOperationException();
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        throw new UnsupportedOperationException();
    }
}
