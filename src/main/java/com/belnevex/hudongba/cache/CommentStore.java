/*
 * Keeps comment text in the "comment" table of TemplateCacheHelper's database, one row per
 * composite key. Each method builds the key topId_pid_infoId_type, opens the writable database,
 * runs one query, update, insert or delete, and closes the database before returning. saveComment
 * updates the row when the key exists and inserts a new one otherwise. getComment returns "" when
 * the key has no row.
 */
package com.belnevex.hudongba.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnevex.hudongba.cache2.TemplateCacheHelper;

/**
 * 保持评论的对象
 */
public class CommentStore {
    // 表名，键列，值列
    private final String TABLE = "comment", COL_KEY = "key", COL_VALUE = "content";
    private TemplateCacheHelper dbHelper;

    public CommentStore(Context context) {
        dbHelper = new TemplateCacheHelper(context);
    }

    /**
     * 存储模板
     */
    public void saveComment(String topId, String pid, String infoId, String type, String content) {
        // For example, ("1", "2", "3", "reply") gives "1_2_3_reply". A null part becomes "null",
        // and parts that contain "_" can produce the same key as a different tuple.
        String key = topId + "_" + pid + "_" + infoId + "_" + type;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getWritableDatabase();

            cursor = db.query(TABLE, new String[]{COL_KEY}, " key = ? ", new String[]{key}, null, null,
                    null);

            ContentValues cv = new ContentValues();
            cv.put(COL_KEY, key);
            cv.put(COL_VALUE, content);

            // An existing key is overwritten, so each key holds at most one row written by this
            // method.
            if (cursor.moveToFirst()) {
                db.update(TABLE, cv, " key = ? ", new String[]{key});
            } else {
                // The null-column argument only matters for empty ContentValues. Here cv always
                // has both columns.
                db.insert(TABLE, " _id ", cv);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }

    /**
     * 获得模板
     */
    public String getComment(String topId, String pid, String infoId, String type) {
        String result = "";
        String key = topId + "_" + pid + "_" + infoId + "_" + type;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getWritableDatabase();

            cursor = db.query(TABLE, new String[]{COL_VALUE}, " key = ? ", new String[]{key}, null,
                    null, null);

            if (cursor.moveToFirst()) {
                // If several rows share the key, only the first row returned is read.
                result = cursor.getString(cursor.getColumnIndex(COL_VALUE));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return result;
    }

    /**
     * 删除
     */
    public void deleteComment(String topId, String pid, String infoId, String type) {
        String key = topId + "_" + pid + "_" + infoId + "_" + type;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Deleting a key that has no row is a no-op.
        db.delete(TABLE, " key = ? ", new String[]{key});
        if (db != null)
            db.close();
    }

    /**
     * 清空表
     */
    public void clearComments() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A null where clause removes every row in the table.
        db.delete(TABLE, null, null);
        if (db != null)
            db.close();
    }
}
