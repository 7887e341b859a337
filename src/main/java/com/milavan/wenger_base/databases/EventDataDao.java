/*
 * Maps EventData objects to rows of the EVENT_DATA table for greenDAO. Properties gives each
 * field's column position and name, and createTable and dropTable manage the schema. bindValues
 * writes an object into an insert or update statement, while readEntity and readKey rebuild
 * objects from cursor rows. All of these share the column order 0–7, so adding or moving a field
 * means changing every one. After an insert, updateKeyAfterInsert stores the new row id back into
 * the object.
 */
package com.milavan.wenger_base.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EventDataDao extends AbstractDao<EventData, Long> {

    public static final String TABLENAME = "EVENT_DATA";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the column's position, and eventId maps to the SQLite "_id" column.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property ReportCode = new Property(2, String.class, "reportCode", false, "REPORT_CODE");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property ErrorValue = new Property(4, String.class, "errorValue", false, "ERROR_VALUE");
        public final static Property DeviceId = new Property(5, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property ErrorReason = new Property(6, String.class, "errorReason", false, "ERROR_REASON");
        public final static Property EventTime = new Property(7, Long.class, "eventTime", false, "EVENT_TIME");
    }


    /**
     * Config-only constructor gives a DAO with no session; DaoSession uses the two-argument form.
     */
    public EventDataDao(DaoConfig config) {
        super(config);
    }

    public EventDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so
        // repeated creation does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias for SQLite's rowid, which is why the rowid
        // returned by an insert becomes eventId.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eventId
                "\"MODULE\" TEXT," + // 1: module
                "\"REPORT_CODE\" TEXT NOT NULL ," + // 2: reportCode
                "\"DESC\" TEXT," + // 3: desc
                "\"ERROR_VALUE\" TEXT," + // 4: errorValue
                "\"DEVICE_ID\" TEXT," + // 5: deviceId
                "\"ERROR_REASON\" TEXT," + // 6: errorReason
                "\"EVENT_TIME\" INTEGER);"); // 7: eventTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventData entity) {
        // Clearing first leaves every skipped parameter as NULL, so a null field becomes a NULL
        // column rather than a value left over from the previous row.
        stmt.clearBindings();

        // SQL parameters are 1-based, so the field with ordinal n binds at position n+1.
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
        // Bound without a null check, matching the NOT NULL column; bindString refuses a null
        // reportCode.
        stmt.bindString(3, entity.getReportCode());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String errorValue = entity.getErrorValue();
        if (errorValue != null) {
            stmt.bindString(5, errorValue);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }

        String errorReason = entity.getErrorReason();
        if (errorReason != null) {
            stmt.bindString(7, errorReason);
        }

        Long eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindLong(8, eventTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for a raw SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventData entity) {
        stmt.clearBindings();

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }
        stmt.bindString(3, entity.getReportCode());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String errorValue = entity.getErrorValue();
        if (errorValue != null) {
            stmt.bindString(5, errorValue);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }

        String errorReason = entity.getErrorReason();
        if (errorReason != null) {
            stmt.bindString(7, errorReason);
        }

        Long eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindLong(8, eventTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which lets the same reader work
        // on joined results; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EventData readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first because getLong would otherwise turn
        // NULL into 0; reportCode skips the check since its column is NOT NULL.
        EventData entity = new EventData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module
                cursor.getString(offset + 2), // reportCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // errorValue
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // errorReason
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // eventTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventData entity, int offset) {
        // Fills an existing object in place, overwriting every field, including those read as
        // null.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportCode(cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setErrorValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEventTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventData entity, long rowId) {
        // For example, inserting an object with a null eventId that gets rowid 42 leaves
        // entity.eventId = 42 and returns 42.
        entity.setEventId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventData entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventData entity) {
        return entity.getEventId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows for this entity.
        return true;
    }

}
