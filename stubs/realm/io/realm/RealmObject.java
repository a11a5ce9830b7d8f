// Stand-in for Realm Java (0.87 API), which no registry serves for a desktop JVM: base class of the
// stored models. A model is a plain object with private fields and getters/setters; Realm keeps the
// very instances that copyToRealm made, so setters called on a queried object change the store.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    /**
     * Only the generated proxies use row. realm is the Realm holding this object, or null while
     * the object is standalone or after it was deleted. Both are transient, so the JSON file that
     * Realm writes holds the model's own fields only.
     */
    protected transient Row row;
    protected transient Realm realm;

    /**
     * True while the object is stored in a Realm; false for a standalone or deleted object.
     */
    public boolean isValid() {
        return realm != null;
    }
}
