/*
 * Builds one database session from the per-DAO configs that a DaoMaster registers. Each config is
 * cloned, given an identity scope of the requested type, and handed to a new DAO bound to this
 * session. The entity classes are then registered, so the base session can route calls made with
 * an entity class to the matching DAO. Callers reach the three DAOs through the getters, and
 * clear() empties their identity-scope caches.
 */
package com.galbevel.expert.app.model.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.galbevel.expert.app.model.entity.ChatMessage;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.model.entity.RecentMessage;

// In greenDAO's generated form, written by hand (no generator runs in this build).

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig expertDaoConfig;
    private final DaoConfig recentMessageDaoConfig;

    private final ChatMessageDao chatMessageDao;
    private final ExpertDao expertDao;
    private final RecentMessageDao recentMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's shared config stays untouched because the identity scope is set on a copy.
        // get(...) needs the master to have registered this DAO class; otherwise it returns null
        // and clone() throws a NullPointerException.
        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        expertDaoConfig = daoConfigMap.get(ExpertDao.class).clone();
        expertDaoConfig.initIdentityScope(type);

        recentMessageDaoConfig = daoConfigMap.get(RecentMessageDao.class).clone();
        recentMessageDaoConfig.initIdentityScope(type);

        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        expertDao = new ExpertDao(expertDaoConfig, this);
        recentMessageDao = new RecentMessageDao(recentMessageDaoConfig, this);

        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Expert.class, expertDao);
        registerDao(RecentMessage.class, recentMessageDao);
    }
    
    /**
     * Only the in-memory identity scopes are emptied and the database rows are left alone, so
     * later loads build fresh objects from the cursor instead of returning cached ones.
     */
    public void clear() {
        chatMessageDaoConfig.clearIdentityScope();
        expertDaoConfig.clearIdentityScope();
        recentMessageDaoConfig.clearIdentityScope();
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ExpertDao getExpertDao() {
        return expertDao;
    }

    public RecentMessageDao getRecentMessageDao() {
        return recentMessageDao;
    }

}
