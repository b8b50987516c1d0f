/*
 * Maps RecentMessage objects to the RECENT_MESSAGE table, which allows at most one row for each
 * non-null USERID and EXPERTID pair. bindValues writes the fields as statement parameters 1 to 9
 * in Properties order, and readEntity reads them back from cursor positions offset+0 to offset+8.
 * The base AbstractDao binds before an insert or update, reads on load, and calls
 * updateKeyAfterInsert to copy the new row id into the entity.
 */
package com.galbevel.expert.app.model.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galbevel.expert.app.model.entity.RecentMessage;

// In greenDAO's generated form, written by hand (no generator runs in this build).
/** 
 * DAO for table "RECENT_MESSAGE".
*/
public class RecentMessageDao extends AbstractDao<RecentMessage, Long> {

    public static final String TABLENAME = "RECENT_MESSAGE";

    /**
     * Properties of entity RecentMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 8 set the shared column order. For example, SessionId is ordinal 8,
         * bind parameter 9 and cursor position offset+8, and all three places must move together
         * if a column is added.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property Expertid = new Property(2, Long.class, "expertid", false, "EXPERTID");
        public final static Property ExpertName = new Property(3, String.class, "expertName", false, "EXPERT_NAME");
        public final static Property ExpertAvatar = new Property(4, String.class, "expertAvatar", false, "EXPERT_AVATAR");
        public final static Property RecentContent = new Property(5, String.class, "recentContent", false, "RECENT_CONTENT");
        /**
         * Both timestamps use primitive long.class, which matches their NOT NULL columns. All
         * other properties use wrapper types and may hold null.
         */
        public final static Property RecentTimestamp = new Property(6, long.class, "recentTimestamp", false, "RECENT_TIMESTAMP");
        public final static Property TopTimestamp = new Property(7, long.class, "topTimestamp", false, "TOP_TIMESTAMP");
        public final static Property SessionId = new Property(8, String.class, "sessionId", false, "SESSION_ID");
    }


    public RecentMessageDao(DaoConfig config) {
        super(config);
    }
    
    public RecentMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to the table and to its index. When ifNotExists is true,
        // rerunning this on an existing database skips both instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id from a deleted row. The unique index that
        // follows rejects a second row with the same USERID and EXPERTID with a constraint error.
        // SQLite treats NULLs as distinct, so rows with a null userid or expertid are not limited
        // by it.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER," + // 1: userid
                "\"EXPERTID\" INTEGER," + // 2: expertid
                "\"EXPERT_NAME\" TEXT," + // 3: expertName
                "\"EXPERT_AVATAR\" TEXT," + // 4: expertAvatar
                "\"RECENT_CONTENT\" TEXT," + // 5: recentContent
                "\"RECENT_TIMESTAMP\" INTEGER NOT NULL ," + // 6: recentTimestamp
                "\"TOP_TIMESTAMP\" INTEGER NOT NULL ," + // 7: topTimestamp
                "\"SESSION_ID\" TEXT);"); // 8: sessionId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RECENT_MESSAGE_USERID_EXPERTID ON \"RECENT_MESSAGE\"" +
                " (\"USERID\" ASC,\"EXPERTID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also drops its indexes, so the unique USERID/EXPERTID index
        // needs no separate DROP INDEX.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentMessage entity) {
        // Bindings left from the previous entity are cleared, so each skipped null field below is
        // written as NULL and not as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(2, userid);
        }
 
        Long expertid = entity.getExpertid();
        if (expertid != null) {
            stmt.bindLong(3, expertid);
        }
 
        String expertName = entity.getExpertName();
        if (expertName != null) {
            stmt.bindString(4, expertName);
        }
 
        String expertAvatar = entity.getExpertAvatar();
        if (expertAvatar != null) {
            stmt.bindString(5, expertAvatar);
        }
 
        String recentContent = entity.getRecentContent();
        if (recentContent != null) {
            stmt.bindString(6, recentContent);
        }
        // The timestamps are primitive longs, so they are always bound, as 0 if never set. This
        // keeps the NOT NULL columns satisfied.
        stmt.bindLong(7, entity.getRecentTimestamp());
        stmt.bindLong(8, entity.getTopTimestamp());
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(9, sessionId);
        }
    }

    /**
     * Binds the same nine parameters as the DatabaseStatement overload, for the raw
     * SQLiteStatement path, so the two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(2, userid);
        }
 
        Long expertid = entity.getExpertid();
        if (expertid != null) {
            stmt.bindLong(3, expertid);
        }
 
        String expertName = entity.getExpertName();
        if (expertName != null) {
            stmt.bindString(4, expertName);
        }
 
        String expertAvatar = entity.getExpertAvatar();
        if (expertAvatar != null) {
            stmt.bindString(5, expertAvatar);
        }
 
        String recentContent = entity.getRecentContent();
        if (recentContent != null) {
            stmt.bindString(6, recentContent);
        }
        stmt.bindLong(7, entity.getRecentTimestamp());
        stmt.bindLong(8, entity.getTopTimestamp());
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(9, sessionId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key. offset lets this entity's columns start anywhere in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecentMessage readEntity(Cursor cursor, int offset) {
        // The nullable columns go through isNull so they come back as null. The two timestamp
        // columns are read directly, since their NOT NULL constraint guarantees a value.
        RecentMessage entity = new RecentMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // expertid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // expertName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // expertAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recentContent
            cursor.getLong(offset + 6), // recentTimestamp
            cursor.getLong(offset + 7), // topTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // sessionId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecentMessage entity, int offset) {
        // Refreshes an existing object in place, using the same positions and null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExpertid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExpertName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpertAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecentContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // There is no isNull check because RECENT_TIMESTAMP and TOP_TIMESTAMP are declared NOT
        // NULL.
        entity.setRecentTimestamp(cursor.getLong(offset + 6));
        entity.setTopTimestamp(cursor.getLong(offset + 7));
        entity.setSessionId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecentMessage entity, long rowId) {
        // Because of AUTOINCREMENT, rowId is larger than any id the table has ever held. For
        // example, if rows 1 to 3 were inserted and row 3 deleted, the next insert sets the entity
        // id to 4.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecentMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentMessage entity) {
        // This dereferences the entity, so the caller must pass a non-null object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class load values into an existing RecentMessage through
        // the setters, via readEntity(cursor, entity, offset).
        return true;
    }
    
}
