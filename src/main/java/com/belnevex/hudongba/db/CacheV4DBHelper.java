/*
 * Creates and migrates the template cache SQLite database, whose tables are built by name through
 * TableUtil. A fresh install goes from onCreate to createTables, which builds every table inside
 * one transaction. An existing database goes through onUpgrade, which picks one
 * addPartyFieldsFromN method by its old version. Each of those methods lists every party column
 * that the create statement holds but version N lacked, so one step brings the table straight to
 * the current layout.
 */
package com.belnevex.hudongba.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnevex.hudongba.cache2.TableUtil;

public class CacheV4DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "template_cache.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, so a new
	 * value needs its own branch there and a matching column in createTables.
	 */
	private static final int DB_VERSION = 6;

	public CacheV4DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only one branch runs per upgrade because each migration is cumulative. For example,
		// going from 3 to 6 runs addPartyFieldsFrom3 alone, which passes poster_path,
		// contact_mobile, location_code and refund_state. An old version of 6 or above matches no
		// branch and changes nothing.
		if (oldVersion == 1) {
			db.beginTransaction();// 手动设置开始事务
			addPartyFieldsFrom1(db);
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 2) {
			db.beginTransaction();// 手动设置开始事务
			addPartyFieldsFrom2(db);
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 3) {
			db.beginTransaction();// 手动设置开始事务
			addPartyFieldsFrom3(db);
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 4) {
			db.beginTransaction();// 手动设置开始事务
			addPartyFieldsFrom4(db);
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}else if(oldVersion == 5) {
			db.beginTransaction();// 手动设置开始事务
			addPartyFieldsFrom5(db);
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction();// 处理完成
		}
	}

	/**
	 * Version 1 lacked join_property and pay_item as well as everything version 2 lacked, so this
	 * list is those two names followed by the from-2 list.
	 */
	private void addPartyFieldsFrom1(SQLiteDatabase db) {
		TableUtil.addColumns(db, "party", "join_property");
		TableUtil.addColumns(db, "party", "pay_item");

		TableUtil.addColumns(db, "party", "cate_id");
		TableUtil.addColumns(db, "party", "cate_name");
		TableUtil.addColumns(db, "party", "cate_item_id");
		TableUtil.addColumns(db, "party", "cate_item_name");
		TableUtil.addColumns(db, "party", "poster_path");
		TableUtil.addColumns(db, "party", "contact_mobile");
		TableUtil.addColumns(db, "party", "location_code");
		TableUtil.addColumns(db, "party", "refund_state");

	}
	
	private void addPartyFieldsFrom2(SQLiteDatabase db) {
		//增加新字段 活动分类
		TableUtil.addColumns(db, "party", "cate_id");
		TableUtil.addColumns(db, "party", "cate_name");
		TableUtil.addColumns(db, "party", "cate_item_id");
		TableUtil.addColumns(db, "party", "cate_item_name");
		TableUtil.addColumns(db, "party", "poster_path");
		TableUtil.addColumns(db, "party", "contact_mobile");
		TableUtil.addColumns(db, "party", "location_code");
        TableUtil.addColumns(db, "party", "refund_state");
	}
	
	private void addPartyFieldsFrom3(SQLiteDatabase db) {
		//增加新字段
		TableUtil.addColumns(db, "party", "poster_path");
		TableUtil.addColumns(db, "party", "contact_mobile");
		TableUtil.addColumns(db, "party", "location_code");
        TableUtil.addColumns(db, "party", "refund_state");
	}
	private void addPartyFieldsFrom4(SQLiteDatabase db) {
		TableUtil.addColumns(db, "party", "location_code");
        TableUtil.addColumns(db, "party", "refund_state");
	}
	/**
	 * The last step of the chain, so a database one version behind passes only refund_state.
	 */
	private void addPartyFieldsFrom5(SQLiteDatabase db) {
		TableUtil.addColumns(db, "party", "refund_state");
	}

	private void createTables(SQLiteDatabase db) {

		// The tables are committed only after setTransactionSuccessful, so they are written
		// together. The party column list below must stay the union of every name the upgrade
		// methods pass, or fresh and migrated databases would differ.
		db.beginTransaction();// 手动设置开始事务
		TableUtil.createTable(db, "article", "scene_id", "template_id", "title", "content",
				"image_paths", "image_net_urls", "limited_type", "movies_urls",
				"swfs_urls");
		/*
		 * 登记表属性&支付信息（join_property，pay_item）
		 * 活动分类（cate_id，cate_name，cate_item_id，cate_item_name）
		 */
		TableUtil.createTable(db, "party", "scene_id", "template_id", "title", "content",
				"image_paths", "image_net_urls", "movies_urls", "swfs_urls",
				"start_date", "end_date", "deadline", "join_property_id",
				"join_property_name", "join_property_name_sort",
				"join_fee_name", "join_fee_num", "join_count_limit",
				"person_limit", "limited_type", "join_by_sms", "area",
				"area_details", "join_property","pay_item", "cate_id",
				"cate_name", "cate_item_id", "cate_item_name", "poster_path",
				"contact_mobile","location_code","refund_state");
		TableUtil.createTable(db, "vote", "scene_id", "template_id", "title", "content",
				"result", "image_paths", "image_net_urls", "movies_urls",
				"swfs_urls", "options", "deadline", "limited_type", "kind",
				"choice_text", "choice_count","vote_anonymity");
		// comment and sms_content share a key/content layout, while feedback stores its content
		// against a uid.
		TableUtil.createTable(db, "comment", "key", "content");
		TableUtil.createTable(db, "feedback", "uid", "content");
		TableUtil.createTable(db, "sms_content", "key", "content");
    /*
     * 保存报名选项
     * */
		TableUtil.createTable(db, "join_option", "scene_id", "template_id", "info_type", "j_option", "j_sort",
				"is_select");
		db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
		db.endTransaction();// 处理完成
	}
}
