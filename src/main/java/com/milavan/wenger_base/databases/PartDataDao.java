/*
 * Maps PartData objects to rows of the PART_DATA table for greenDAO, which calls these hooks
 * itself. The bind methods fill insert and update statements in column order. The read methods
 * build or refill an entity from a cursor row, starting at a given column offset. The key methods
 * expose partCode as the primary key. Properties, the CREATE TABLE order, the bind slots and the
 * cursor offsets must all line up, so a column change has to be made in each of them.
 */
package com.milavan.wenger_base.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PartDataDao extends AbstractDao<PartData, String> {

    public static final String TABLENAME = "PART_DATA";

    /**
     * Properties of entity PartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that the cursor reads below use as offset + 0,
         * + 1 and + 2; true marks the primary key.
         */
        public final static Property PartCode = new Property(0, String.class, "partCode", true, "PART_CODE");
        public final static Property Fault = new Property(1, Boolean.class, "fault", false, "FAULT");
        public final static Property UpdateTime = new Property(2, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PartDataDao(DaoConfig config) {
        super(config);
    }
    
    public PartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FAULT is NOT NULL while UPDATE_TIME may be null, matching the binding below where fault
        // always gets a value and updateTime is left unbound when absent.
        db.execSQL("CREATE TABLE " + constraint + "\"PART_DATA\" (" + //
                "\"PART_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: partCode
                "\"FAULT\" INTEGER NOT NULL ," + // 1: fault
                "\"UPDATE_TIME\" INTEGER);"); // 2: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PART_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PartData entity) {
        // Clearing first keeps a value from a previous entity out of any slot that is skipped
        // below, so a null partCode or updateTime goes in as SQL NULL.
        stmt.clearBindings();
 
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(1, partCode);
        }
        // A null or false fault is stored as 0 and only Boolean.TRUE as 1, so the NOT NULL column
        // always gets a value.
        stmt.bindLong(2, Boolean.TRUE.equals(entity.getFault()) ? 1L: 0L);
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(3, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PartData entity) {
        stmt.clearBindings();
 
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(1, partCode);
        }
        stmt.bindLong(2, Boolean.TRUE.equals(entity.getFault()) ? 1L: 0L);
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(3, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PartData readEntity(Cursor cursor, int offset) {
        // Any non-zero FAULT is read as true and zero as false, so a loaded entity never has a
        // null fault, even if it was saved with null.
        PartData entity = new PartData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // partCode
            cursor.getShort(offset + 1) != 0, // fault
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PartData entity, int offset) {
        entity.setPartCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFault(cursor.getShort(offset + 1) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PartData entity, long rowId) {
        // The key is the text partCode, so the SQLite row id from the insert is not used.
        return entity.getPartCode();
    }
    
    @Override
    public String getKey(PartData entity) {
        if(entity != null) {
            return entity.getPartCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PartData entity) {
        return entity.getPartCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
