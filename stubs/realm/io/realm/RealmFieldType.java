// Stand-in for Realm Java (0.87 API): column types, named only by the generated proxies.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
