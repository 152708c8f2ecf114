/*
 * Stores notices for users in the "personal_notice" table of the UserDBHelper database, in two
 * shapes that share the table. ResultPersonalNoticeEntity fills five base columns, and
 * NoticeGroupEntity fills the same five plus a group id and six display columns. Each batch insert
 * compiles one INSERT, rebinds it for every entity and runs the whole list in one transaction.
 * Reads filter by user id, and for group notices also by group id, then sort by the time column
 * descending. Each read copies the row's _id into itemId, which deleteNotice and deleteGroupNotice
 * take back to remove a single row. Every method opens and closes the database itself.
 */
package com.belnevex.hudongba.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.api.service.result.entity.NoticeGroupEntity;
import app.api.service.result.entity.ResultPersonalNoticeEntity;

import com.belnevex.hudongba.db.UserDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PersonalNoticeDao
 * @Description 个人通知数据库操作类
 */
public class PersonalNoticeDao {
	private UserDBHelper dbHelper; // 数据库辅助类
	private final String tableName = "personal_notice"; // 表名
	private final String contentColumn = "content"; // 通知内容
	private final String timeColumn = "time"; // 通知时间
	private final String serverTimeColumn = "serverTime"; // 服务器返回的时间戳
	private final String itemTypeColumn = "itemtype"; // 通知的类型
	private final String userIdColumn = "user_id"; // 用户id
	private final String  idColumn= "_id";//id
	private final String  groupIdColumn= "group_id"; //组织id
	private final String  userHeadColumn= "user_head"; //用户头像url
	private final String  discussContentColumn= "discuss_content"; //讨论内容题目
	private final String  infoUrlColumn= "info_url"; //信息url
	private final String  userActionDescColumn= "user_action_desc";// 描述
	private final String  userNickColumn= "user_nick";//用户昵称
	private final String  noticeNameColumn= "notice_name";//信息名称

	public PersonalNoticeDao(Context context) {
		dbHelper = new UserDBHelper(context);
	}

