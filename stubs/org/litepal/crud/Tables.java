/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Maps model classes to tables: the table is the class's simple name, one column per field of a
 * plain type (numbers, booleans, text) not marked @Column(ignore = true), plus the row id "id".
 * Names are lower case; values always go to SQLite as bound arguments.
 */
public final class Tables {
    private Tables() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static String columnName(Field field) {
        return field.getName().toLowerCase();
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        if (modelClass == null || modelClass == MultiDbLitePalSupport.class || modelClass == Object.class) {
            return fields;
        }
        fields.addAll(columns(modelClass.getSuperclass()));
        for (Field f : modelClass.getDeclaredFields()) {
            Column column = f.getAnnotation(Column.class);
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()
                    || (column != null && column.ignore()) || sqlType(f.getType()) == null) {
                continue;
            }
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    /** The column type for a field type, or null when such a field is not stored. */
    public static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        // Any other field type, such as java.util.Date or byte[], gets null here and so no column
        // in this stub, unlike LitePal, which stores dates as integer columns and byte arrays as
        // blob columns.
        return null;
    }

    /** The model's column values; with onlySet, only those that hold a value (not null, 0 or false). */
    static ContentValues values(MultiDbLitePalSupport model, boolean onlySet) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (onlySet && (v == null || Boolean.FALSE.equals(v) || Character.valueOf((char) 0).equals(v)
                        || (v instanceof Number && ((Number) v).doubleValue() == 0))) {
                    continue;
                }
                String name = columnName(f);
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Long) values.put(name, (Long) v);
                else if (v instanceof Integer || v instanceof Short || v instanceof Byte) values.put(name, ((Number) v).intValue());
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A model through its no-argument constructor, else the one with the fewest parameters, given defaults. */
    @SuppressWarnings("unchecked")
    private static <T> T newModel(Class<T> modelClass) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
                if (best == null || c.getParameterCount() < best.getParameterCount()) best = c;
            }
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // a primitive's default (0, false) is what a new array of its type holds
                args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
            }
            best.setAccessible(true);
            return (T) best.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static SQLiteDatabase database(Class<? extends MultiDbLitePalSupport> modelClass) {
        SQLiteDatabase db = newModel(modelClass).getDatabase();
        if (db == null || !db.isOpen()) throw new IllegalStateException("no open database for " + modelClass.getName());
        return db;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static <T extends MultiDbLitePalSupport> List<T> query(Class<T> modelClass, String[] conditions,
            String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Cursor cursor = database(modelClass).query(tableName(modelClass), null, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T model = newModel(modelClass);
                model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(columnName(f));
                    if (i >= 0 && !cursor.isNull(i)) f.set(model, read(cursor, i, f.getType()));
                }
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        if (t == char.class || t == Character.class) return s.isEmpty() ? (char) 0 : s.charAt(0);
        return s;
    }

    static boolean save(MultiDbLitePalSupport model) {
        SQLiteDatabase db = database(model.getClass());
        ContentValues values = values(model, false);
        String table = tableName(model.getClass());
        if (model.baseObjId > 0
                && db.update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        model.baseObjId = id;
        return true;
    }

    public static <T extends MultiDbLitePalSupport> boolean saveAll(Collection<T> models) {
        if (models == null || models.isEmpty()) return true;
        SQLiteDatabase db = database(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                if (!save(model)) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static int update(Class<? extends MultiDbLitePalSupport> modelClass, ContentValues values,
            String... conditions) {
        if (values == null || values.size() == 0) return 0;
        return database(modelClass).update(tableName(modelClass), values, clause(conditions), args(conditions));
    }

    public static int delete(Class<? extends MultiDbLitePalSupport> modelClass, String... conditions) {
        return database(modelClass).delete(tableName(modelClass), clause(conditions), args(conditions));
    }
}
