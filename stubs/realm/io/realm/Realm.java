// Stand-in for Realm Java (0.87 API), which no registry serves for a desktop JVM: a small object
// store. Objects are kept per class, in insertion order, keyed by their @PrimaryKey field if they
// have one. Queries hand out the stored instances themselves, so setters called on them inside a
// transaction are saved. Each commit writes every class as JSON (Gson) to the file of the default
// configuration, which is read back on first use after the configuration is set (i.e. after an app
// start); cancelTransaction puts back the last committed state.
//
// Every Realm works on the store of the current default configuration. A write transaction holds
// a lock, so a second thread's beginTransaction waits until the first one commits or cancels.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final Realm INSTANCE = new Realm();
    private static final Gson GSON = new Gson();

    private static RealmConfiguration sConfiguration;
    /** null until first use after setDefaultConfiguration; then read from the file. */
    private static Map<Class<? extends RealmObject>, List<RealmObject>> sTables;
    /** The last committed state: the same instances, and their field values as JSON. */
    private static Map<Class<? extends RealmObject>, List<RealmObject>> sCommittedRows;
    private static JsonObject sCommittedJson;
    private static final Map<Class<?>, Field> PRIMARY_KEYS = new HashMap<>();

    private Realm() {
    }

    /**
     * Sets where the store lives (RealmConfiguration.Builder(context) gives the app's files
     * directory). The store is read back from there on its next use; objects handed out before
     * are no longer part of it.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            if (sTables != null) {
                for (List<RealmObject> rows : sTables.values()) {
                    for (RealmObject row : rows) {
                        row.realm = null;
                    }
                }
            }
            sConfiguration = configuration;
            sTables = null;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (sConfiguration == null) {
                throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
            }
        }
        return INSTANCE;
    }

    public String getPath() {
        synchronized (LOCK) {
            return sConfiguration.getPath();
        }
    }

    public void beginTransaction() {
        if (WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        WRITE_LOCK.lock();
    }

    /**
     * Writes the whole store to the configuration's file.
     */
    public void commitTransaction() {
        checkInTransaction();
        try {
            synchronized (LOCK) {
                JsonObject json = new JsonObject();
                for (Map.Entry<Class<? extends RealmObject>, List<RealmObject>> table : tables().entrySet()) {
                    JsonArray rows = new JsonArray();
                    for (RealmObject row : table.getValue()) {
                        rows.add(GSON.toJsonTree(row));
                    }
                    json.add(table.getKey().getName(), rows);
                }
                write(json);
                sCommittedJson = json;
                sCommittedRows = copy(sTables);
            }
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    /**
     * Puts back the state of the last commit: added objects leave the store, deleted ones return
     * and changed fields get their committed values again.
     */
    public void cancelTransaction() {
        checkInTransaction();
        try {
            synchronized (LOCK) {
                for (List<RealmObject> rows : tables().values()) {
                    for (RealmObject row : rows) {
                        row.realm = null;
                    }
                }
                for (Map.Entry<Class<? extends RealmObject>, List<RealmObject>> table : sCommittedRows.entrySet()) {
                    JsonArray values = sCommittedJson.getAsJsonArray(table.getKey().getName());
                    List<RealmObject> rows = table.getValue();
                    for (int i = 0; i < rows.size(); i++) {
                        copyFields(GSON.fromJson(values.get(i), table.getKey()), rows.get(i));
                        rows.get(i).realm = this;
                    }
                }
                sTables = copy(sCommittedRows);
            }
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    /**
     * Runs the transaction and commits it; if it throws, the transaction is cancelled and the
     * exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (WRITE_LOCK.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of a standalone object and returns that copy. Throws IllegalArgumentException
     * when an object of the class with the same primary key is already stored.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.realm == this) {
            return object;
        }
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = GSON.fromJson(GSON.toJsonTree(object), clazz);
        synchronized (LOCK) {
            List<RealmObject> rows = table(clazz);
            Field primaryKey = primaryKey(clazz);
            if (primaryKey != null) {
                Object key = value(primaryKey, copy);
                for (RealmObject row : rows) {
                    Object other = value(primaryKey, row);
                    if (key == null ? other == null : key.equals(other)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                }
            }
            copy.realm = this;
            rows.add(copy);
        }
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    /**
     * Deletes every object of the class.
     */
    public void clear(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (LOCK) {
            List<RealmObject> rows = table(clazz);
            for (RealmObject row : rows) {
                row.realm = null;
            }
            rows.clear();
        }
    }

    /**
     * Nothing to release: every Realm shares one store, and each commit is already on disk.
     */
    @Override
    public void close() {
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> find(Class<E> clazz, RealmQuery<E> query, boolean firstOnly) {
        List<E> found = new ArrayList<>();
        synchronized (LOCK) {
            for (RealmObject row : table(clazz)) {
                if (query.matches(row)) {
                    found.add((E) row);
                    if (firstOnly) {
                        break;
                    }
                }
            }
        }
        return found;
    }

    void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (LOCK) {
            for (RealmObject object : objects) {
                List<RealmObject> rows = table(object.getClass());
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == object) {
                        rows.remove(i);
                        object.realm = null;
                        break;
                    }
                }
            }
        }
    }

    private void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // The helpers below run while LOCK is held.

    private List<RealmObject> table(Class<? extends RealmObject> clazz) {
        List<RealmObject> rows = tables().get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            sTables.put(clazz, rows);
        }
        return rows;
    }

    private Map<Class<? extends RealmObject>, List<RealmObject>> tables() {
        if (sTables == null) {
            if (sConfiguration == null) {
                throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
            }
            sTables = new LinkedHashMap<>();
            sCommittedJson = read(sConfiguration.getFile());
            for (Map.Entry<String, JsonElement> table : sCommittedJson.entrySet()) {
                Class<? extends RealmObject> clazz;
                try {
                    clazz = Class.forName(table.getKey()).asSubclass(RealmObject.class);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement value : table.getValue().getAsJsonArray()) {
                    RealmObject row = GSON.fromJson(value, clazz);
                    row.realm = this;
                    rows.add(row);
                }
                sTables.put(clazz, rows);
            }
            sCommittedRows = copy(sTables);
        }
        return sTables;
    }

    private static Map<Class<? extends RealmObject>, List<RealmObject>> copy(Map<Class<? extends RealmObject>, List<RealmObject>> tables) {
        Map<Class<? extends RealmObject>, List<RealmObject>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<? extends RealmObject>, List<RealmObject>> table : tables.entrySet()) {
            copy.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        return copy;
    }

    private static JsonObject read(File file) {
        if (!file.exists()) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    private static void write(JsonObject json) {
        File file = sConfiguration.getFile();
        File temp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("Could not write " + file);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        if (!PRIMARY_KEYS.containsKey(clazz)) {
            Field key = null;
            for (Class<?> c = clazz; c != RealmObject.class && key == null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        field.setAccessible(true);
                        key = field;
                    }
                }
            }
            PRIMARY_KEYS.put(clazz, key);
        }
        return PRIMARY_KEYS.get(clazz);
    }

    private static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the model's own fields (those Gson stores) from one instance to another. */
    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    try {
                        field.set(to, field.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    // Used only by the generated proxies in src/main/java/io/realm, which this stand-in never runs.

    final Schema schema = new Schema();

    static final class Schema {
        ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
            throw new UnsupportedOperationException();
        }
    }

    void checkIfValid() {
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        throw new UnsupportedOperationException();
    }

    <E extends RealmObject> E createObject(Class<E> clazz) {
        throw new UnsupportedOperationException();
    }

    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        throw new UnsupportedOperationException();
    }
}
