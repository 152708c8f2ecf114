// Stand-in for LitePal's class-to-table mapping; see the class comment.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the LitePal stand-in: maps a model class to its table. The table is named after the
 * class; each field of a plain type (text, numbers, booleans, chars, dates) of the class and its
 * superclasses below DataSupport is a column, unless static, transient or marked
 * Column(ignore = true); "id" is the row id. The table is made, and missing columns added, when
 * the class is first used.
 */
final class Tables {

    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> READY = new HashSet<>();

    private Tables() {
    }

    static String name(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The database, with the table of this class ready. */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // The table is created from the class on its first use in each run, and a field that has
        // no column gets one added. Columns are never dropped or retyped. LitePal differs: it
        // builds tables from the classes listed in litepal.xml and changes them when that file's
        // version rises.
        if (!READY.contains(modelClass)) {
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                create.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(create.append(')').toString());
            Set<String> present = new HashSet<>();
            Cursor info = db.rawQuery("PRAGMA table_info(" + name(modelClass) + ")", null);
            try {
                while (info.moveToNext()) {
                    present.add(info.getString(info.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                info.close();
            }
            for (Field field : columns(modelClass)) {
                if (!present.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + name(modelClass) + " ADD COLUMN " + field.getName() + ' '
                            + sqlType(field.getType()));
                }
            }
            READY.add(modelClass);
        }
        return db;
    }

    static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    Column column = field.getAnnotation(Column.class);
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || (column != null && column.ignore()) || sqlType(field.getType()) == null
                            || field.getName().equalsIgnoreCase("id")) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * The object's column values. With changedOnly, only values other than the field's default
     * (null, 0, false) are taken, so that an update leaves the other columns as they are.
     */
    static ContentValues values(Object model, boolean changedOnly) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value;
            try {
                value = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (changedOnly && isDefault(value)) {
                continue;
            }
            String column = field.getName();
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String || value instanceof Character) {
                values.put(column, value.toString());
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return !(Boolean) value;
        }
        if (value instanceof Character) {
            return (Character) value == 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        return false;
    }

    /** A new object of the class, filled from the cursor's row. */
    static <T> T read(Class<T> modelClass, Cursor cursor) {
        T model;
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == char.class || type == Character.class) {
                String text = cursor.getString(index);
                value = text.isEmpty() ? (char) 0 : text.charAt(0);
            } else if (type == boolean.class || type == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = new Date(cursor.getLong(index));
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        }
        return model;
    }

    /** The where clause of LitePal's conditions: the first is the clause, the rest its values. */
    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
