// Stand-in for LitePal's model base; see the class comment.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's model base (no registry serves LitePal): a class that extends it is
 * stored in its own SQLite table (see Tables). Conditions are LitePal's: the first is a where
 * clause with ? for each value, the rest are the values; none means every row.
 */
public abstract class DataSupport {

    /** The row id once saved or read, else 0. */
    long baseObjId;

    /** Inserts this object, or updates its row if it was saved or read before. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = Tables.database(getClass());
            ContentValues values = Tables.values(this, false);
            if (baseObjId > 0) {
                if (db.update(Tables.name(getClass()), values, "id = ?",
                        new String[] {String.valueOf(baseObjId)}) > 0) {
                    return true;
                }
            }
            long id = db.insert(Tables.name(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save();
            }
        });
    }

    /**
     * Writes this object's values over every row the conditions match; with no match, or no
     * conditions, saves it as a new row.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            SQLiteDatabase db = Tables.database(getClass());
            List<Long> ids = new ArrayList<>();
            Cursor cursor = db.query(Tables.name(getClass()), new String[] {"id"}, Tables.clause(conditions),
                    Tables.arguments(conditions), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            if (ids.isEmpty()) {
                return save();
            }
            ContentValues values = Tables.values(this, false);
            for (Long id : ids) {
                db.update(Tables.name(getClass()), values, "id = ?", new String[] {String.valueOf(id)});
            }
            baseObjId = ids.get(0);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveOrUpdate(conditions);
            }
        });
    }

    /**
     * Writes the values of this object's fields that are not at their default (null, 0, false)
     * into every row the conditions match; returns the number of rows changed.
     */
    public synchronized int updateAll(String... conditions) {
        ContentValues values = Tables.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Tables.database(getClass()).update(Tables.name(getClass()), values, Tables.clause(conditions),
                Tables.arguments(conditions));
    }

    public UpdateOrDeleteExecutor updateAllAsync(final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return updateAll(conditions);
            }
        });
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows of the class's table that the conditions match; returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.database(modelClass).delete(Tables.name(modelClass), Tables.clause(conditions),
                Tables.arguments(conditions));
    }

    /** Writes the given column values into the rows the conditions match; returns how many. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Tables.database(modelClass).update(Tables.name(modelClass), values, Tables.clause(conditions),
                Tables.arguments(conditions));
    }
}
