// Stand-in for Realm Java (0.87 API): equalTo conditions on a model's declared field names, all of
// which must hold, evaluated against the stored objects by findAll/findFirst.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        Field field = field(fieldName);
        Class<?> type = field.getType();
        if (type != long.class && type != Long.class && type != int.class && type != Integer.class
                && type != short.class && type != Short.class && type != byte.class && type != Byte.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field");
        }
        mFields.add(field);
        mValues.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field");
        }
        mFields.add(field);
        mValues.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, mRealm.find(mClass, this, false));
    }

    /**
     * The first matching object in insertion order, or null when none matches.
     */
    public E findFirst() {
        List<E> rows = mRealm.find(mClass, this, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    boolean matches(RealmObject object) {
        try {
            for (int i = 0; i < mFields.size(); i++) {
                Object actual = mFields.get(i).get(object);
                Object wanted = mValues.get(i);
                if (wanted instanceof Long) {
                    if (!(actual instanceof Number) || ((Number) actual).longValue() != (Long) wanted) {
                        return false;
                    }
                } else if (wanted == null ? actual != null : !wanted.equals(actual)) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only a field declared on the model class or one of its superclasses matches, and only by its
     * exact name. A dotted path through a linked object, which Realm's queries accept, throws
     * IllegalArgumentException in this stub.
     */
    private Field field(String fieldName) {
        for (Class<?> c = mClass; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + mClass.getSimpleName());
    }
}
