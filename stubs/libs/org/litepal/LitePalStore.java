/* Stand-in for LitePal (org.litepal.android:core 2.0.0, not served): the SQLite store behind it. Each model class is
   one table named after the class, with an "id" key and one column per non-static field of a plain type (String,
   numbers, boolean), read and written by reflection; columns of new fields are added to an existing table. */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public final class LitePalStore {

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();

    private LitePalStore() {
    }

    private static Context appContext;

    /** Opens the store of this application (again, when another application instance starts). */
    static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null && app == appContext) return;
        if (helper != null) helper.close();
        appContext = app;
        READY.clear();
        // The database name and version are fixed here, and tables are made lazily in db().
        // LitePal instead reads these from litepal.xml and creates its mapped tables when the
        // database is created or upgraded.
        helper = new SQLiteOpenHelper(app, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The writable database with the model's table in place. */
    static synchronized SQLiteDatabase db(Class<?> type) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!READY.contains(type)) {
            String table = table(type);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            } finally {
                cursor.close();
            }
            for (Field field : fields(type)) {
                if (!columns.contains(field.getName().toLowerCase())) {
                    // Columns are only ever added, and without any version change: a field removed
                    // from a model keeps its column. LitePal upgrades its tables when the version
                    // in litepal.xml is raised.
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
                }
            }
            READY.add(type);
        }
        return db;
    }

    static String table(Class<?> type) {
        return type.getSimpleName();
    }

    static synchronized List<Field> fields(Class<?> type) {
        List<Field> list = FIELDS.get(type);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                if (sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) continue;
                field.setAccessible(true);
                list.add(field);
            }
        }
        FIELDS.put(type, list);
        return list;
    }

    /**
     * Any other type, such as java.util.Date, gets no column, so fields of that type are neither
     * stored nor read. LitePal does store Date fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Character) values.put(name, value.toString());
                else if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
                else values.put(name, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> List<T> query(Class<T> type, String where, String[] args, String limit) {
        Cursor cursor = db(type).query(table(type), null, where, args, null, null, "id", limit);
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) result.add(read(type, cursor));
        } finally {
            cursor.close();
        }
        return result;
    }

    private static <T> T read(Class<T> type, Cursor cursor) {
        try {
            T model = newInstance(type);
            for (Field field : fields(type)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> t = field.getType();
                if (t == String.class) field.set(model, cursor.getString(index));
                else if (t == int.class || t == Integer.class) field.set(model, cursor.getInt(index));
                else if (t == long.class || t == Long.class) field.set(model, cursor.getLong(index));
                else if (t == short.class || t == Short.class) field.set(model, cursor.getShort(index));
                else if (t == byte.class || t == Byte.class) field.set(model, (byte) cursor.getInt(index));
                else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(index) != 0);
                else if (t == double.class || t == Double.class) field.set(model, cursor.getDouble(index));
                else if (t == float.class || t == Float.class) field.set(model, cursor.getFloat(index));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (!s.isEmpty()) field.set(model, s.charAt(0));
                }
            }
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the model when id is 0, else updates row id; answers the row id. */
    public static long save(Object model, long id) {
        SQLiteDatabase db = db(model.getClass());
        ContentValues values = values(model);
        if (id > 0 && db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return id;
        }
        return db.insert(table(model.getClass()), null, values);
    }

    public static int delete(Class<?> type, long id) {
        return db(type).delete(table(type), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Builds a model with its no-argument constructor, or else the shortest one fed with default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (chosen == null || constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        chosen.setAccessible(true);
        Class<?>[] params = chosen.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (p == boolean.class) args[i] = false;
            else if (p == char.class) args[i] = '\0';
            else if (p == long.class) args[i] = 0L;
            else if (p == float.class) args[i] = 0f;
            else if (p == double.class) args[i] = 0d;
            else if (p == int.class) args[i] = 0;
            else if (p == short.class) args[i] = (short) 0;
            else if (p == byte.class) args[i] = (byte) 0;
        }
        return (T) chosen.newInstance(args);
    }
}
