/*
 * Static store over one SharedPreferences file named "ClassBean" that saves and reads simple
 * values by key and copies objects field by field. init must run first; until then, saves and
 * removes return false and getters return defaults (empty string, 0, false). saveObject writes
 * each public field under the field's name. getObject builds a fresh instance and fills its
 * matching fields from those same keys. All objects share one key space, so two classes with a
 * field of the same name overwrite each other's value.
 */
package com.employee.ygf.nModle.projectUtils.sharelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class FuckSPUtil {
    /**
     * Set by the first init call and kept after that; a later init with another context does not
     * replace it.
     */
    private static SharedPreferences sharedpreferences;
    public static final String FROMRECORED = "FROMRECORED";
    public static final String FROMMESSAGE = "FROMMESSAGE";

    public static void init(Context context) {

        if (sharedpreferences == null) {
            sharedpreferences = context.getSharedPreferences("ClassBean", Context.MODE_PRIVATE);
        }
    }

    /*存bean*/
    public static <T> void saveObject(T t) {
        //反射取出所有属性，存入SP
        try {
            // getFields returns only public fields, inherited and static ones included.
            Field[] fields = t.getClass().getFields();
            for (int i = 0; i < fields.length; i++) {
                // A null value, or a type such as double, reaches saveDatatoShare, which writes
                // nothing for it yet still returns true.
                Object value = fields[i].get(t);

                saveDatatoShare(fields[i].getName(), value);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*取bean*/
    public static <T> T getObject(Class<T> tClass) {
        //反射对象属性，SP取值
        T t = null;
        try {
            // Needs a public no-argument constructor; if construction fails the exception is
            // printed and null is returned. If a field fails partway, the partly filled object is
            // returned.
            t = tClass.getConstructor().newInstance();

            Field[] fields = t.getClass().getFields();
            //反射取得对象的属性
            for (int j = 0; j < fields.length; j++) {
                //去参数访问权限
                fields[j].setAccessible(true);
                // Matching is by type name, covering String plus primitive and boxed int, boolean,
                // long and float. Fields of any other type keep their constructor value. A missing
                // key gives "", 0 or false, never null.
                if (fields[j].getType().getName().equals("java.lang.String")) {
                    fields[j].set(t, getStringData(fields[j].getName()));
                } else if (fields[j].getType().getName().equals("java.lang.Integer") || fields[j].getType().getName().equals("int")) {
                    fields[j].set(t, getIntegerData(fields[j].getName()));
                } else if (fields[j].getType().getName().equals("java.lang.Boolean") || fields[j].getType().getName().equals("boolean")) {
                    fields[j].set(t, getBooleanData(fields[j].getName()));
                } else if (fields[j].getType().getName().equals("java.lang.Long") || fields[j].getType().getName().equals("long")) {
                    fields[j].set(t, getLongData(fields[j].getName()));
                } else if (fields[j].getType().getName().equals("java.lang.Float") || fields[j].getType().getName().equals("float")) {
                    fields[j].set(t, getFloatData(fields[j].getName()));
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static boolean saveDatatoShare(String key, Object o) {

        try {
            if (sharedpreferences == null) {
                return false;
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // A null or empty key is rejected before anything is written.
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            if (o instanceof String) {
                editor.putString(key, (String) o);
            } else if (o instanceof Integer) {
                editor.putInt(key, (Integer) o);
            } else if (o instanceof Boolean) {
                editor.putBoolean(key, (Boolean) o);
            } else if (o instanceof Long) {
                editor.putLong(key, (Long) o);
            } else if (o instanceof Float) {
                editor.putFloat(key, (Float) o);
            }
            // commit writes synchronously, but its result is ignored, so true comes back whenever
            // no exception is thrown.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean removeDatafromShare(String key) {

        try {
            if (sharedpreferences == null) {
                return false;
            }
            SharedPreferences.Editor editor = sharedpreferences.edit();
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            editor.remove(key);
            editor.commit();
            return true;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "" both before init and when the key is absent, so callers cannot tell these cases
     * apart. If the key holds a value of another type, getString throws ClassCastException.
     */
    public static String getStringData(String string) {
        if (sharedpreferences == null)
            return "";
        return sharedpreferences.getString(string, "");
    }

    public static int getIntegerData(String string) {
        if (sharedpreferences == null)
            return 0;
        return sharedpreferences.getInt(string, 0);
    }

    public static long getLongData(String string) {
        if (sharedpreferences == null)
            return 0L;
        return sharedpreferences.getLong(string, 0L);
    }

    public static boolean getBooleanData(String string) {
        if (sharedpreferences == null)
            return false;
        return sharedpreferences.getBoolean(string, false);
    }

    public static float getFloatData(String string) {
        if (sharedpreferences == null)
            return 0.0f;
        return sharedpreferences.getFloat(string, 0.0f);
    }

}
