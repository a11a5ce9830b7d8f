// Stand-in for Realm Java (0.87 API): the objects a query matched, in insertion order. clear()
// deletes them from the Realm (inside a transaction), as 0.87 does.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mRows;

    RealmResults(Realm realm, List<E> rows) {
        mRealm = realm;
        mRows = rows;
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    /**
     * Removes every matched object from the Realm, not only from this list.
     */
    @Override
    public void clear() {
        mRealm.delete(mRows);
        mRows.clear();
    }
}
