/*
 * Creates and migrates the user info SQLite database with four tables built from raw CREATE
 * statements, each keyed by an autoincrement _id. onCreate wraps createTables in one transaction.
 * onUpgrade picks one branch by old version, and each branch hands TableUtil.addColumns every
 * personal_notice column that version lacked, so a single call reaches the current layout.
 */
package com.belnevex.hudongba.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnevex.hudongba.cache2.TableUtil;

public class UserDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "user_info.db";
	private static final int DB_VERSION = 5;

	public UserDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ending the transaction after setTransactionSuccessful commits all four CREATE statements
		// together.
		db.beginTransaction();// 手动设置开始事务
		createTables(db);
		db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction();// 处理完成
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// For example, upgrading from 2 passes eight names, itemtype through notice_name, while
		// from 4 only notice_name is missing. Versions 5 and above match no branch.
		if (oldVersion == 1) {
			db.beginTransaction();// 手动设置开始事务
			TableUtil.addColumns(db, "personal_notice", "user_id","itemtype","group_id","user_head","discuss_content","info_url","user_action_desc","user_nick","notice_name");
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 2) {
			db.beginTransaction();// 手动设置开始事务
			TableUtil.addColumns(db, "personal_notice", "itemtype","group_id","user_head","discuss_content","info_url","user_action_desc","user_nick","notice_name");
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 3) {
			db.beginTransaction();// 手动设置开始事务
			TableUtil.addColumns(db, "personal_notice", "group_id","user_head","discuss_content","info_url","user_action_desc","user_nick","notice_name");
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 4) {
			db.beginTransaction();// 手动设置开始事务
			TableUtil.addColumns(db, "personal_notice", "notice_name");
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}

	}
	
	private void createTables(SQLiteDatabase db) {

		// This column list must keep every name the upgrade branches add, so new and upgraded
		// databases expose the same personal_notice columns.
		db.execSQL("CREATE TABLE personal_notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "content TEXT, time TEXT, serverTime TEXT, user_id TEXT, itemtype TEXT, group_id TEXT, user_head TEXT, discuss_content TEXT, info_url TEXT, user_action_desc TEXT,  user_nick TEXT,  notice_name TEXT)");
		db.execSQL("CREATE TABLE manage_summary (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "id TEXT, infoType Text, summary TEXT)");
        db.execSQL("CREATE TABLE labels (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "labelId TEXT, labelName TEXT, sort TEXT, isShow TEXT)");
		db.execSQL("CREATE TABLE focus_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "imageId TEXT, title TEXT, imageUrl TEXT, sort TEXT, hrefUrl TEXT, code TEXT)");
	}


}
