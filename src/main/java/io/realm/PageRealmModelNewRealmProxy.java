/*
 * Binds the PageRealmModelNew model to a Realm table named "class_PageRealmModelNew" that has six
 * columns. The proxy subclass overrides every getter and setter so that each one reads or writes
 * the backing row directly, using column positions held in a PageRealmModelNewColumnInfo. Static
 * helpers create the table, check an existing file's schema and return the column info, build
 * objects from a JSONObject or a JsonReader stream, copy standalone objects into a realm by
 * inserting or updating on the unique_id primary key, and make detached copies. A proxy has both
 * its realm and its row assigned before any accessor runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltavex.realmdatabase.page.PageRealmModelNew;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model, so a managed instance can be used anywhere a PageRealmModelNew is expected
 * while its data stays in the table row.
 */
@SuppressWarnings("all")
public class PageRealmModelNewRealmProxy extends com.raltavex.realmdatabase.page.PageRealmModelNew
    implements RealmObjectProxy {

    /**
     * Resolves each field's column position once, by column name, in the table of an opened file.
     * The accessors then index the row by number instead of looking up names on every call.
     */
    static final class PageRealmModelNewColumnInfo extends ColumnInfo {

        /**
         * These are positions inside the table and not fixed constants, because they are read from
         * the table at construction.
         */
        public final long unique_idIndex;
        public final long pageIDIndex;
        public final long courseIDIndex;
        public final long userIDIndex;
        public final long pageDataIndex;
        public final long pageTitleIndex;

        /**
         * Each lookup passes the realm file path, the table and the class and field names to
         * getValidColumnIndex, then records the result under the field name.
         */
        PageRealmModelNewColumnInfo(String path, Table table) {
            // The initial capacity of six matches the six model fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.unique_idIndex = getValidColumnIndex(path, table, "PageRealmModelNew", "unique_id");
            indicesMap.put("unique_id", this.unique_idIndex);
            this.pageIDIndex = getValidColumnIndex(path, table, "PageRealmModelNew", "pageID");
            indicesMap.put("pageID", this.pageIDIndex);
            this.courseIDIndex = getValidColumnIndex(path, table, "PageRealmModelNew", "courseID");
            indicesMap.put("courseID", this.courseIDIndex);
            this.userIDIndex = getValidColumnIndex(path, table, "PageRealmModelNew", "userID");
            indicesMap.put("userID", this.userIDIndex);
            this.pageDataIndex = getValidColumnIndex(path, table, "PageRealmModelNew", "pageData");
            indicesMap.put("pageData", this.pageDataIndex);
            this.pageTitleIndex = getValidColumnIndex(path, table, "PageRealmModelNew", "pageTitle");
            indicesMap.put("pageTitle", this.pageTitleIndex);

            // The map is handed to the base ColumnInfo only after all six name-to-index entries
            // have been added.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplies the column positions for every accessor on this proxy. It is set once in the
     * constructor.
     */
    private final PageRealmModelNewColumnInfo columnInfo;


    /**
     * Lists the persisted field names in the same order that initTable adds the columns. The list
     * is wrapped unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("unique_id");
        fieldNames.add("pageID");
        fieldNames.add("courseID");
        fieldNames.add("userID");
        fieldNames.add("pageData");
        fieldNames.add("pageTitle");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the info produced for this class, for example by validateTable, and
     * otherwise throws ClassCastException. The constructor leaves realm and row unset, so callers
     * assign both right after it, as createOrUpdateUsingJsonObject and copyOrUpdate do.
     */
    PageRealmModelNewRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PageRealmModelNewColumnInfo)columnInfo;
    }


    /**
     * Each accessor first calls realm.checkIfValid, so a read or write on a proxy whose realm
     * cannot be used fails there instead of touching the row.
     */
    @Override
    public String getUnique_id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.unique_idIndex);
    }

    /**
     * unique_id is the primary key, and initTable creates its column as non-nullable. A null value
     * is rejected here, before it reaches the row.
     */
    @Override
    public void setUnique_id(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field unique_id to null.");
        }
        row.setString(columnInfo.unique_idIndex, value);
    }


    @Override
    public String getPageID() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.pageIDIndex);
    }

    /**
     * pageID, pageData and pageTitle are nullable columns. A null value is stored with setNull,
     * and any other value is stored with setString.
     */
    @Override
    public void setPageID(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.pageIDIndex);
            return;
        }
        row.setString(columnInfo.pageIDIndex, (String) value);
    }


    /**
     * courseID and userID are primitive longs in non-nullable INTEGER columns, so their setters
     * need no null branch.
     */
    @Override
    public long getCourseID() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.courseIDIndex);
    }

    @Override
    public void setCourseID(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.courseIDIndex, (long) value);
    }


    @Override
    public long getUserID() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.userIDIndex);
    }

    @Override
    public void setUserID(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.userIDIndex, (long) value);
    }


    @Override
    public String getPageData() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.pageDataIndex);
    }

    @Override
    public void setPageData(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.pageDataIndex);
            return;
        }
        row.setString(columnInfo.pageDataIndex, (String) value);
    }


    @Override
    public String getPageTitle() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.pageTitleIndex);
    }

    @Override
    public void setPageTitle(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.pageTitleIndex);
            return;
        }
        row.setString(columnInfo.pageTitleIndex, (String) value);
    }


    /**
     * Creates and sets up the table only when the file lacks it. When the table already exists it
     * is returned as is, and its columns are not checked here; validateTable does that. unique_id
     * gets a search index and is made the primary key, which the findFirstString lookups in the
     * JSON and copy paths search on.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PageRealmModelNew")) {
            Table table = transaction.getTable("class_PageRealmModelNew");
            // The last argument tells whether the column is nullable.
            table.addColumn(RealmFieldType.STRING, "unique_id", false);
            table.addColumn(RealmFieldType.STRING, "pageID", true);
            table.addColumn(RealmFieldType.INTEGER, "courseID", false);
            table.addColumn(RealmFieldType.INTEGER, "userID", false);
            table.addColumn(RealmFieldType.STRING, "pageData", true);
            table.addColumn(RealmFieldType.STRING, "pageTitle", true);
            table.addSearchIndex(table.getColumnIndex("unique_id"));
            table.setPrimaryKey("unique_id");
            return table;
        }
        return transaction.getTable("class_PageRealmModelNew");
    }

    /**
     * Checks an existing file against this model in a set order: the table exists, it has exactly
     * six columns, and then for each field its presence, its type and its nullability. The first
     * mismatch throws RealmMigrationNeededException with the file path. For example, a table with
     * seven columns fails the count check before any per-field check runs.
     */
    public static PageRealmModelNewColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PageRealmModelNew")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PageRealmModelNew class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PageRealmModelNew");
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map over columns 0 to 5. The count check above ensures exactly six
        // columns exist.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability checks read
        // its indices.
        final PageRealmModelNewColumnInfo columnInfo = new PageRealmModelNewColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("unique_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'unique_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unique_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'unique_id' in existing Realm file.");
        }
        // The primary key column must be non-nullable, must be the table's primary key, and must
        // carry a search index. These three checks keep that rule.
        if (table.isColumnNullable(columnInfo.unique_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'unique_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'unique_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary key column with the position of unique_id, so a key set on
        // any other column fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("unique_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'unique_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("unique_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'unique_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("pageID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pageID' in existing Realm file.");
        }
        // String fields other than the key must be nullable columns, because their setters write
        // null with setNull.
        if (!table.isColumnNullable(columnInfo.pageIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageID' is required. Either set @Required to field 'pageID' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("courseID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'courseID' in existing Realm file.");
        }
        // The long fields must be non-nullable, because their getters return a primitive long.
        if (table.isColumnNullable(columnInfo.courseIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseID' does support null values in the existing Realm file. Use corresponding boxed type for field 'courseID' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("userID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userID") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'userID' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.userIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userID' does support null values in the existing Realm file. Use corresponding boxed type for field 'userID' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("pageData")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageData' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageData") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pageData' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pageDataIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageData' is required. Either set @Required to field 'pageData' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("pageTitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'pageTitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pageTitleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageTitle' is required. Either set @Required to field 'pageTitle' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * This is the same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_PageRealmModelNew";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true, looks up an existing row by the JSON unique_id and wraps it in a new
     * proxy. If no row is found, a new object is created, keyed by unique_id when that key is
     * present. Only keys present in the JSON are then written, so absent keys keep their stored or
     * default values. For example, with update true, an existing row "a" and the JSON
     * {"unique_id":"a","courseID":5}, only courseID changes and pageTitle keeps its old value.
     */
    @SuppressWarnings("cast")
    public static com.raltavex.realmdatabase.page.PageRealmModelNew createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.raltavex.realmdatabase.page.PageRealmModelNew obj = null;
        if (update) {
            Table table = realm.getTable(com.raltavex.realmdatabase.page.PageRealmModelNew.class);
            long pkColumnIndex = table.getPrimaryKey();
            // -1 means no matching row
            long rowIndex = -1L;
            // isNull is true both for a missing key and for a JSON null, so either case skips the
            // lookup and falls through to creation.
            if (!json.isNull("unique_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("unique_id"));
            }
            if (rowIndex != -1L) {
                obj = new PageRealmModelNewRealmProxy(realm.schema.getColumnInfo(com.raltavex.realmdatabase.page.PageRealmModelNew.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Picks the createObject overload by whether unique_id is present in the JSON. When it is
        // present, its value, or null, is passed as the primary key.
        if (obj == null) {
            if (json.has("unique_id")) {
                if (json.isNull("unique_id")) {
                    obj = (com.raltavex.realmdatabase.page.PageRealmModelNew) realm.createObject(com.raltavex.realmdatabase.page.PageRealmModelNew.class, null);
                } else {
                    obj = (com.raltavex.realmdatabase.page.PageRealmModelNew) realm.createObject(com.raltavex.realmdatabase.page.PageRealmModelNew.class, json.getString("unique_id"));
                }
            } else {
                obj = (com.raltavex.realmdatabase.page.PageRealmModelNew) realm.createObject(com.raltavex.realmdatabase.page.PageRealmModelNew.class);
            }
        }
        // unique_id is written again after the lookup or creation. This is the same value that was
        // used to find or create the row.
        if (json.has("unique_id")) {
            if (json.isNull("unique_id")) {
                obj.setUnique_id(null);
            } else {
                obj.setUnique_id((String) json.getString("unique_id"));
            }
        }
        if (json.has("pageID")) {
            if (json.isNull("pageID")) {
                obj.setPageID(null);
            } else {
                obj.setPageID((String) json.getString("pageID"));
            }
        }
        // A JSON null for a long field throws instead of being written. A non-null value goes
        // through JSONObject.getLong, which also accepts numeric strings and throws JSONException
        // for anything it cannot convert.
        if (json.has("courseID")) {
            if (json.isNull("courseID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field courseID to null.");
            } else {
                obj.setCourseID((long) json.getLong("courseID"));
            }
        }
        if (json.has("userID")) {
            if (json.isNull("userID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field userID to null.");
            } else {
                obj.setUserID((long) json.getLong("userID"));
            }
        }
        if (json.has("pageData")) {
            if (json.isNull("pageData")) {
                obj.setPageData(null);
            } else {
                obj.setPageData((String) json.getString("pageData"));
            }
        }
        if (json.has("pageTitle")) {
            if (json.isNull("pageTitle")) {
                obj.setPageTitle(null);
            } else {
                obj.setPageTitle((String) json.getString("pageTitle"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object first and then fills it while streaming the object's members.
     * Unlike the JSONObject path, it never looks up an existing row by key.
     */
    @SuppressWarnings("cast")
    public static com.raltavex.realmdatabase.page.PageRealmModelNew createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.raltavex.realmdatabase.page.PageRealmModelNew obj = realm.createObject(com.raltavex.realmdatabase.page.PageRealmModelNew.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("unique_id")) {
                // On a null token, the value is consumed with skipValue before the setter runs or
                // the exception is thrown, so the reader moves past that member.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUnique_id(null);
                } else {
                    obj.setUnique_id((String) reader.nextString());
                }
            } else if (name.equals("pageID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPageID(null);
                } else {
                    obj.setPageID((String) reader.nextString());
                }
            } else if (name.equals("courseID")) {
                // A null for courseID or userID throws after the token is consumed. A non-null
                // token goes through nextLong, which throws when the token cannot be read as a
                // long.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field courseID to null.");
                } else {
                    obj.setCourseID((long) reader.nextLong());
                }
            } else if (name.equals("userID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field userID to null.");
                } else {
                    obj.setUserID((long) reader.nextLong());
                }
            } else if (name.equals("pageData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPageData(null);
                } else {
                    obj.setPageData((String) reader.nextString());
                }
            } else if (name.equals("pageTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPageTitle(null);
                } else {
                    obj.setPageTitle((String) reader.nextString());
                }
            } else {
                // Unknown member names are skipped whole, including nested objects or arrays, so
                // the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // endObject expects every member of the object to be consumed, which the loop guarantees
        // by reading or skipping each one.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged if it already belongs to a realm at the same path. Otherwise,
     * in update mode, it searches by unique_id: a match is updated in place through update, and no
     * match falls back to copy, which inserts a new row. The cache records, for the input object,
     * the managed proxy that stands for it.
     */
    public static com.raltavex.realmdatabase.page.PageRealmModelNew copyOrUpdate(Realm realm, com.raltavex.realmdatabase.page.PageRealmModelNew object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.raltavex.realmdatabase.page.PageRealmModelNew realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.raltavex.realmdatabase.page.PageRealmModelNew.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode needs a key to search by, so a null unique_id is rejected before the
            // lookup.
            if (object.getUnique_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUnique_id());
            if (rowIndex != -1L) {
                realmObject = new PageRealmModelNewRealmProxy(realm.schema.getColumnInfo(com.raltavex.realmdatabase.page.PageRealmModelNew.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the object is inserted instead of updated.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the object's unique_id, then copies all six field values onto it
     * through the proxy setters.
     */
    public static com.raltavex.realmdatabase.page.PageRealmModelNew copy(Realm realm, com.raltavex.realmdatabase.page.PageRealmModelNew newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.raltavex.realmdatabase.page.PageRealmModelNew realmObject = (com.raltavex.realmdatabase.page.PageRealmModelNew)realm.createObject(com.raltavex.realmdatabase.page.PageRealmModelNew.class, newObject.getUnique_id());
        // The mapping is cached before the fields are filled in.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUnique_id(newObject.getUnique_id());
        realmObject.setPageID(newObject.getPageID());
        realmObject.setCourseID(newObject.getCourseID());
        realmObject.setUserID(newObject.getUserID());
        realmObject.setPageData(newObject.getPageData());
        realmObject.setPageTitle(newObject.getPageTitle());
        return realmObject;
    }

    /**
     * Copies a managed object into a plain instance, up to maxDepth. It returns null past that
     * depth or for a null input. The cache maps each managed object to its copy and the lowest
     * depth at which it was seen. For example, an object first copied at depth 2 and then met at
     * depth 1 reuses the same instance, has minDepth lowered to 1, and gets its fields rewritten.
     * Meeting it again at depth 3 returns the cached copy without copying.
     */
    public static com.raltavex.realmdatabase.page.PageRealmModelNew createDetachedCopy(com.raltavex.realmdatabase.page.PageRealmModelNew realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<com.raltavex.realmdatabase.page.PageRealmModelNew> cachedObject = (CacheData) cache.get(realmObject);
        com.raltavex.realmdatabase.page.PageRealmModelNew standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A plain model instance, not a proxy, so it is not tied to any realm or row.
            standaloneObject = new com.raltavex.realmdatabase.page.PageRealmModelNew();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setUnique_id(realmObject.getUnique_id());
        standaloneObject.setPageID(realmObject.getPageID());
        standaloneObject.setCourseID(realmObject.getCourseID());
        standaloneObject.setUserID(realmObject.getUserID());
        standaloneObject.setPageData(realmObject.getPageData());
        standaloneObject.setPageTitle(realmObject.getPageTitle());
        return standaloneObject;
    }

    /**
     * Writes the five non-key fields from the source onto the found row. unique_id is not
     * rewritten because the row was found by that value.
     */
    static com.raltavex.realmdatabase.page.PageRealmModelNew update(Realm realm, com.raltavex.realmdatabase.page.PageRealmModelNew realmObject, com.raltavex.realmdatabase.page.PageRealmModelNew newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPageID(newObject.getPageID());
        realmObject.setCourseID(newObject.getCourseID());
        realmObject.setUserID(newObject.getUserID());
        realmObject.setPageData(newObject.getPageData());
        realmObject.setPageTitle(newObject.getPageTitle());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when isValid is false. Otherwise it lists every field, for example
     * "PageRealmModelNew = [{unique_id:a},{pageID:null},{courseID:3},...]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PageRealmModelNew = [");
        stringBuilder.append("{unique_id:");
        stringBuilder.append(getUnique_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageID:");
        stringBuilder.append(getPageID() != null ? getPageID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseID:");
        stringBuilder.append(getCourseID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userID:");
        stringBuilder.append(getUserID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageData:");
        stringBuilder.append(getPageData() != null ? getPageData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageTitle:");
        stringBuilder.append(getPageTitle() != null ? getPageTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm path, the table name and the row index with the 17/31 scheme, the same
     * three values that equals compares, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. For example,
        // index 5 has a high half of 0, so it contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share a realm path, a table name and a row index. Field
     * values are not compared. The getClass check means a plain model instance never equals a
     * proxy, even when all its values match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PageRealmModelNewRealmProxy aPageRealmModelNew = (PageRealmModelNewRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPageRealmModelNew.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPageRealmModelNew.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPageRealmModelNew.row.getIndex()) return false;

        return true;
    }

}
