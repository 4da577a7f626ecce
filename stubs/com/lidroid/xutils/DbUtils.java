/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores beans in SQLite tables. A class's table is named by @Table(name), else by the class name
 * with '.' turned to '_'; its columns are its non-static, non-transient fields of simple types
 * (superclasses too), named as the fields; the id is the @Id field (column @Id.column, else the
 * field name), else the field id or _id. An int or long id is filled in by SQLite on save.
 * Reading a missing table gives null (find) or 0 (count); update and delete then do nothing;
 * save and replace create it. Values always go to SQLite as bind arguments.
 */
public class DbUtils {
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	private SQLiteDatabase database;
	private boolean allowTransaction;

	/** One DbUtils a database file; an upgrade listener runs when the stored version differs. */
	public static synchronized DbUtils create(DaoConfig config) {
		String path = config.context.getDatabasePath(config.dbName).getPath();
		DbUtils dao = INSTANCES.get(path);
		if (dao == null || !dao.database.isOpen()) {
			dao = new DbUtils();
			dao.database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
			INSTANCES.put(path, dao);
		}
		int oldVersion = dao.database.getVersion();
		if (oldVersion != config.dbVersion) {
			// The listener runs even for a new database file, whose stored version is 0, and with
			// no listener the old tables are kept; xUtils 2 skips the upgrade step when the stored
			// version is 0, and drops the tables when no listener is set.
			if (config.dbUpgradeListener != null) {
				config.dbUpgradeListener.onUpgrade(dao, oldVersion, config.dbVersion);
			}
			dao.database.setVersion(config.dbVersion);
		}
		return dao;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				Arrays.<Object>asList(table(entityType).name));
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	public Cursor execQuery(String sql) throws DbException {
		return query(sql, new ArrayList<Object>());
	}

	public void execNonQuery(String sql) throws DbException {
		exec(sql, new ArrayList<Object>());
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo table = table(selector.getEntityType());
		if (!tableIsExist(table.type)) {
			return null;
		}
		List<Object> args = new ArrayList<Object>();
		Cursor cursor = query("SELECT * FROM \"" + table.name + "\"" + selector.toClause(args), args);
		try {
			List<T> result = new ArrayList<T>();
			while (cursor.moveToNext()) {
				result.add((T) table.read(cursor));
			}
			return result;
		} finally {
			cursor.close();
		}
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = findAll(selector.limit(1));
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		return findFirst(Selector.from(entityType).where(table(entityType).idColumn(), "=", idValue));
	}

	public long count(Class<?> entityType) throws DbException {
		return count(Selector.from(entityType));
	}

	public long count(Selector selector) throws DbException {
		TableInfo table = table(selector.getEntityType());
		if (!tableIsExist(table.type)) {
			return 0;
		}
		List<Object> args = new ArrayList<Object>();
		Cursor cursor = query("SELECT COUNT(*) FROM \"" + table.name + "\"" + selector.toClause(args), args);
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public void save(Object entity) throws DbException {
		insert("INSERT", entity);
	}

	public void replace(Object entity) throws DbException {
		insert("REPLACE", entity);
	}

	/** Saves an entity whose auto id is unset, else replaces the row with its id. */
	public void saveOrUpdate(Object entity) throws DbException {
		insert(table(entity.getClass()).autoIdUnset(entity) ? "INSERT" : "REPLACE", entity);
	}

	public void saveAll(List<?> entities) throws DbException {
		begin();
		try {
			for (Object entity : entities) {
				save(entity);
			}
			commit();
		} finally {
			end();
		}
	}

	/** Writes the given columns (all when none is given; unknown names are skipped) to the row with the entity's id. */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		TableInfo table = table(entity.getClass());
		if (!tableIsExist(table.type)) {
			return;
		}
		if (table.id == null || table.get(table.id, entity) == null) {
			throw new DbException("no id value in " + entity.getClass().getName());
		}
		update(entity, WhereBuilder.b(table.idColumn(), "=", table.get(table.id, entity)), updateColumnNames);
	}

