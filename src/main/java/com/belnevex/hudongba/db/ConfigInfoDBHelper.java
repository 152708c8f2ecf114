/*
 * Creates the config info SQLite database at version 1 with five list tables built through
 * TableUtil, each carrying a sort_no column and its own timestamp column.
 */
package com.belnevex.hudongba.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnevex.hudongba.cache2.TableUtil;

public class ConfigInfoDBHelper extends SQLiteOpenHelper  {

	private static final String DB_NAME = "config_info.db";
	private static final int DB_VERSION = 1;

	public ConfigInfoDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These tables are created without an explicit transaction, unlike in the other helpers.
		TableUtil.createTable(db, "category_list", "category_id", "category_image_url",
				"category_name", "sort_no", "category_timestamp");

		TableUtil.createTable(db, "recommend_list", "info_id", "info_type", "info_title",
				"info_image_url", "sort_no", "recommend_timestamp");

		TableUtil.createTable(db, "area_list", "area_id", "area_name", "sort_no",
				"area_timestamp", "area_is_current");
		
		TableUtil.createTable(db,"advert_list","advert_id","advert_name","advert_comment","advert_image_url","advert_url","sort_no","advert_timestamp");
		
		TableUtil.createTable(db, "post_scene_list", "scene_id", "scene_name", "scene_comment", "scene_image_url",
			 	"template_id", "sort_no", "scene_timestamp","have_cache");
	}

	/**
	 * While the version stays at 1, SQLiteOpenHelper never calls this. Raising DB_VERSION needs
	 * migration steps here, because this class adds no columns to existing tables anywhere else.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


}
