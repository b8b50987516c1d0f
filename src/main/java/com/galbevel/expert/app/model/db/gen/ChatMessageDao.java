/*
 * Maps ChatMessage objects to the CHAT_MESSAGE SQLite table for greenDAO. Properties names each
 * column and its ordinal, and createTable and dropTable manage the schema. The bindValues
 * overloads write an entity into a statement, and the readEntity overloads build or refill an
 * entity from a cursor row. Every method shares the same column positions: ordinal N is cursor
 * offset + N and statement index N + 1, so adding or reordering a column means changing all of
 * them together. The DataBean field is stored as text through DataBeanConverter in both
 * directions, and the key is the SQLite row id.
 */
package com.galbevel.expert.app.model.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.galbevel.expert.app.model.ExpertMsgRsp.DataBean;
import com.galbevel.expert.app.model.entity.ChatMessage.DataBeanConverter;

import com.galbevel.expert.app.model.entity.ChatMessage;

// In greenDAO's generated form, written by hand (no generator runs in this build).
/** 
 * DAO for table "CHAT_MESSAGE".
*/
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Every SQL statement below repeats this name as a quoted literal, so renaming the table means
     * changing those literals too.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and column _id; the true argument marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        /**
         * A primitive int, so the column is NOT NULL and is read without a null check.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Userid = new Property(4, Long.class, "userid", false, "USERID");
        public final static Property Expertid = new Property(5, Long.class, "expertid", false, "EXPERTID");
        /**
         * A primitive long, under the same NOT NULL rule as type.
         */
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property SessionId = new Property(7, String.class, "sessionId", false, "SESSION_ID");
        public final static Property MediaFilePath = new Property(8, String.class, "mediaFilePath", false, "MEDIA_FILE_PATH");
        /**
         * Declared as String because the column holds the converter's text form, not the DataBean
         * object.
         */
        public final static Property DataBean = new Property(9, String.class, "dataBean", false, "DATA_BEAN");
    }

    /**
     * A single converter instance serves both bindValues overloads and both readEntity overloads.
     */
    private final DataBeanConverter dataBeanConverter = new DataBeanConverter();

    public ChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true gives CREATE TABLE IF NOT EXISTS "CHAT_MESSAGE" (...), so the call
        // does not fail on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row; TYPE and TIMESTAMP are
        // NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"TEXT\" TEXT," + // 2: text
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"USERID\" INTEGER," + // 4: userid
                "\"EXPERTID\" INTEGER," + // 5: expertid
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 6: timestamp
                "\"SESSION_ID\" TEXT," + // 7: sessionId
                "\"MEDIA_FILE_PATH\" TEXT," + // 8: mediaFilePath
                "\"DATA_BEAN\" TEXT);"); // 9: dataBean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Bindings are cleared first because the statement is reused; a null field is then skipped
        // and goes in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        // A primitive type is always bound and can never be NULL, which matches the column's NOT
        // NULL.
        stmt.bindLong(4, entity.getType());
 
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(5, userid);
        }
 
        Long expertid = entity.getExpertid();
        if (expertid != null) {
            stmt.bindLong(6, expertid);
        }
        stmt.bindLong(7, entity.getTimestamp());
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(8, sessionId);
        }
 
        String mediaFilePath = entity.getMediaFilePath();
        if (mediaFilePath != null) {
            stmt.bindString(9, mediaFilePath);
        }
 
        DataBean dataBean = entity.getDataBean();
        if (dataBean != null) {
            // The converter turns the DataBean into text before binding; a null DataBean leaves
            // DATA_BEAN as NULL.
            stmt.bindString(10, dataBeanConverter.convertToDatabaseValue(dataBean));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
        stmt.bindLong(4, entity.getType());
 
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(5, userid);
        }
 
        Long expertid = entity.getExpertid();
        if (expertid != null) {
            stmt.bindLong(6, expertid);
        }
        stmt.bindLong(7, entity.getTimestamp());
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(8, sessionId);
        }
 
        String mediaFilePath = entity.getMediaFilePath();
        if (mediaFilePath != null) {
            stmt.bindString(9, mediaFilePath);
        }
 
        DataBean dataBean = entity.getDataBean();
        if (dataBean != null) {
            stmt.bindString(10, dataBeanConverter.convertToDatabaseValue(dataBean));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0, so it also works when this entity's columns start partway
        // into a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal in constructor argument order; nullable columns
        // become null, while type and timestamp are read directly as their primitives.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userid
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // expertid
            cursor.getLong(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sessionId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mediaFilePath
            cursor.isNull(offset + 9) ? null : dataBeanConverter.convertToEntityProperty(cursor.getString(offset + 9)) // dataBean
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Reloads an existing object by setting every field, so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setUserid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setExpertid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setSessionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMediaFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Text reaches the converter only when the column is not NULL, so the converter is never
        // given null.
        entity.setDataBean(cursor.isNull(offset + 9) ? null : dataBeanConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // The row id from the insert becomes the entity's id; for example, an insert into row 42
        // sets id to 42 and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // Unlike getKey, this method requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated in place, since each one has a primary key to target.
        return true;
    }
    
}