	/** Writes the given columns (all when none is given) to the rows that match. */
	public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
		TableInfo table = table(entity.getClass());
		if (!tableIsExist(table.type)) {
			return;
		}
		List<String> names = Arrays.asList(updateColumnNames);
		StringBuilder sql = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			if (column.getValue() != table.id && (names.isEmpty() || names.contains(column.getKey()))) {
				sql.append(sql.length() == 0 ? "" : ", ").append('"').append(column.getKey()).append("\" = ?");
				args.add(table.get(column.getValue(), entity));
			}
		}
		if (sql.length() == 0) {
			return;
		}
		String where = whereBuilder == null ? "" : whereBuilder.toString();
		if (where.length() > 0) {
			args.addAll(whereBuilder.getBindArgs());
		}
		exec("UPDATE \"" + table.name + "\" SET " + sql + (where.length() > 0 ? " WHERE " + where : ""), args);
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		if (tableIsExist(entityType)) {
			exec("DELETE FROM \"" + table(entityType).name + "\"", new ArrayList<Object>());
		}
	}

	/** Deletes the rows that match. */
	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		if (tableIsExist(entityType)) {
			exec("DELETE FROM \"" + table(entityType).name + "\" WHERE " + whereBuilder, whereBuilder.getBindArgs());
		}
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		TableInfo table = table(entityType);
		if (tableIsExist(entityType)) {
			exec("DELETE FROM \"" + table.name + "\" WHERE \"" + table.idColumn() + "\" = ?", Arrays.asList(idValue));
		}
	}

	private void insert(String verb, Object entity) throws DbException {
		TableInfo table = table(entity.getClass());
		createTableIfNotExist(table);
		boolean skipId = table.autoIdUnset(entity);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			if (!(skipId && column.getValue() == table.id)) {
				names.append(names.length() == 0 ? "\"" : ", \"").append(column.getKey()).append('"');
				marks.append(marks.length() == 0 ? "?" : ", ?");
				args.add(table.get(column.getValue(), entity));
			}
		}
		try {
			SQLiteStatement statement = database.compileStatement(verb + " INTO \"" + table.name + "\" (" + names
					+ ") VALUES (" + marks + ")");
			try {
				bind(statement, args);
				long rowId = statement.executeInsert();
				// The new row id is written back into the entity on each insert whose int or long
				// id was unset, so save and saveAll fill it in too; in xUtils 2 a plain save
				// leaves the entity's id field as it was, and saveBindingId is the call that sets
				// it.
				if (skipId) {
					Class<?> type = table.id.getType();
					table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
				}
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(TableInfo table) throws DbException {
		StringBuilder sql = new StringBuilder();
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			Class<?> type = column.getValue().getType();
			sql.append(sql.length() == 0 ? "" : ", ").append('"').append(column.getKey()).append("\" ");
			sql.append(type == String.class || type == char.class || type == Character.class ? "TEXT"
					: type == float.class || type == Float.class || type == double.class || type == Double.class ? "REAL"
					: type == byte[].class ? "BLOB" : "INTEGER");
			if (column.getValue() == table.id) {
				sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		exec("CREATE TABLE IF NOT EXISTS \"" + table.name + "\" (" + sql + ")", new ArrayList<Object>());
	}

	private Cursor query(String sql, final List<Object> args) throws DbException {
		try {
			return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
					bind(query, args);
					return new SQLiteCursor(driver, editTable, query);
				}
			}, sql, null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void exec(String sql, List<?> args) throws DbException {
		try {
			database.execSQL(sql, args.toArray());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static void bind(SQLiteProgram program, List<Object> args) {
		for (int i = 0; i < args.size(); i++) {
			Object value = args.get(i);
			if (value == null) {
				program.bindNull(i + 1);
			} else if (value instanceof Boolean) {
				program.bindLong(i + 1, (Boolean) value ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				program.bindDouble(i + 1, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				program.bindLong(i + 1, ((Number) value).longValue());
			} else if (value instanceof byte[]) {
				program.bindBlob(i + 1, (byte[]) value);
			} else {
				program.bindString(i + 1, value.toString());
			}
		}
	}

	private void begin() {
		if (allowTransaction) {
			database.beginTransaction();
		}
	}

	private void commit() {
		if (allowTransaction) {
			database.setTransactionSuccessful();
		}
	}

	private void end() {
		if (allowTransaction) {
			database.endTransaction();
		}
	}

	private static synchronized TableInfo table(Class<?> type) {
		TableInfo table = TABLES.get(type);
		if (table == null) {
			table = new TableInfo(type);
			TABLES.put(type, table);
		}
		return table;
	}

	/** How one entity class maps to its table. */
	private static class TableInfo {
		final Class<?> type;
		final String name;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		final Map<String, Field> byLowerName = new HashMap<String, Field>();
		Field id;
		String idName;
		boolean autoId;

		TableInfo(Class<?> type) {
			this.type = type;
			Table t = type.getAnnotation(Table.class);
			name = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
			List<Class<?>> types = new ArrayList<Class<?>>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				types.add(0, c);
			}
			Field byName = null;
			for (Class<?> c : types) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || !simple(field.getType())) {
						continue;
					}
					field.setAccessible(true);
					Id idAnnotation = field.getAnnotation(Id.class);
					String column = idAnnotation != null && idAnnotation.column().length() > 0 ? idAnnotation.column() : field.getName();
					columns.put(column, field);
					byLowerName.put(column.toLowerCase(), field);
					if (idAnnotation != null) {
						id = field;
						idName = column;
					} else if (byName == null && (column.equals("id") || column.equals("_id"))) {
						byName = field;
					}
				}
			}
			if (id == null && byName != null) {
				id = byName;
				idName = byName.getName();
			}
			Class<?> idType = id == null ? null : id.getType();
			autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
		}

		String idColumn() throws DbException {
			if (id == null) {
				throw new DbException("no id in " + type.getName());
			}
			return idName;
		}

		boolean autoIdUnset(Object entity) throws DbException {
			Object value = autoId ? get(id, entity) : null;
			return autoId && (value == null || ((Number) value).longValue() == 0);
		}

		static boolean simple(Class<?> t) {
			return t.isPrimitive() || t == String.class || t == Date.class || t == byte[].class || t == Integer.class
					|| t == Long.class || t == Boolean.class || t == Float.class || t == Double.class || t == Short.class
					|| t == Byte.class || t == Character.class;
		}

		Object get(Field field, Object entity) throws DbException {
			try {
				Object value = field.get(entity);
				return value instanceof Date ? ((Date) value).getTime() : value instanceof Character ? value.toString() : value;
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		Object read(Cursor cursor) throws DbException {
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				Object entity = constructor.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Field field = byLowerName.get(cursor.getColumnName(i).toLowerCase());
					Object value = field == null || cursor.isNull(i) ? null : value(cursor, i, field.getType());
					if (field != null && (value != null || !field.getType().isPrimitive())) {
						field.set(entity, value);
					}
				}
				return entity;
			} catch (Exception e) {
				throw new DbException(e);
			}
		}

		static Object value(Cursor cursor, int i, Class<?> t) {
			if (t == int.class || t == Integer.class) return cursor.getInt(i);
			if (t == long.class || t == Long.class) return cursor.getLong(i);
			if (t == short.class || t == Short.class) return cursor.getShort(i);
			if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(i);
			if (t == float.class || t == Float.class) return cursor.getFloat(i);
			if (t == double.class || t == Double.class) return cursor.getDouble(i);
			if (t == boolean.class || t == Boolean.class) return "1".equals(cursor.getString(i)) || "true".equalsIgnoreCase(cursor.getString(i));
			if (t == char.class || t == Character.class) return cursor.getString(i).length() > 0 ? cursor.getString(i).charAt(0) : null;
			if (t == Date.class) return new Date(cursor.getLong(i));
			if (t == byte[].class) return cursor.getBlob(i);
			return cursor.getString(i);
		}
	}

	/** Names the database file (default "xUtils.db", in the app's databases folder) and its version. */
	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;
		private DbUpgradeListener dbUpgradeListener;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
			this.dbUpgradeListener = dbUpgradeListener;
		}
	}

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}
}
