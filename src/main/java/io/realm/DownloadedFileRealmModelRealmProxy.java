/*
 * Binds the DownloadedFileRealmModel entity to a Realm table named class_DownloadedFileRealmModel,
 * which has four non-null long columns and four nullable string columns keyed by unique_Id.
 * initTable creates that table, and validateTable checks an existing one column by column and
 * returns the column indices that each proxy then uses to read and write its inherited row.
 * Objects enter the Realm from a JSONObject, from a streaming JsonReader, or from an unmanaged
 * instance through copyOrUpdate, which either updates the row that already holds the same
 * unique_Id or copies into a new row. createDetachedCopy goes the other way and builds unmanaged
 * copies. Every accessor checks the owning Realm first, and equality and hashing compare Realm
 * path, table name and row index rather than field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.raltavex.realmdatabase.fileInDatabase.DownloadedFileRealmModel;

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

public class DownloadedFileRealmModelRealmProxy extends DownloadedFileRealmModel
    implements RealmObjectProxy {

    /**
     * Resolves, by name, the column position of each of the eight persisted fields in one table,
     * so accessors never depend on the order in which the columns happen to be stored.
     */
    static final class DownloadedFileRealmModelColumnInfo extends ColumnInfo {

        /**
         * Each index is final and fixed once the table has been validated, so one instance can be
         * shared by every proxy of this class in the same Realm.
         */
        public final long unique_IdIndex;
        public final long book_IdIndex;
        public final long book_NameIndex;
        public final long user_IdIndex;
        public final long course_IdIndex;
        public final long urlForCoverImageIndex;
        public final long fullResponseDescriptionIndex;
        public final long fileTypeIndex;

        /**
         * Each lookup passes the path and class name along, so a failed resolution can report
         * which file and class it concerns; the map is presized for the eight entries it receives.
         */
        DownloadedFileRealmModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            // The column name strings must match those used in initTable and FIELD_NAMES exactly;
            // renaming one in only one place breaks the lookup for that field.
            this.unique_IdIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "unique_Id");
            indicesMap.put("unique_Id", this.unique_IdIndex);

            this.book_IdIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "book_Id");
            indicesMap.put("book_Id", this.book_IdIndex);

            this.book_NameIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "book_Name");
            indicesMap.put("book_Name", this.book_NameIndex);

            this.user_IdIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "user_Id");
            indicesMap.put("user_Id", this.user_IdIndex);

            this.course_IdIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "course_Id");
            indicesMap.put("course_Id", this.course_IdIndex);

            this.urlForCoverImageIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "urlForCoverImage");
            indicesMap.put("urlForCoverImage", this.urlForCoverImageIndex);

            this.fullResponseDescriptionIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "fullResponseDescription");
            indicesMap.put("fullResponseDescription", this.fullResponseDescriptionIndex);

            this.fileTypeIndex = getValidColumnIndex(path, table, "DownloadedFileRealmModel", "fileType");
            indicesMap.put("fileType", this.fileTypeIndex);

            // Registers the name-to-index map with the ColumnInfo base class, so callers can also
            // look up these columns by field name and not only through the typed fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column positions for this proxy, cast from the generic ColumnInfo handed in by the
     * schema.
     */
    private final DownloadedFileRealmModelColumnInfo columnInfo;

    /**
     * Persisted field names in the same order as the columns that initTable adds; getFieldNames
     * hands this list out, so it is wrapped to be read-only.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("unique_Id");
        fieldNames.add("book_Id");
        fieldNames.add("book_Name");
        fieldNames.add("user_Id");
        fieldNames.add("course_Id");
        fieldNames.add("urlForCoverImage");
        fieldNames.add("fullResponseDescription");
        fieldNames.add("fileType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if a ColumnInfo for some other class is passed, so
     * callers must fetch it from the schema for DownloadedFileRealmModel.class, as the JSON and
     * copy paths below do.
     */
    DownloadedFileRealmModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (DownloadedFileRealmModelColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public long getUnique_Id() {
        // Confirms the owning Realm is still usable before the row is read; the same check opens
        // every getter and setter here, so no accessor touches a row whose Realm is unusable.
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.unique_IdIndex);
    }

    public void setUnique_Id(long value) {
        realm.checkIfValid();
        // Writes straight into the stored row, so the caller must already be inside a write
        // transaction on this Realm.
        row.setLong(columnInfo.unique_IdIndex, value);
    }

    @SuppressWarnings("cast")
    public long getBook_Id() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.book_IdIndex);
    }

    public void setBook_Id(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.book_IdIndex, value);
    }

    public String getBook_Name() {
        realm.checkIfValid();
        // The column is nullable, so this can return null; the three other string getters behave
        // the same way.
        return (java.lang.String) row.getString(columnInfo.book_NameIndex);
    }

    public void setBook_Name(String value) {
        realm.checkIfValid();
        // A null value goes through setNull, because setString is only given non-null strings;
        // this works only because initTable creates the string columns as nullable and
        // validateTable insists on that.
        if (value == null) {
            row.setNull(columnInfo.book_NameIndex);
        } else {
            row.setString(columnInfo.book_NameIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public long getUser_Id() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.user_IdIndex);
    }

    public void setUser_Id(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.user_IdIndex, value);
    }

    @SuppressWarnings("cast")
    public long getCourse_Id() {
        realm.checkIfValid();
        return (long) row.getLong(columnInfo.course_IdIndex);
    }

    public void setCourse_Id(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.course_IdIndex, value);
    }

    public String getUrlForCoverImage() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.urlForCoverImageIndex);
    }

    public void setUrlForCoverImage(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.urlForCoverImageIndex);
        } else {
            row.setString(columnInfo.urlForCoverImageIndex, (String) value);
        }
    }

    public String getFullResponseDescription() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fullResponseDescriptionIndex);
    }

    public void setFullResponseDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fullResponseDescriptionIndex);
        } else {
            row.setString(columnInfo.fullResponseDescriptionIndex, (String) value);
        }
    }

    public String getFileType() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.fileTypeIndex);
    }

    public void setFileType(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fileTypeIndex);
        } else {
            row.setString(columnInfo.fileTypeIndex, (String) value);
        }
    }

    /**
     * Creates the table with all eight columns on first use and returns the existing table
     * unchanged afterwards, so calling it again never adds duplicate columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DownloadedFileRealmModel")) {
            Table table = transaction.getTable("class_DownloadedFileRealmModel");
            // The last argument marks nullability: the four long columns are non-null and the four
            // string columns nullable, which is exactly what validateTable later demands.
            table.addColumn(RealmFieldType.INTEGER, "unique_Id", false);
            table.addColumn(RealmFieldType.INTEGER, "book_Id", false);
            table.addColumn(RealmFieldType.STRING, "book_Name", true);
            table.addColumn(RealmFieldType.INTEGER, "user_Id", false);
            table.addColumn(RealmFieldType.INTEGER, "course_Id", false);
            table.addColumn(RealmFieldType.STRING, "urlForCoverImage", true);
            table.addColumn(RealmFieldType.STRING, "fullResponseDescription", true);
            table.addColumn(RealmFieldType.STRING, "fileType", true);
            // Both the search index and the primary key on unique_Id are required by
            // validateTable; a table created with only one of them would be rejected with
            // RealmMigrationNeededException when the file is next opened.
            table.addSearchIndex(table.getColumnIndex("unique_Id"));
            table.setPrimaryKey("unique_Id");
            return table;
        }
        return transaction.getTable("class_DownloadedFileRealmModel");
    }

    /**
     * Compares the stored table with the eight fields of the model and throws
     * RealmMigrationNeededException at the first mismatch; on success it returns the resolved
     * column indices used by every proxy.
     */
    public static DownloadedFileRealmModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DownloadedFileRealmModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The DownloadedFileRealmModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_DownloadedFileRealmModel");
        // Any extra or missing column fails here before the per-field checks run, so the loop
        // below can safely read exactly columns 0 to 7.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map so each field can be checked by name regardless of where its
        // column sits; column indices in this API are long, hence the long counter.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the per-field checks because the nullability tests
        // below need the index of each named column.
        final DownloadedFileRealmModelColumnInfo columnInfo = new DownloadedFileRealmModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("unique_Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'unique_Id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unique_Id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'unique_Id' in existing Realm file.");
        }
        // The primitive long fields cannot hold null, so a nullable column for any of them fails
        // validation; the string fields follow the opposite rule further down.
        if (table.isColumnNullable(columnInfo.unique_IdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'unique_Id' does support null values in the existing Realm file. Use corresponding boxed type for field 'unique_Id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so this passes only when unique_Id itself is the
        // key column, as initTable sets it.
        if (table.getPrimaryKey() != table.getColumnIndex("unique_Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'unique_Id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("unique_Id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'unique_Id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("book_Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'book_Id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("book_Id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'book_Id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.book_IdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'book_Id' does support null values in the existing Realm file. Use corresponding boxed type for field 'book_Id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("book_Name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'book_Name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("book_Name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'book_Name' in existing Realm file.");
        }
        // String fields are plain nullable Strings in the model, so a column stored as
        // non-nullable fails validation even though every value in it is present.
        if (!table.isColumnNullable(columnInfo.book_NameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'book_Name' is required. Either set @Required to field 'book_Name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("user_Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'user_Id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_Id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'user_Id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.user_IdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'user_Id' does support null values in the existing Realm file. Use corresponding boxed type for field 'user_Id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("course_Id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'course_Id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("course_Id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'course_Id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.course_IdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'course_Id' does support null values in the existing Realm file. Use corresponding boxed type for field 'course_Id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("urlForCoverImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'urlForCoverImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("urlForCoverImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'urlForCoverImage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.urlForCoverImageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'urlForCoverImage' is required. Either set @Required to field 'urlForCoverImage' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("fullResponseDescription")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fullResponseDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fullResponseDescription") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fullResponseDescription' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fullResponseDescriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fullResponseDescription' is required. Either set @Required to field 'fullResponseDescription' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("fileType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fileType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fileType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fileType' is required. Either set @Required to field 'fileType' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * Must equal the name used by initTable and validateTable; the class_ prefix is part of the
     * stored table name.
     */
    public static String getTableName() {
        return "class_DownloadedFileRealmModel";
    }

    /**
     * Returns the shared read-only list, so callers that need to change it have to copy it first.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a managed object from a JSONObject, reusing the row with a matching unique_Id when
     * update is true and creating a new row otherwise; a key that is absent leaves its column
     * untouched, while a key whose value is JSON null clears a string field and throws for a long
     * field.
     */
    @SuppressWarnings("cast")
    public static DownloadedFileRealmModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        DownloadedFileRealmModel obj = null;
        if (update) {
            Table table = realm.getTable(DownloadedFileRealmModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json isNull is also true when the key is absent, so a JSON object without
            // unique_Id skips the lookup and falls through to creating a new object.
            if (!json.isNull("unique_Id")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("unique_Id"));
                // findFirstLong gives -1 when no row holds that key; in that case obj stays null
                // and the creation branch below runs even though update was requested.
                if (rowIndex != -1L) {
                    obj = new DownloadedFileRealmModelRealmProxy(realm.schema.getColumnInfo(DownloadedFileRealmModel.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // For example, {"unique_Id":5,"book_Name":null} with update false creates a row with key
        // 5, sets unique_Id to 5, clears book_Name, and leaves the other six columns at their
        // new-row values.
        if (obj == null) {
            if (json.has("unique_Id")) {
                if (json.isNull("unique_Id")) {
                    // A JSON null for unique_Id reaches the check just below, which throws
                    // IllegalArgumentException for a null unique_Id.
                    obj = realm.createObject(DownloadedFileRealmModel.class, null);
                } else {
                    obj = realm.createObject(DownloadedFileRealmModel.class, json.getLong("unique_Id"));
                }
            } else {
                obj = realm.createObject(DownloadedFileRealmModel.class);
            }
        }
        // On the update path this writes back the same key that located the row, so the row keeps
        // its identity.
        if (json.has("unique_Id")) {
            if (json.isNull("unique_Id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field unique_Id to null.");
            } else {
                obj.setUnique_Id((long) json.getLong("unique_Id"));
            }
        }
        if (json.has("book_Id")) {
            if (json.isNull("book_Id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field book_Id to null.");
            } else {
                obj.setBook_Id((long) json.getLong("book_Id"));
            }
        }
        if (json.has("book_Name")) {
            if (json.isNull("book_Name")) {
                obj.setBook_Name(null);
            } else {
                obj.setBook_Name((String) json.getString("book_Name"));
            }
        }
        if (json.has("user_Id")) {
            if (json.isNull("user_Id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field user_Id to null.");
            } else {
                obj.setUser_Id((long) json.getLong("user_Id"));
            }
        }
        if (json.has("course_Id")) {
            if (json.isNull("course_Id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field course_Id to null.");
            } else {
                obj.setCourse_Id((long) json.getLong("course_Id"));
            }
        }
        if (json.has("urlForCoverImage")) {
            if (json.isNull("urlForCoverImage")) {
                obj.setUrlForCoverImage(null);
            } else {
                obj.setUrlForCoverImage((String) json.getString("urlForCoverImage"));
            }
        }
        if (json.has("fullResponseDescription")) {
            if (json.isNull("fullResponseDescription")) {
                obj.setFullResponseDescription(null);
            } else {
                obj.setFullResponseDescription((String) json.getString("fullResponseDescription"));
            }
        }
        if (json.has("fileType")) {
            if (json.isNull("fileType")) {
                obj.setFileType(null);
            } else {
                obj.setFileType((String) json.getString("fileType"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a newly created managed object without any primary-key lookup,
     * so this path never updates an existing row; the reader must be positioned just before the
     * opening brace.
     */
    public static DownloadedFileRealmModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before the first token is read, so malformed JSON or a null for a long field
        // throws after the row already exists in the open transaction.
        DownloadedFileRealmModel obj = realm.createObject(DownloadedFileRealmModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("unique_Id")) {
                // skipValue consumes the null token before throwing, so the reader is not left
                // sitting on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field unique_Id to null.");
                } else {
                    obj.setUnique_Id((long) reader.nextLong());
                }
            } else if (name.equals("book_Id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field book_Id to null.");
                } else {
                    obj.setBook_Id((long) reader.nextLong());
                }
            } else if (name.equals("book_Name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBook_Name(null);
                } else {
                    obj.setBook_Name((String) reader.nextString());
                }
            } else if (name.equals("user_Id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field user_Id to null.");
                } else {
                    obj.setUser_Id((long) reader.nextLong());
                }
            } else if (name.equals("course_Id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field course_Id to null.");
                } else {
                    obj.setCourse_Id((long) reader.nextLong());
                }
            } else if (name.equals("urlForCoverImage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUrlForCoverImage(null);
                } else {
                    obj.setUrlForCoverImage((String) reader.nextString());
                }
            } else if (name.equals("fullResponseDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFullResponseDescription(null);
                } else {
                    obj.setFullResponseDescription((String) reader.nextString());
                }
            } else if (name.equals("fileType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFileType(null);
                } else {
                    obj.setFileType((String) reader.nextString());
                }
            } else {
                // Names that match no persisted field have their values skipped, including nested
                // objects and arrays, so unexpected keys do not stop the parse.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, which leaves the reader after this object for a caller that
        // reads more tokens from the stream.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed object holding the values of object: the same instance if it already
     * belongs to this Realm's file, the existing row with the same unique_Id when update is true,
     * or a new row otherwise; cache records each source object against its managed result.
     */
    public static DownloadedFileRealmModel copyOrUpdate(Realm realm, DownloadedFileRealmModel object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only the Realm path is compared, so an object managed by another Realm instance open on
        // the same file is also returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        DownloadedFileRealmModel realmObject = null;
        // Copied so that a failed key lookup can switch to copy while the caller's update flag is
        // still passed to copy unchanged.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DownloadedFileRealmModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getUnique_Id());
            if (rowIndex != -1L) {
                realmObject = new DownloadedFileRealmModelRealmProxy(realm.schema.getColumnInfo(DownloadedFileRealmModel.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before its fields are overwritten, so the source object maps to its
                // managed row as soon as that row has been found.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update copies every field except unique_Id, which already matches the row that was
            // found.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source object's unique_Id and copies all eight values into
     * it; the update flag is not read here.
     */
    public static DownloadedFileRealmModel copy(Realm realm, DownloadedFileRealmModel newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        DownloadedFileRealmModel realmObject = realm.createObject(DownloadedFileRealmModel.class, newObject.getUnique_Id());
        // The source is cached before its fields are copied, so a later lookup of the same source
        // finds the managed row that is already filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Sets the key again with the value already passed to createObject, so the stored key is
        // the same either way.
        realmObject.setUnique_Id(newObject.getUnique_Id());
        realmObject.setBook_Id(newObject.getBook_Id());
        realmObject.setBook_Name(newObject.getBook_Name());
        realmObject.setUser_Id(newObject.getUser_Id());
        realmObject.setCourse_Id(newObject.getCourse_Id());
        realmObject.setUrlForCoverImage(newObject.getUrlForCoverImage());
        realmObject.setFullResponseDescription(newObject.getFullResponseDescription());
        realmObject.setFileType(newObject.getFileType());
        return realmObject;
    }

    /**
     * Builds an unmanaged DownloadedFileRealmModel from a managed one, or returns null when
     * realmObject is null or currentDepth is past maxDepth. cache maps each managed object to its
     * copy and the shallowest depth at which that copy was filled.
     */
    public static DownloadedFileRealmModel createDetachedCopy(DownloadedFileRealmModel realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        DownloadedFileRealmModel standaloneObject;
        // For example, with maxDepth 2 a call at depth 3 returns null, while calls at depths 0 to
        // 2 produce or reuse a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A copy first made at depth 3 and reached again at depth 1 gets its fields written again
        // and minDepth lowered to 1; a later visit at depth 2 then returns it as is because 2 is
        // at least 1.
        CacheData<DownloadedFileRealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse the cached copy unless it was made at a greater depth than the current one.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                // Refresh the cached copy's fields for the lower depth.
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Registered before its fields are filled, so a later lookup through the cache finds
            // this same instance instead of creating a second copy.
            standaloneObject = new DownloadedFileRealmModel();
            cache.put(realmObject, new CacheData<RealmObject>(currentDepth, (RealmObject) standaloneObject));
        }
        // The getters read from realmObject's row, so the copy holds values as of this call and
        // later changes to the row do not reach it.
        standaloneObject.setUnique_Id(realmObject.getUnique_Id());
        standaloneObject.setBook_Id(realmObject.getBook_Id());
        standaloneObject.setBook_Name(realmObject.getBook_Name());
        standaloneObject.setUser_Id(realmObject.getUser_Id());
        standaloneObject.setCourse_Id(realmObject.getCourse_Id());
        standaloneObject.setUrlForCoverImage(realmObject.getUrlForCoverImage());
        standaloneObject.setFullResponseDescription(realmObject.getFullResponseDescription());
        standaloneObject.setFileType(realmObject.getFileType());
        return standaloneObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with the values of newObject; the
     * cache parameter is not read here.
     */
    static DownloadedFileRealmModel update(Realm realm, DownloadedFileRealmModel realmObject, DownloadedFileRealmModel newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setBook_Id(newObject.getBook_Id());
        realmObject.setBook_Name(newObject.getBook_Name());
        realmObject.setUser_Id(newObject.getUser_Id());
        realmObject.setCourse_Id(newObject.getCourse_Id());
        realmObject.setUrlForCoverImage(newObject.getUrlForCoverImage());
        realmObject.setFullResponseDescription(newObject.getFullResponseDescription());
        realmObject.setFileType(newObject.getFileType());
        return realmObject;
    }

    /**
     * Never throws on a detached or deleted row: an invalid object prints a fixed placeholder and
     * no getter is called.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as DownloadedFileRealmModel =
        // [{unique_Id:5},{book_Id:7},{book_Name:null},...], with null strings printed as the word
        // null.
        StringBuilder stringBuilder = new StringBuilder("DownloadedFileRealmModel = [");
        stringBuilder.append("{unique_Id:");
        stringBuilder.append(getUnique_Id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{book_Id:");
        stringBuilder.append(getBook_Id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{book_Name:");
        stringBuilder.append(getBook_Name() != null ? getBook_Name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_Id:");
        stringBuilder.append(getUser_Id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{course_Id:");
        stringBuilder.append(getCourse_Id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlForCoverImage:");
        stringBuilder.append(getUrlForCoverImage() != null ? getUrlForCoverImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullResponseDescription:");
        stringBuilder.append(getFullResponseDescription() != null ? getFullResponseDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileType:");
        stringBuilder.append(getFileType() != null ? getFileType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's location rather than its values, so two proxies of the same row hash alike
     * while they stay at the same index, even after a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;

        // Standard 31-multiplier mixing starting from 17; a null path or table name adds 0 rather
        // than throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half; index
        // 5 gives 5, while index 4294967297 gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share Realm path, table name and row index, which is
     * the same identity hashCode uses, so equal objects always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged DownloadedFileRealmModel is never equal to a proxy, because the classes
        // differ even when every field value matches.
        if (o == null || getClass() != o.getClass()) return false;

        DownloadedFileRealmModelRealmProxy aDownloadedFileRealmModel = (DownloadedFileRealmModelRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDownloadedFileRealmModel.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDownloadedFileRealmModel.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have already matched, so rows with
        // the same index in different tables or files are told apart.
        if (row.getIndex() != aDownloadedFileRealmModel.row.getIndex()) return false;

        return true;
    }

}
