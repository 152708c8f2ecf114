/*
 * SQLite helper for template_cache.db at schema version 6. On first open, onCreate builds seven
 * tables inside one transaction. On upgrade, onUpgrade adds to the party table the columns
 * introduced since the stored version. Each addVn method lists every column from version n up to
 * 6, so one call brings party to the current schema. The article, vote and other tables are never
 * altered here.
 */
package com.belnevex.hudongba.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TemplateCacheHelper extends SQLiteOpenHelper {

    public TemplateCacheHelper(Context context) {
        // Raising this number makes SQLiteOpenHelper call onUpgrade for databases created at a
        // lower version.
        super(context, "template_cache.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //老版本更新到新版本
        if (oldVersion == 1) {
            db.beginTransaction();
            addV2Columns(db);
            db.setTransactionSuccessful();
            db.endTransaction();

        } else if (oldVersion == 2) {
            db.beginTransaction();
            addV3Columns(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } else if (oldVersion == 3) {

            db.beginTransaction();
            addV4Columns(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } else if (oldVersion == 4) {
            db.beginTransaction();
            addV5Columns(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        } else if (oldVersion == 5) {
            db.beginTransaction();
            addV6Columns(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    /**
     * Ten columns: join_property and pay_item first, then the same eight that addV3Columns adds.
     */
    private void addV2Columns(SQLiteDatabase db) {
        TableUtil.addColumns(db, "party", "join_property");
        TableUtil.addColumns(db, "party", "pay_item");
        TableUtil.addColumns(db, "party", "cate_id");
        TableUtil.addColumns(db, "party", "cate_name");
        TableUtil.addColumns(db, "party", "cate_item_id");
        TableUtil.addColumns(db, "party", "cate_item_name");
        TableUtil.addColumns(db, "party", "poster_path");//海报
        TableUtil.addColumns(db, "party", "contact_mobile");//联系人电话
        TableUtil.addColumns(db, "party", "location_code"); //参加定位code
        TableUtil.addColumns(db, "party", "refund_state"); //参加退款字段
    }

    private void addV3Columns(SQLiteDatabase db) {
        TableUtil.addColumns(db, "party", "cate_id");
        TableUtil.addColumns(db, "party", "cate_name");
        TableUtil.addColumns(db, "party", "cate_item_id");
        TableUtil.addColumns(db, "party", "cate_item_name");
        TableUtil.addColumns(db, "party", "poster_path");//海报
        TableUtil.addColumns(db, "party", "contact_mobile");//联系人电话
        TableUtil.addColumns(db, "party", "location_code"); //参加定位code
        TableUtil.addColumns(db, "party", "refund_state"); //参加退款字段

    }

    private void addV4Columns(SQLiteDatabase db) {
        TableUtil.addColumns(db, "party", "poster_path");//海报
        TableUtil.addColumns(db, "party", "contact_mobile");//联系人电话
        TableUtil.addColumns(db, "party", "location_code"); //参加定位code
        TableUtil.addColumns(db, "party", "refund_state"); //参加退款字段
    }

    private void addV5Columns(SQLiteDatabase db) {
        TableUtil.addColumns(db, "party", "location_code"); //参加定位code
        TableUtil.addColumns(db, "party", "refund_state"); //参加退款字段
    }

    private void addV6Columns(SQLiteDatabase db) {
        TableUtil.addColumns(db, "party", "refund_state"); //参加退款字段
    }

    /**
     * Runs inside a transaction that commits only once setTransactionSuccessful has been called,
     * so a failure in any createTable leaves none of the tables in place. The party column list
     * here must stay equal to the union of the columns added by the addVn methods, or fresh and
     * upgraded databases would differ.
     */
    private void createTables(SQLiteDatabase db) {
        db.beginTransaction();
        TableUtil.createTable(db, "article",
                "scene_id", "template_id",
                "title", "content",
                "image_paths", "image_net_urls",
                "limited_type", "movies_urls",
                "swfs_urls");
        TableUtil.createTable(db, "party",
                "scene_id", "template_id",
                "title", "content",
                "image_paths", "image_net_urls",
                "movies_urls", "swfs_urls",
                "start_date", "end_date",
                "deadline", "join_property_id",
                "join_property_name", "join_property_name_sort",
                "join_fee_name", "join_fee_num",
                "join_count_limit", "person_limit",
                "limited_type", "join_by_sms",
                "area", "area_details",
                "join_property", "pay_item",
                "cate_id", "cate_name",
                "cate_item_id", "cate_item_name",
                "poster_path", "contact_mobile",
                "location_code", "refund_state");
        TableUtil.createTable(db, "vote",
                "scene_id", "template_id",
                "title", "content", "result",
                "image_paths", "image_net_urls",
                "movies_urls", "swfs_urls",
                "options",
                "deadline",
                "limited_type", "kind",
                "choice_text", "choice_count", "vote_anonymity");
        TableUtil.createTable(db, "comment",
                "key", "content");
        TableUtil.createTable(db, "feedback",
                "uid", "content");
        TableUtil.createTable(db, "sms_content",
                "key", "content");
        TableUtil.createTable(db, "join_option",
                "scene_id", "template_id", "info_type",
                "j_option", "j_sort", "is_select");
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
