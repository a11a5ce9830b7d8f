// Stand-in for Realm Java (0.87 API): only the generated proxies in src/main/java/io/realm name it.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
