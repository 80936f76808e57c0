/* Stand-in for xUtils 2 (com.lidroid.xutils 2.6.14, not served): the object store of xUtils' DbUtils over the app's
   SQLite database "xUtils.db". Each class is a table named after the class; its non-static fields of plain types
   (String, numbers, boolean) are the columns, read and written by reflection; a field named "id" is the primary key
   (given by the object when it is a String). findAll answers null while the class has no table. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || field.isSynthetic() || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /**
     * Only String, int/long, boolean and double/float fields become columns, and fields of any
     * other type are never saved or read. xUtils also converts short, byte, char, Date and byte[]
     * fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private boolean tableExists(Class<?> type) {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(type)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        boolean hasId = false;
        List<Field> fields = fields(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) sql.append(", ");
            sql.append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
            // The key is found by field name only. xUtils' @Id, @Column and @Table annotations are
            // not read in this stub, so an annotated key, column or table name is ignored.
            if (field.getName().equals("id") || field.getName().equals("_id")) {
                sql.append(field.getType() == String.class ? " PRIMARY KEY" : " PRIMARY KEY AUTOINCREMENT");
                hasId = true;
            }
        }
        if (!hasId) sql.append(fields.isEmpty() ? "" : ", ").append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        database.execSQL(sql.append(')').toString());
    }

    public void save(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void insert(Object entity, int conflict) throws DbException {
        try {
            createTable(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                String name = field.getName();
                boolean key = name.equals("id") || name.equals("_id");
                if (value == null) {
                    if (!key) values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (!(key && ((Number) value).longValue() == 0)) {
                    values.put(name, ((Number) value).longValue());
                }
            }
            database.insertWithOnConflict(table(entity.getClass()), null, values, conflict);
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        try {
            if (!tableExists(entityType)) return null;
            Cursor cursor = database.query(table(entityType), null, null, null, null, null, null);
            List<T> result = new ArrayList<>();
            try {
                while (cursor.moveToNext()) result.add(read(entityType, cursor));
            } finally {
                cursor.close();
            }
            return result;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static <T> T read(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field field : fields(type)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) continue;
            Class<?> t = field.getType();
            if (t == String.class) field.set(entity, cursor.getString(index));
            else if (t == int.class || t == Integer.class) field.set(entity, cursor.getInt(index));
            else if (t == long.class || t == Long.class) field.set(entity, cursor.getLong(index));
            else if (t == boolean.class || t == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
            else if (t == double.class || t == Double.class) field.set(entity, cursor.getDouble(index));
            else if (t == float.class || t == Float.class) field.set(entity, cursor.getFloat(index));
        }
        return entity;
    }
}
