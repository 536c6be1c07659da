// Stand-in for xUtils 2.x com.lidroid.xutils.DbUtils (subset written from the callers): stores model
// objects in SQLite through android.database.sqlite. The table is the model's simple class name; its
// columns are the model's non-static, non-transient String/number/boolean fields (superclasses
// included) under their field names; a field named "id" or "_id" is the primary key (an integer one
// that is 0 gets the next row id on insert). Tables are created when first used.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

	public interface DbUpgradeListener {
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase database;
	private final Set<String> createdTables = new HashSet<String>();
	private boolean debug;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		// Each call opens a new DbUtils, unlike xUtils, which keeps one instance per database name
		// and hands that one back.
		DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		// Rollback journal, not write-ahead log: callers copy a bundled file over getDatabase().getPath()
		// and create again, which a leftover -wal file would undo.
		db.database.disableWriteAheadLogging();
		int oldVersion = db.database.getVersion();
		if (oldVersion != dbVersion) {
			// With no listener a version change keeps the old tables, unlike xUtils, which drops
			// all tables when no upgrade listener is given.
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(db, oldVersion, dbVersion);
			}
			db.database.setVersion(dbVersion);
		}
		return db;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		database.close();
	}

	public void save(Object entity) throws DbException {
		insert(entity, false);
	}

	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, true);
	}

	public void saveAll(List<?> entities) throws DbException {
		insertAll(entities, false);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		insertAll(entities, true);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, null);
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = query(selector, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		try {
			String table = table(entityType);
			String where = whereBuilder == null ? null : whereBuilder.getSql();
			debugSql("DELETE FROM " + table + (where == null ? "" : " WHERE " + where));
			database.delete(quote(table), where, whereBuilder == null ? null : whereBuilder.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	private void insertAll(List<?> entities, boolean replace) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, replace);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	private void insert(Object entity, boolean replace) throws DbException {
		try {
			String table = table(entity.getClass());
			ContentValues values = new ContentValues();
			Field autoId = null;
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				if (isId(field) && isInteger(field.getType()) && (value == null || ((Number) value).longValue() == 0)) {
					autoId = field;
				} else if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Double || value instanceof Float) {
					values.put(field.getName(), ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(field.getName(), ((Number) value).longValue());
				} else {
					values.put(field.getName(), value.toString());
				}
			}
			debugSql((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + table + " " + values.keySet());
			long rowId = database.insertWithOnConflict(quote(table), null, values,
					replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
			if (rowId == -1) {
				throw new SQLException("insert into " + table + " failed");
			}
			if (autoId != null) {
				setNumber(autoId, entity, rowId);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, String limit) throws DbException {
		Class<?> type = selector.getEntityType();
		WhereBuilder where = selector.getWhereBuilder();
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			String table = table(type);
			String sql = "SELECT * FROM " + quote(table) + (where == null ? "" : " WHERE " + where.getSql())
					+ (selector.getOrderBy() == null ? "" : " ORDER BY " + selector.getOrderBy())
					+ (limit == null ? "" : " LIMIT " + limit);
			debugSql(sql);
			cursor = database.rawQuery(sql, where == null ? null : where.getArgs());
			List<Field> fields = columns(type);
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						read(cursor, index, field, entity);
					}
				}
				result.add((T) entity);
			}
			return result;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> t = field.getType();
		if (t == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (t == boolean.class || t == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (t == double.class || t == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (t == float.class || t == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else {
			setNumber(field, entity, cursor.getLong(index));
		}
	}

	private static void setNumber(Field field, Object entity, long value) throws IllegalAccessException {
		Class<?> t = field.getType();
		if (t == int.class || t == Integer.class) {
			field.set(entity, (int) value);
		} else if (t == short.class || t == Short.class) {
			field.set(entity, (short) value);
		} else if (t == byte.class || t == Byte.class) {
			field.set(entity, (byte) value);
		} else {
			field.set(entity, value);
		}
	}

	/** Creates the table of entityType on first use and returns its name. */
	private String table(Class<?> entityType) {
		// The plain simple class name, unlike xUtils, which without a @Table annotation names the
		// table after the full class name with dots turned to underscores.
		String name = entityType.getSimpleName();
		if (createdTables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
			String sep = "";
			for (Field field : columns(entityType)) {
				Class<?> t = field.getType();
				sql.append(sep).append(quote(field.getName())).append(t == String.class ? " TEXT"
						: t == double.class || t == Double.class || t == float.class || t == Float.class ? " REAL"
								: " INTEGER");
				if (isId(field)) {
					sql.append(isInteger(t) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				sep = ", ";
			}
			sql.append(")");
			debugSql(sql.toString());
			database.execSQL(sql.toString());
		}
		return name;
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				Class<?> t = field.getType();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
						&& (t.isPrimitive() && t != char.class || t == String.class || t == Boolean.class
								|| Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang."))) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static boolean isId(Field field) {
		return field.getName().equalsIgnoreCase("id") || field.getName().equals("_id");
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private void debugSql(String sql) {
		if (debug) {
			LogUtils.d(sql);
		}
	}
}
