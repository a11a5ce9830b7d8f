// Stand-in for Realm Java (0.87 API): named only by the generated proxies, which this stand-in never
// runs.
package io.realm.internal;

public class ImplicitTransaction {

    public boolean hasTable(String name) {
        throw new UnsupportedOperationException();
    }

    public Table getTable(String name) {
        throw new UnsupportedOperationException();
    }

    public String getPath() {
        throw new UnsupportedOperationException();
    }
}
