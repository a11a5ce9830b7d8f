// Stand-in for Realm Java (0.87 API): marker of the generated proxies, which this stand-in never uses.
package io.realm.internal;

import io.realm.RealmObject;

public interface RealmObjectProxy {

    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
