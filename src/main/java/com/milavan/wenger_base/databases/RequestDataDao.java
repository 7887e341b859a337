/*
 * Maps RequestData objects to rows of the REQUEST_DATA table for greenDAO, which calls these hooks
 * itself during inserts, updates and loads. The bind methods write the six fields into statement
 * slots 1 to 6, the read methods take them back from a cursor starting at a column offset, and the
 * key methods use requestId as the text primary key. Properties, the CREATE TABLE column list, the
 * bind slots and the cursor offsets share one column order, so adding or moving a column means
 * changing each of them.
 */
package com.milavan.wenger_base.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RequestDataDao extends AbstractDao<RequestData, String> {

    public static final String TABLENAME = "REQUEST_DATA";

    /**
     * Properties of entity RequestData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions that readEntity adds to its offset; only
         * RequestId is flagged as the primary key.
         */
        public final static Property RequestId = new Property(0, String.class, "requestId", true, "REQUEST_ID");
        public final static Property ReportCode = new Property(1, String.class, "reportCode", false, "REPORT_CODE");
        public final static Property ApiName = new Property(2, String.class, "apiName", false, "API_NAME");
        public final static Property ReportTime = new Property(3, String.class, "reportTime", false, "REPORT_TIME");
        public final static Property ReportDesc = new Property(4, String.class, "reportDesc", false, "REPORT_DESC");
        public final static Property PartCode = new Property(5, String.class, "partCode", false, "PART_CODE");
    }


    public RequestDataDao(DaoConfig config) {
        super(config);
    }

    public RequestDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Of the six columns only REQUEST_ID and REPORT_CODE are NOT NULL; the other four accept
        // nulls, matching the optional binds below.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_DATA\" (" + //
                "\"REQUEST_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: requestId
                "\"REPORT_CODE\" TEXT NOT NULL ," + // 1: reportCode
                "\"API_NAME\" TEXT," + // 2: apiName
                "\"REPORT_TIME\" TEXT," + // 3: reportTime
                "\"REPORT_DESC\" TEXT," + // 4: reportDesc
                "\"PART_CODE\" TEXT);"); // 5: partCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RequestData entity) {
        // Clearing bindings makes a skipped optional slot bind as SQL NULL rather than keep the
        // previous entity's value.
        stmt.clearBindings();

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(1, requestId);
        }
        // reportCode is bound without a null check because its column is NOT NULL; Android's bind
        // methods throw on a null string, so callers must set it before storing.
        stmt.bindString(2, entity.getReportCode());

        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(3, apiName);
        }
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(4, reportTime);
        }
        String reportDesc = entity.getReportDesc();
        if (reportDesc != null) {
            stmt.bindString(5, reportDesc);
        }
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(6, partCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RequestData entity) {
        // Mirrors the binding above for the Android statement type; the two must stay identical in
        // slot order and null handling.
        stmt.clearBindings();

        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(1, requestId);
        }
        stmt.bindString(2, entity.getReportCode());

        String apiName = entity.getApiName();
        if (apiName != null) {
            stmt.bindString(3, apiName);
        }
        String reportTime = entity.getReportTime();
        if (reportTime != null) {
            stmt.bindString(4, reportTime);
        }
        String reportDesc = entity.getReportDesc();
        if (reportDesc != null) {
            stmt.bindString(5, reportDesc);
        }
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(6, partCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the requestId column at the given offset, the key greenDAO uses to identify the
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RequestData readEntity(Cursor cursor, int offset) {
        // reportCode is read without an isNull check since the schema forbids nulls there; every
        // other column maps SQL NULL to a Java null.
        RequestData entity = new RequestData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // requestId
                cursor.getString(offset + 1), // reportCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // apiName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reportTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reportDesc
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // partCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RequestData entity, int offset) {
        entity.setRequestId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Overwrites every field of the passed-in entity in place, so a field whose column is NULL
        // becomes null rather than keeping its old value.
        entity.setReportCode(cursor.getString(offset + 1));
        entity.setApiName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReportTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReportDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(RequestData entity, long rowId) {
        // The key is the text requestId, so the SQLite row id from the insert is not used.
        return entity.getRequestId();
    }

    @Override
    public String getKey(RequestData entity) {
        if (entity != null) {
            return entity.getRequestId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RequestData entity) {
        // An entity with a null requestId counts as having no key.
        return entity.getRequestId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
