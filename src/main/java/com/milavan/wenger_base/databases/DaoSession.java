/*
 * Builds one greenDAO session over a database, giving each of the three entity DAOs its own copy
 * of its config and identity scope and registering each DAO for its entity class. clear() empties
 * those scopes, and the getters hand out the DAOs created here.
 */
package com.milavan.wenger_base.databases;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDataDaoConfig;
    private final DaoConfig requestDataDaoConfig;
    private final DaoConfig partDataDaoConfig;

    private final EventDataDao eventDataDao;
    private final RequestDataDao requestDataDao;
    private final PartDataDao partDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; the map must hold an entry for every DAO class, or get returns null.
        eventDataDaoConfig = daoConfigMap.get(EventDataDao.class).clone();
        eventDataDaoConfig.initIdentityScope(type);

        requestDataDaoConfig = daoConfigMap.get(RequestDataDao.class).clone();
        requestDataDaoConfig.initIdentityScope(type);

        partDataDaoConfig = daoConfigMap.get(PartDataDao.class).clone();
        partDataDaoConfig.initIdentityScope(type);

        eventDataDao = new EventDataDao(eventDataDaoConfig, this);
        requestDataDao = new RequestDataDao(requestDataDaoConfig, this);
        partDataDao = new PartDataDao(partDataDaoConfig, this);

        // Registration lets the session's generic entity methods find the DAO for an object's
        // class.
        registerDao(EventData.class, eventDataDao);
        registerDao(RequestData.class, requestDataDao);
        registerDao(PartData.class, partDataDao);
    }

    /**
     * Drops cached entities so later loads read rows fresh from the database.
     */
    public void clear() {
        eventDataDaoConfig.clearIdentityScope();
        requestDataDaoConfig.clearIdentityScope();
        partDataDaoConfig.clearIdentityScope();
    }

    public EventDataDao getEventDataDao() {
        return eventDataDao;
    }

    public RequestDataDao getRequestDataDao() {
        return requestDataDao;
    }

    public PartDataDao getPartDataDao() {
        return partDataDao;
    }

}
