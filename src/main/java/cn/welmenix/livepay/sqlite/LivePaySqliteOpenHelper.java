/*
 * Creates and serves a local SQLite database file with two tables, a login-history table and a
 * file-cache table. Callers get one shared helper through getInstance. When a database is first
 * opened and the file does not yet exist, the Android framework calls onCreate, which runs both
 * create statements. Table and column names are public constants, so queries elsewhere use the
 * same identifiers as the schema.
 */
package cn.welmenix.livepay.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商城应用程序所使用的sqlite文件的创建类，里面包含了对商城所有表结构的创建语句
 * 
 */
public class LivePaySqliteOpenHelper extends SQLiteOpenHelper {

	/**
	 * A bare file name with no path, which SQLiteOpenHelper places in the app's private database
	 * directory.
	 */
	public static final String DATABASE_NAME                    = "LivePay.db";	// sqlite文件名称
	/**
	 * Suggested value for getInstance's version argument. The framework compares the version from
	 * the first getInstance call with the one stored in the file, and calls onUpgrade when the new
	 * one is higher.
	 */
	public static final int    DB_VERSION_CODE                  = 1;				// sqlite文件的版本号
	public static final String USER_LOGIN_HISTORY               = "user_login_history";
	public static final String USER_RECORD_ID                   = "_user_record_id";
	public static final String USER_ID                          = "user_id";
	public static final String USER_PASSWORD                    = "user_password";
	public static final String USER_LOGIN_STATUS                = "user_login_status";
	/**
	 * The status column is declared only as integer not null, so nothing in the schema limits it
	 * to these two values.
	 */
	public static final int    USER_LOGOUT                      = 0;
	public static final int    USER_LOGIN                       = 1;
	
	public static final String FILE_CACHE_TABLE                 = "file_cache_table";
	public static final String FILE_CACHE_RECORD_ID             = "_file_cache_record_id";
	public static final String FILE_CACHE_URL                   = "file_cache_url";
	public static final String FILE_CACHE_CREATION_TIME         = "file_cache_creation_time";
	public static final String FILE_CACHE_NATIVE_URI            = "file_cache_native_uri";
	public static final String FILE_CACHE_VALIDITY              = "file_cache_validity";
	/**
	 * As with the login status, the validity column accepts any integer; these two constants are
	 * not enforced by the table.
	 */
	public static final int    FILE_CACHE_INVALID               = 0;
	public static final int    FILE_CACHE_VALID                 = 1;
	

	/**
	 * Set on the first getInstance call and then returned to every later caller, so all code
	 * shares this one helper.
	 */
	private static LivePaySqliteOpenHelper sqliteOpenHelper = null;// 创建sqlite文件的单例操作类

	/**
	 * 用户登录记录表的创建语句
	 */
	private final String create_user_record_table =
			"create table " + USER_LOGIN_HISTORY + "( " + 
					USER_RECORD_ID + " integer primary key autoincrement , " + 
					USER_ID + " text not null  , " + 
					USER_PASSWORD + " text not null  , " + 
					USER_LOGIN_STATUS + " integer not null );";
	
	/**
	 * 文件缓存表的创建语句
	 */
	private final String create_file_cache_record_table =
			"create table " + FILE_CACHE_TABLE + "( " + 
					FILE_CACHE_RECORD_ID + " integer primary key autoincrement , " + 
					FILE_CACHE_URL + " text not null  , " + 
					FILE_CACHE_CREATION_TIME + " integer not null  , " + 
					FILE_CACHE_NATIVE_URI + " text not null  , " + 
					FILE_CACHE_VALIDITY + " integer not null );";
	

	private LivePaySqliteOpenHelper(final Context context, final int version) {
		super(context, DATABASE_NAME, null, version);
	}

	/**
	 * 单例操作方法 返回LivePaySqliteOpenHelper的单例
	 * 
	 * @param context
	 *            context
	 * @param version
	 *            int
	 * @return LivePaySqliteOpenHelper对象
	 */
	public static LivePaySqliteOpenHelper getInstance(
			final Context context, final int version) {
		// Only the first call constructs the helper. The context and version passed on later calls
		// are ignored, because the existing instance is returned unchanged.
		if (sqliteOpenHelper == null) {
			sqliteOpenHelper = new LivePaySqliteOpenHelper(context, version);
		}

		return sqliteOpenHelper;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Runs inside the transaction SQLiteOpenHelper opens around onCreate. If the second
		// statement fails, neither table is kept and the next open runs onCreate again.
		db.execSQL(create_user_record_table);
		db.execSQL(create_file_cache_record_table);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// 当sqlite文件的版本号发生变化时，则执行该方法。
	}

}