	/**
	 * 存储多条个人通知
	 *
	 * @param noticeEntityList
	 *            个人通知实体的集合
	 */
	public void insertNotices(List<ResultPersonalNoticeEntity> noticeEntityList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The statement is compiled once outside the loop; the column order here fixes the
		// placeholder indexes 1 to 5 bound below.
		SQLiteStatement stat = db.compileStatement("INSERT INTO " + tableName + " ( "
				+ contentColumn + ", " + timeColumn + ", " + serverTimeColumn + ", " + userIdColumn + ", "
				+ itemTypeColumn + " ) VALUES (?, ?, ?, ?, ?)");
		// Rows are committed only when setTransactionSuccessful is reached; if any insert throws,
		// endTransaction rolls back the whole list. An empty list commits nothing, and a null list
		// throws from the loop while the finally block still ends the transaction and closes.
		db.beginTransaction();
		try {
		for (ResultPersonalNoticeEntity notice : noticeEntityList) {
			// A missing (null) field is stored as NULL, so getNotices reads it back as null.
			DatabaseUtils.bindObjectToProgram(stat, 1, notice.content); // 通知的内容
			DatabaseUtils.bindObjectToProgram(stat, 2, notice.time); // 通知的创建时间
			DatabaseUtils.bindObjectToProgram(stat, 3, notice.serverTime); // 服务器返回的时间戳
			DatabaseUtils.bindObjectToProgram(stat, 4, notice.userId); // 通知的对应用户
			DatabaseUtils.bindObjectToProgram(stat, 5, notice.itemType); // 通知的类型
			// All five indexes are rebound on every pass, so no value from the previous entity
			// carries over into this insert.
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
		// The transaction is ended before the statement and the database are closed.
		db.endTransaction();
		stat.close();
		if (db != null) {
			db.close();
		}
		}
	}

	/**
	 * save group notice list
	 * @param noticeEntityList entity list to save
	 */
	public void insertGroupNotices(List<NoticeGroupEntity> noticeEntityList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Twelve placeholders, numbered 1 to 12 in the order of the columns listed here.
		SQLiteStatement stat = db.compileStatement("INSERT INTO " + tableName + " ( "
				+ contentColumn + ", " + timeColumn + ", " + serverTimeColumn + ", " + userIdColumn + ", "
				+ itemTypeColumn + ", "+groupIdColumn+", "+ userHeadColumn+", "+discussContentColumn+", "+
				infoUrlColumn+", "+userActionDescColumn+", "+userNickColumn+", "+noticeNameColumn
				+" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		db.beginTransaction();
		try {
		for (NoticeGroupEntity notice : noticeEntityList) {
			DatabaseUtils.bindObjectToProgram(stat, 1, notice.content); // 通知的内容
			// create_date and notice_type go into the shared time and itemtype columns;
			// getGroupNotices maps them back to the same fields.
			DatabaseUtils.bindObjectToProgram(stat, 2, notice.create_date); // 通知的创建时间
			DatabaseUtils.bindObjectToProgram(stat, 3, notice.serverTime); // 服务器返回的时间戳
			DatabaseUtils.bindObjectToProgram(stat, 4, notice.userId); // 通知的对应用户
			DatabaseUtils.bindObjectToProgram(stat, 5, notice.notice_type); // 通知的类型
			// group_id is what getGroupNotices and the group deletes filter on. Rows from
			// insertNotices do not set it and get the column default, and a NULL group_id never
			// equals a string under "= ?".
			DatabaseUtils.bindObjectToProgram(stat, 6, notice.groupid); //组织id
			DatabaseUtils.bindObjectToProgram(stat, 7, notice.user_head); //用户头像url
			DatabaseUtils.bindObjectToProgram(stat, 8, notice.discuss_content);//讨论内容题目
			DatabaseUtils.bindObjectToProgram(stat, 9, notice.info_url);//信息url
			DatabaseUtils.bindObjectToProgram(stat, 10, notice.user_action_desc);//描述
			DatabaseUtils.bindObjectToProgram(stat, 11, notice.user_nick);//用户昵称
			DatabaseUtils.bindObjectToProgram(stat, 12, notice.notice_name);//信息名称
			stat.executeInsert();
		}
		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		stat.close();
		if (db != null) {
			db.close();
		}
		}
	}
	
	/**
	 * 删除所有个人通知
	 */
	public void clearNotices() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// With no where clause, this removes the notices of every user, group rows included.
		db.delete(tableName, null, null);
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 获取个人通知
	 * @param id   用户id
	 */
	public List<ResultPersonalNoticeEntity> getNotices(String id) {
		List<ResultPersonalNoticeEntity> result = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Filters only on user_id, so group notices saved for the same user are returned too,
			// with just the base columns read.
			cursor = db.query(tableName, new String[] { idColumn, contentColumn, timeColumn, serverTimeColumn, userIdColumn,
					itemTypeColumn }, userIdColumn + " = ? ", new String[] { id },
					null, null, " " + timeColumn + " DESC ");
			if (cursor != null) {
				// moveToNext starts before the first row, so each row is read once; no match
				// leaves the list empty, never null.
				while (cursor.moveToNext()) {
					ResultPersonalNoticeEntity entity = new ResultPersonalNoticeEntity();
					// The row's _id becomes itemId, the value deleteNotice expects.
					entity.itemId = cursor.getString(cursor.getColumnIndex(idColumn));
					entity.content = cursor.getString(cursor.getColumnIndex(contentColumn));
					entity.time = cursor.getString(cursor.getColumnIndex(timeColumn));
					entity.serverTime = cursor.getString(cursor.getColumnIndex(serverTimeColumn));
					entity.userId = cursor.getString(cursor.getColumnIndex(userIdColumn));
					entity.itemType = cursor.getString(cursor.getColumnIndex(itemTypeColumn));
					result.add(entity);
				}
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
	 * 获取个人通知  for group
	 * @param userid   用户id
	 * @param groupid  聊天组id
	 */
	public List<NoticeGroupEntity> getGroupNotices(String userid,String groupid) {
		List<NoticeGroupEntity> result = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Both user_id and group_id must match. Rows come back sorted by the time column
			// descending, as SQLite compares the stored values.
			cursor = db.query(tableName, new String[]{idColumn, contentColumn,
							timeColumn, serverTimeColumn, userIdColumn,
							itemTypeColumn,groupIdColumn, userHeadColumn,
							discussContentColumn, infoUrlColumn, userActionDescColumn,
							userNickColumn,noticeNameColumn}, userIdColumn + " = ?" +
							" and " + groupIdColumn + " = ? ",
					new String[]{userid, groupid},
					null, null, " " + timeColumn + " DESC ");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					NoticeGroupEntity entity = new NoticeGroupEntity();
					entity.itemId = cursor.getString(cursor.getColumnIndex(idColumn));
					entity.content = cursor.getString(cursor.getColumnIndex(contentColumn));
					// Reverses the column mapping of insertGroupNotices: time fills create_date
					// and itemtype fills notice_type.
					entity.create_date = cursor.getString(cursor.getColumnIndex(timeColumn));
					entity.serverTime = cursor.getString(cursor.getColumnIndex(serverTimeColumn));
					entity.userId = cursor.getString(cursor.getColumnIndex(userIdColumn));
					entity.notice_type = cursor.getString(cursor.getColumnIndex(itemTypeColumn));
					entity.groupid = cursor.getString(cursor.getColumnIndex(groupIdColumn));
					entity.user_head = cursor.getString(cursor.getColumnIndex(userHeadColumn));
					entity.discuss_content = cursor.getString(cursor.getColumnIndex(discussContentColumn));
					entity.info_url = cursor.getString(cursor.getColumnIndex(infoUrlColumn));
					entity.user_action_desc = cursor.getString(cursor.getColumnIndex(userActionDescColumn));
					entity.user_nick = cursor.getString(cursor.getColumnIndex(userNickColumn));
					entity.notice_name = cursor.getString(cursor.getColumnIndex(noticeNameColumn));
					result.add(entity);
				}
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
	 * 删除个人通知
	 * @param itemId   item的id
	 */
	public void deleteNotice(String itemId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes the row whose _id equals itemId; an unknown id deletes nothing.
		db.delete(tableName, " " + idColumn + " = ? ", new String[] { itemId });
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 删除个人通知  for group
	 * @param itemId   item的id
	 * @param groupid  聊天组id
	 */
	public void deleteGroupNotice(String itemId,String groupid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Both the id and the group must match, so a row with that id in another group, or with no
		// group, is kept.
		db.delete(tableName, " " + idColumn + " = ? and " + groupIdColumn
				+" = ? ", new String[] { itemId, groupid });
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 删除某用户下的所有个人通知
	 * @param userId   用户id
	 */
	public void deleteNoticesByUser(String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Matches on user_id alone, so this also removes the user's group notices.
		db.delete(tableName, userIdColumn + " = ? ", new String[] { userId });
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * 删除某用户下的所有个人通知  for group
	 * @param userId   用户id
	 * @param groupid  聊天组id
	 */
	public void deleteGroupNoticesByUser(String userId,String groupid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only this user's rows in the given group are removed; other groups of the same user
		// stay.
		db.delete(tableName, userIdColumn + " = ? and " + groupIdColumn+" = ? ",
				new String[] { userId,groupid });
		if (db != null) {
			db.close();
		}
	}
}
