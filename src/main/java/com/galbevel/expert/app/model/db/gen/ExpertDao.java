/*
 * Maps Expert objects to rows of the EXPERT table and back. The static methods create and drop the
 * table. The column order in Properties, the CREATE statement, the bind indexes and the cursor
 * offsets must all agree: column n is bind parameter n+1 and cursor position offset+n. The base
 * AbstractDao calls bindValues before an insert or update, readEntity when loading, and
 * updateKeyAfterInsert to copy the row id that SQLite assigns back into the entity.
 */
package com.galbevel.expert.app.model.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galbevel.expert.app.model.entity.Expert;

// In greenDAO's generated form, written by hand (no generator runs in this build).
/** 
 * DAO for table "EXPERT".
*/
public class ExpertDao extends AbstractDao<Expert, Long> {

    public static final String TABLENAME = "EXPERT";

    /**
     * Properties of entity Expert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in SQLite's "_id" column. The other ordinals must
         * match the column positions used in createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property HasFocused = new Property(3, Integer.class, "hasFocused", false, "HAS_FOCUSED");
    }


    public ExpertDao(DaoConfig config) {
        super(config);
    }
    
    public ExpertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS "EXPERT"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. An insert
        // with a null id gets one more than the current largest id, and that id can be reused
        // after the top row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"HAS_FOCUSED\" INTEGER);"); // 3: hasFocused
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Expert entity) {
        // Bindings left from the previous entity are cleared first. A null field below therefore
        // leaves its parameter unbound, which SQLite reads as NULL, and for id that lets SQLite
        // choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        Integer hasFocused = entity.getHasFocused();
        if (hasFocused != null) {
            // The Integer is widened to long for binding. readEntity reads the value back with
            // getInt.
            stmt.bindLong(4, hasFocused);
        }
    }

    /**
     * Binds the same fields as the DatabaseStatement overload, for the raw Android SQLiteStatement
     * path, so the two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Expert entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        Integer hasFocused = entity.getHasFocused();
        if (hasFocused != null) {
            stmt.bindLong(4, hasFocused);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so its columns need not
        // start at position 0. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Expert readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong, getString and getInt cannot
        // return null, so a NULL column would not come back as a null field.
        Expert entity = new Expert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // hasFocused
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Expert entity, int offset) {
        // Reloads an existing instance in place, using the same column positions as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHasFocused(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Expert entity, long rowId) {
        // rowId is the id SQLite reported for the insert. Storing it on the entity lets a later
        // update or delete of the same object find the row. For example, inserting new
        // Expert(null, "A", null, 1) into an empty table sets its id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Expert entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Expert entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may load row values into an existing Expert
        // through readEntity(cursor, entity, offset), which the setters make possible.
        return true;
    }
    
}
