// Stand-in for LitePal's query; see the class comment.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's query (no registry serves LitePal), made by DataSupport.where: order and
 * limit shape it, then find reads the matching rows of a model class's table as objects.
 */
public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;
    private String limit;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL ordering, such as "name desc". */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, limit);
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<T>(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return find(modelClass);
            }
        });
    }

    /** The first row in this query's order, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The last row in this query's order, or null. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, limit);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    public <T> FindExecutor<T> findLastAsync(final Class<T> modelClass) {
        return new FindExecutor<T>(new Callable<T>() {
            @Override
            public T call() {
                return findLast(modelClass);
            }
        });
    }

    public int count(Class<?> modelClass) {
        Cursor cursor = Tables.database(modelClass).query(Tables.name(modelClass), new String[] {"COUNT(*)"},
                Tables.clause(conditions), Tables.arguments(conditions), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private <T> List<T> query(Class<T> modelClass, String rowLimit) {
        // Rows come in the given order, else in the order they were saved.
        Cursor cursor = Tables.database(modelClass).query(Tables.name(modelClass), null, Tables.clause(conditions),
                Tables.arguments(conditions), null, null, orderBy != null ? orderBy : "id", rowLimit);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(Tables.read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
