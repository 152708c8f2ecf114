/*
 * Caches comment JSON in the "comment" table of the CacheV4DBHelper database, with one row per key
 * built by joining type, objectId, offset and orderBy with underscores. saveComment looks the key
 * up first and then updates or inserts, so saving the same key again replaces its content instead
 * of adding a row. getComment returns the stored text, or "" when the key has no row. Each method
 * opens the database, runs its statement and closes it before returning.
 */
package com.belnevex.hudongba.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnevex.hudongba.db.CacheV4DBHelper;

/**
 * 评论内容缓存，以 type_objectId_offset_orderBy 为key缓存对应的json内容
 */
public class CommentCacheDao {
	private CacheV4DBHelper dbHelper;// 数据库操作工具
	private final String tableName = "comment";// 表名
	private final String keyColumn = "key";// key
	private final String contentColumn = "content";// 评论内容缓存字段
	
	public CommentCacheDao(Context context) {
		dbHelper = new CacheV4DBHelper(context);
	}

	/**
	 * 保存或更新评论内容
	 * @param type 计数类型
	 * @param objectId 对象id
	 * @param offset 偏移值
	 * @param orderBy 排序类型
	 * @param json 评论内容，json
	 */
	public void saveComment(String type,String objectId,String offset,String orderBy,String json) {
		// Example: type "a", objectId "12", offset "0", orderBy "1" give "a_12_0_1"; a null
		// argument is concatenated as the text "null".
		String key = type + "_" + objectId + "_" + offset + "_" + orderBy;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Only the key column is read, because the cursor is used just to test whether a row
			// for this key exists.
			cursor = db.query(tableName, new String[] { keyColumn }, " " + keyColumn + " = ? ", new String[] { key },
					null, null, null);
			ContentValues values = new ContentValues();
			values.put(keyColumn, key);
			values.put(contentColumn, json);
			// A first row means the key is stored, so update rewrites every row with that key;
			// otherwise insert adds one, with " _id " as the null-column hack that SQLite needs
			// only for an empty values set.
			if (cursor.moveToFirst()) {
				db.update(tableName, values, " " + keyColumn + " = ? ", new String[] { key });
			} else {
				db.insert(tableName, " _id ", values);
			}
		} finally {
			// Runs even when the query or write throws; the null checks cover a failure before the
			// cursor or database was assigned.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 获取评论内容
	 * @param type 计数类型
	 * @param objectId 对象id
	 * @param offset 偏移值
	 * @param orderBy 排序类型
	 * @return 缓存内容json，如果没有则返回空字符串
	 */
	public String getComment(String type,String objectId,String offset,String orderBy) {
		String key = type + "_" + objectId + "_" + offset + "_" + orderBy;
		// Stays "" when no row matches; a stored NULL content comes back as null from getString.
		String result = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.query(tableName, new String[] { contentColumn }, " " + keyColumn + " = ? ",
					new String[] { key }, null, null, null);
			if (cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndex(contentColumn));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	/**
	 * 删除缓存内容
	 * @param type 计数类型
	 * @param objectId 对象id
	 * @param offset 偏移值
	 * @param orderBy 排序类型
	 */
	public void deleteComment(String type,String objectId,String offset,String orderBy) {
		String key = type + "_" + objectId + "_" + offset + "_" + orderBy;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deletes every row with this key; a key with no rows is not an error.
		db.delete(tableName, " " + keyColumn + " = ? ", new String[] { key });
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 删除所有评论缓存内容
	 */
	public void clearComments() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(tableName, null, null);
		if (db != null) {
			db.close();
		}
	}
}
