// Stand-in for Realm Java (0.87 API): a native row, named only by the generated proxies. This
// stand-in stores plain objects, so nothing implements it.
package io.realm.internal;

public interface Row {

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    Table getTable();

    long getIndex();
}
