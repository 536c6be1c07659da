/*
 * Gives one shared DAO for the search-history table in McDBHelper's database, using the BaseDao
 * initOrFetchDao path.
 */
package cc.mc.lib.dao;

import cc.mc.lib.dao.base.BaseDao;
import cc.mc.lib.model.sougou.SouGouSearch;

import com.j256.ormlite.dao.RuntimeExceptionDao;

public class McDao extends BaseDao<McDBHelper> {

    /**
     * 搜索历史Dao
     */
    private RuntimeExceptionDao<SouGouSearch, Integer> mSouGouSearchDao;

    private McDao() {
        super();
    }

    public static McDao getInstance() {
        return McDaoInstance.instance;
    }

    private static class McDaoInstance {
        /**
         * The JVM's class-initialization rules create this once, the first time getInstance
         * touches McDaoInstance, with no explicit locking.
         */
        private static final McDao instance = new McDao();
    }

    @Override
    protected McDBHelper getDBHelper() {
        return McDBHelper.getDBHelper();
    }

    public RuntimeExceptionDao<SouGouSearch, Integer> getSouGouSearchDao() {
        return initOrFetchDao(mSouGouSearchDao, SouGouSearch.class);
    }

}
