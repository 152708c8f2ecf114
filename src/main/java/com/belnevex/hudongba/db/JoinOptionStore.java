/*
 * Stores join options per scene and template in the join_option table. queryOptions reads names
 * and selection flags back in sort order, insertOption appends one selected row, and saveOptions
 * replaces the whole set, renumbering the sort values from the list order. Only the name and
 * isSelect of an option are kept.
 */
package com.belnevex.hudongba.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.api.service.result.entity.JoinOptionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个场景和模板保存过的报名项（template_cache.db 的 join_option 表），按 j_sort 排序。
 */
public class JoinOptionStore {

    private final CacheV4DBHelper dbHelper;

    public JoinOptionStore(Context context) {
        dbHelper = new CacheV4DBHelper(context);
    }

    public List<JoinOptionEntity> queryOptions(String sceneId, String templateId) {
        List<JoinOptionEntity> options = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("join_option", new String[]{"j_option", "is_select"},
                "scene_id = ? and template_id = ?", new String[]{sceneId, templateId}, null, null,
                "cast(j_sort as integer) asc");
        try {
            while (cursor.moveToNext()) {
                JoinOptionEntity entity = new JoinOptionEntity();
                entity.name = cursor.getString(0);
                // Only the text "1" reads as selected; anything else, including null, is
                // unselected.
                entity.isSelect = "1".equals(cursor.getString(1));
                options.add(entity);
            }
        } finally {
            cursor.close();
        }
        return options;
    }

    /**
     * Adds a row without removing any others, using the sort value the caller gives, and always
     * marks it selected.
     */
    public void insertOption(String sceneId, String templateId, String name, int sort) {
        ContentValues values = new ContentValues();
        values.put("scene_id", sceneId);
        values.put("template_id", templateId);
        values.put("j_option", name);
        values.put("j_sort", String.valueOf(sort));
        values.put("is_select", "1");
        dbHelper.getWritableDatabase().insert("join_option", null, values);
    }

    /**
     * 整组替换：先删掉这个场景和模板的报名项，再按顺序写入
     */
    public void saveOptions(String sceneId, String templateId, List<JoinOptionEntity> options) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and the inserts commit together. If the block throws before
        // setTransactionSuccessful, endTransaction rolls back and the old set stays. An empty list
        // just clears the pair's options, and a list [a, b, c] is stored with sort values 0, 1 and
        // 2.
        db.beginTransaction();
        try {
            db.delete("join_option", "scene_id = ? and template_id = ?", new String[]{sceneId, templateId});
            for (int index = 0; index < options.size(); index++) {
                ContentValues values = new ContentValues();
                values.put("scene_id", sceneId);
                values.put("template_id", templateId);
                values.put("j_option", options.get(index).name);
                values.put("j_sort", String.valueOf(index));
                values.put("is_select", options.get(index).isSelect ? "1" : "0");
                db.insert("join_option", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
