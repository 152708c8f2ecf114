/*
 * Caches one text per key in the "sms_content" table of the CacheV4DBHelper database. The key is
 * type, id and orderBy joined with underscores, built the same way in insert and getContent.
 * insert deletes any rows under the key and then adds one, so each key holds only the last saved
 * content. getContent returns that text or "", and each method opens and closes the database
 * itself.
 */
package com.belnevex.hudongba.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belnevex.hudongba.db.CacheV4DBHelper;

/**
 * @ClassName SmsContentCacheDao
 * @Description 短信内容缓存数据库操作类
 */
public class SmsContentCacheDao {
	private CacheV4DBHelper dbHelper; // 数据库辅助类
	private final String tableName = "sms_content"; // 表名
	private final String contentColumn = "content"; // 短信内容
	private final String keyColumn = "key";//type_ id_orderby
	
	public SmsContentCacheDao(Context context) {
		dbHelper = new CacheV4DBHelper(context);
	}
	/**
	 * 保存或者更新短信通知，只保存最新的一条
	 */
	public void insert(String type,String id,String orderBy,String content) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		//删除同一key下的旧数据
		String key = type + "_" + id + "_" + orderBy;
		// Deleting first, instead of updating, leaves at most one row per key after each insert;
		// on the first save for a key it deletes nothing.
		db.delete(tableName, " " + keyColumn + " = ? ", new String[] {key});
		ContentValues values = new ContentValues();
		values.put(keyColumn, key);
		values.put(contentColumn, content);
		db.insert(tableName, " _id ", values);
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 根据type和id，获取最新的短信通知，一条
	 */
	public String getContent(String type,String id,String orderBy) {
		// Returned unchanged when no row has this key.
		String response = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			String key = type + "_" + id + "_" + orderBy;
			db = dbHelper.getWritableDatabase();
			cursor = db.query(tableName, new String[] { contentColumn },keyColumn + " = ? ",
					new String[] { key}, null, null, null);
			if (cursor.moveToFirst()) {
				response = cursor.getString(cursor.getColumnIndex(contentColumn));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return response;
	}
	
	public void clearContents() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause removes every cached row, for all keys.
		db.delete(tableName, null, null);
		if (db != null) {
			db.close();
		}
	}
	
	
}
