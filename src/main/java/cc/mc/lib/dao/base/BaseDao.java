/*
 * Base for data-access classes: getDBHelper supplies a helper of type K on first use,
 * initOrFetchDao creates ORMLite DAOs per table, and releaseDBHelper hands the helper back to
 * OpenHelperManager.
 */
package cc.mc.lib.dao.base;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<K extends BaseDBHelper> {

    protected K mDBHelper;
    protected List<RuntimeExceptionDao<?, ?>> mDaoList;

    protected void prepare() {
        if (mDBHelper == null) {
            this.mDBHelper = getDBHelper();
            this.mDaoList = new ArrayList<>();
        }
    }

    /**
     * Returns dao unchanged when it is non-null. The caller must store the result in its own
     * field, or every call creates and records another DAO.
     */
    protected <T, ID> RuntimeExceptionDao<T, ID> initOrFetchDao(RuntimeExceptionDao<T, ID> dao, Class<T> tableClazz) {
        prepare();
        if (dao == null) {
            dao = mDBHelper.getRuntimeExceptionDao(tableClazz);
            mDaoList.add(dao);
        }
        return dao;
    }

    /**
     * 关闭数据库句柄
     */
    public static void releaseDBHelper() {
        OpenHelperManager.releaseHelper();
    }

    protected abstract K getDBHelper();

}
