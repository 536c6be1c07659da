package cc.mc.lib.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper of one database. Subclasses set DATABASE_NAME, DATABASE_VERSION and TABLE_CLAZZES
 * before they construct; the values are taken at construction, so each helper keeps its own.
 */
public class BaseDBHelper extends OrmLiteSqliteOpenHelper {

	protected static String DATABASE_NAME;
	protected static int DATABASE_VERSION;
	protected static Class[] TABLE_CLAZZES;

	private final Class[] tableClazzes;

	public BaseDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		tableClazzes = TABLE_CLAZZES;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class clazz : tableClazzes) {
				TableUtils.createTableIfNotExists(connectionSource, clazz);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The tables hold only data the server sends again, so an upgrade drops and recreates them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class clazz : tableClazzes) {
				TableUtils.dropTable(connectionSource, clazz, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
