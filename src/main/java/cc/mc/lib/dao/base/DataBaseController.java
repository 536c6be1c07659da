/*
 * Wraps one xUtils DbUtils database, opened in the constructor, with save, find and delete calls
 * for model classes. Every method catches DbException, logs it through LogUtils and then returns
 * null or simply ends, so to a caller a failed query looks the same as finding nothing. Lists of
 * WhereParams become a WhereBuilder whose conditions are joined with AND. releaseHXDataBase closes
 * the database and clears the field, so it has to be the last call: afterwards getDBPath returns
 * an empty string and every other method throws NullPointerException.
 */
package cc.mc.lib.dao.base;

import android.content.Context;

import cc.mc.lib.dao.WhereParams;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class DataBaseController {
    private DbUtils dbUtils;

    /**
     * DbUtils.create opens the database named dbName and calls dbUpgradeListener when the stored
     * version differs from version. Debug mode is switched on for every instance.
     */
    public DataBaseController(Context context, String dbName, int version, DbUtils.DbUpgradeListener dbUpgradeListener) {
        dbUtils = DbUtils.create(context, dbName, version, dbUpgradeListener);
        dbUtils.configDebug(true);
    }

    public String getDBPath() {
        return dbUtils == null ? "" : dbUtils.getDatabase().getPath();
    }

    public <T> void saveAllDataBase(List<T> dataList) {
        try {
            dbUtils.saveAll(dataList);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Unlike saveAllDataBase, rows whose id already exists are updated instead of inserted again.
     */
    public <T> void saveOrUpdateAllDatabase(List<T> dataList) {
        try {
            dbUtils.saveOrUpdateAll(dataList);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
    }

    public <T> void saveDataBase(T data) {
        try {
            dbUtils.save(data);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
    }

    public <T> void saveOrUpdateDataBase(T data) {
        try {
            dbUtils.saveOrUpdate(data);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * findFirst yields null when no row matches, and this method also returns null after a
     * DbException.
     */
    public <T> T findFirstDataBase(Class<T> modelClass) {
        T datas = null;
        try {
            datas = dbUtils.findFirst(Selector.from(modelClass));
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
        return datas;
    }

    /**
     * Builds the filter from the list in order. For [(a, =, 1), (b, >, 2)] the first entry starts
     * WhereBuilder.b and each later one is added with and, giving a = 1 AND b > 2. An empty list
     * leaves whereBuilder null. A null list throws NullPointerException, which is not caught
     * because only DbException is handled.
     */
    public <T> T findFirstDataBase(Class<T> modelClass, List<WhereParams> List) {
        T datas = null;
        WhereBuilder whereBuilder = null;
        try {
            for (int i = 0; i < List.size(); i++) {
                WhereParams param = List.get(i);
                if (i == 0) {
                    whereBuilder = WhereBuilder.b(param.getKey(),
                            param.getOp(), param.getValue());
                } else {
                    whereBuilder.and(param.getKey(), param.getOp(),
                            param.getValue());
                }
            }
            datas = dbUtils.findFirst(Selector.from(modelClass).where(
                    whereBuilder));
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
        return datas;
    }

    /**
     * Returns null, not an empty list, when the query throws DbException.
     */
    public <T> List<T> findAllDataBase(Class<T> modelClass) {
        List<T> datas = null;
        try {
            datas = dbUtils.findAll(modelClass);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
        return datas;
    }

    public <T> List<T> findAllDataBase(Class<T> modelClass, List<WhereParams> List) {
        List<T> datas = null;
        WhereBuilder whereBuilder = null;
        try {
            for (int i = 0; i < List.size(); i++) {
                WhereParams param = List.get(i);
                if (i == 0) {
                    whereBuilder = WhereBuilder.b(param.getKey(),
                            param.getOp(), param.getValue());
                } else {
                    whereBuilder.and(param.getKey(), param.getOp(),
                            param.getValue());
                }
            }
            datas = dbUtils.findAll(Selector.from(modelClass).where(
                    whereBuilder));
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
        return datas;
    }

    /**
     * Passing desc as true sorts by orderByName in descending order.
     */
    public <T> List<T> findAllDataBase(Class<T> modelClass, String orderByName,
                                       boolean desc) {
        List<T> datas = null;
        try {
            datas = dbUtils.findAll(Selector.from(modelClass).orderBy(
                    orderByName, desc));
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
        return datas;
    }

    /**
     * Uses the same AND-chained filter as the other overloads, combined with the ordering in a
     * single Selector.
     */
    public <T> List<T> findAllDataBase(Class<T> modelClass, String orderByName,
                                       boolean desc, List<WhereParams> List) {
        List<T> datas = null;
        WhereBuilder whereBuilder = null;
        try {
            for (int i = 0; i < List.size(); i++) {
                WhereParams param = List.get(i);
                if (i == 0) {
                    whereBuilder = WhereBuilder.b(param.getKey(),
                            param.getOp(), param.getValue());
                } else {
                    whereBuilder.and(param.getKey(), param.getOp(),
                            param.getValue());
                }
            }
            datas = dbUtils.findAll(Selector.from(modelClass)
                    .orderBy(orderByName, desc).where(whereBuilder));
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
        return datas;
    }

    public <T> void deleteAllDataBase(Class<T> modelClass) {
        try {
            dbUtils.deleteAll(modelClass);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Removes only rows matching the AND-chained filter, while the single-argument overload clears
     * the whole table.
     */
    public <T> void deleteAllDataBase(Class<T> modelClass,
                                      List<WhereParams> List) {
        WhereBuilder whereBuilder = null;
        try {
            for (int i = 0; i < List.size(); i++) {
                WhereParams param = List.get(i);
                if (i == 0) {
                    whereBuilder = WhereBuilder.b(param.getKey(),
                            param.getOp(), param.getValue());
                } else {
                    whereBuilder.and(param.getKey(), param.getOp(),
                            param.getValue());
                }
            }
            dbUtils.delete(modelClass, whereBuilder);
        } catch (DbException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 释放数据库操作对象
     */
    public void releaseHXDataBase() {
        // Setting the field to null makes getDBPath report an empty path, and calling this method
        // twice throws NullPointerException.
        dbUtils.close();
        dbUtils = null;
    }

}
