package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal 3.x (LitePal): keeps LitePalSupport models in the SQLite database "litepal.db" (no litepal.xml
 * is read), one table per model class named after it, with an autoincrement "id" and one column per plain field; the
 * table is created the first time the class is used. Values always go in as parameters.
 */
public class LitePal {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = new HashSet<>();

    /** A new application (e.g. the next Robolectric test's) opens its own database. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
            sTables.clear();
        }
    }

    /** All rows of the model's table, oldest first. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    field.set(row, cursor.isNull(column) ? null : read(cursor, column, field.getType()));
                }
                ((LitePalSupport) row).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** Deletes the rows matching conditions (a where clause with ? marks, then its arguments); all rows if none. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    /** For LitePalSupport: the database with the model's table in it. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (sHelper == null) {
            // The version stays 1 and onUpgrade is empty, so a table that already exists keeps its
            // columns after the model's fields change; LitePal instead changes its tables when the
            // version in litepal.xml goes up.
            sHelper = new SQLiteOpenHelper(sContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == Float.class || type == double.class || type == Double.class ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** For LitePalSupport: the model's plain fields as column values. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) values.putNull(name);
                else if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else values.put(name, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * A field of any other type, such as java.util.Date, byte, short, char or byte[], gets no
     * column and is neither saved nor loaded here, while LitePal stores those types too.
     */
    private static final List<Class<?>> PLAIN = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class,
            boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class);

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && PLAIN.contains(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) return cursor.getString(column);
        if (type == int.class || type == Integer.class) return cursor.getInt(column);
        if (type == long.class || type == Long.class) return cursor.getLong(column);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(column) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(column);
        return cursor.getDouble(column);
    }
}
