/*
 * Builds SQLite DDL strings from table and column names, giving every column the TEXT type.
 */
package com.belnevex.hudongba.cache2;

import android.database.sqlite.SQLiteDatabase;

public class TableUtil {

    /**
     * Names are inserted as given. For example, createTable(db, "comment", "key", "content") runs
     * CREATE TABLE comment ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT,content TEXT ).
     */
    public static void createTable(SQLiteDatabase db, String tableName, String... columns) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(tableName);
        sql.append(" ( ");
        sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        for (String column : columns) {
            sql.append(column).append(" TEXT,");
        }
        // Removes the comma after the last column.
        sql.deleteCharAt(sql.length() - 1);
        sql.append(" ) ");
        db.execSQL(sql.toString());
    }

    public static void addColumns(SQLiteDatabase db, String tableName, String... columns) {
        for (String column : columns) {
            // One ALTER TABLE statement per column, because SQLite adds only a single column per
            // statement.
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column + " TEXT");
        }
    }
}
