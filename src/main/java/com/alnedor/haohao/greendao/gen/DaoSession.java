/*
 * Builds the set of DAOs for the three entities, one set per session. For each DAO it copies the
 * shared DaoConfig from DaoMaster's map, attaches an identity scope of the requested type to the
 * copy, builds the DAO on that copy and registers it under its entity class so generic session
 * calls can find it. Because each session owns its config copies, one session's caches are not
 * shared with another, and clearIdentityScopes empties only this session's caches.
 */
package com.alnedor.haohao.greendao.gen;

import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.entity.SearchProductWords;
import com.alnedor.haohao.greendao.entity.SearchShopWords;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs of the schema.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig guessLikeBeanConfig;
    private final DaoConfig searchProductWordsConfig;
    private final DaoConfig searchShopWordsConfig;

    private final GuessLikeBeanDao guessLikeBeanDao;
    private final SearchProductWordsDao searchProductWordsDao;
    private final SearchShopWordsDao searchShopWordsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope out of the map that all sessions share. The map must
        // hold an entry for each DAO class; otherwise get returns null and the clone call throws.
        guessLikeBeanConfig = daoConfigMap.get(GuessLikeBeanDao.class).clone();
        guessLikeBeanConfig.initIdentityScope(type);

        searchProductWordsConfig = daoConfigMap.get(SearchProductWordsDao.class).clone();
        searchProductWordsConfig.initIdentityScope(type);

        searchShopWordsConfig = daoConfigMap.get(SearchShopWordsDao.class).clone();
        searchShopWordsConfig.initIdentityScope(type);

        guessLikeBeanDao = new GuessLikeBeanDao(guessLikeBeanConfig, this);
        searchProductWordsDao = new SearchProductWordsDao(searchProductWordsConfig, this);
        searchShopWordsDao = new SearchShopWordsDao(searchShopWordsConfig, this);

        // Lets the base class route entity-typed calls such as insert(entity) to the matching DAO.
        registerDao(GuessLikeBean.class, guessLikeBeanDao);
        registerDao(SearchProductWords.class, searchProductWordsDao);
        registerDao(SearchShopWords.class, searchShopWordsDao);
    }
    
    /**
     * Empties this session's caches so that later queries build fresh objects from the database.
     */
    public void clearIdentityScopes() {
        guessLikeBeanConfig.clearIdentityScope();
        searchProductWordsConfig.clearIdentityScope();
        searchShopWordsConfig.clearIdentityScope();
    }

    public GuessLikeBeanDao getGuessLikeBeanDao() {
        return guessLikeBeanDao;
    }

    public SearchProductWordsDao getSearchProductWordsDao() {
        return searchProductWordsDao;
    }

    public SearchShopWordsDao getSearchShopWordsDao() {
        return searchShopWordsDao;
    }

}
