/*
 * Saves and loads publish-page drafts in SQLite through CacheV4DBHelper. Each saveDraft overload
 * serializes its entity to JSON with fastjson and replaces the row for its scene and template in
 * that kind's table. getDraft searches the tables in turn and parses the first hit back into the
 * matching class. Delete and clear act on all three tables, and save, load, query, queryDraft and
 * delete pass straight through to these methods.
 */
package com.belnevex.hudongba.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.VoteEntity;

import com.alibaba.fastjson.JSON;

/**
 * 发布页的草稿：活动、投票、文章各存在自己的表里（template_cache.db 的 party、vote、article），
 * 一个场景和模板只留一份，整份草稿以 json 存在 content 列。
 */
public class DraftStore {

    /**
     * TABLES and TYPES line up by index, and the saveDraft overloads pass that index: 0 for party,
     * 1 for vote, 2 for article.
     */
    private static final String[] TABLES = {"party", "vote", "article"};
    private static final Class<?>[] TYPES = {PartyEntity.class, VoteEntity.class, ArticleEntity.class};

    private final CacheV4DBHelper dbHelper;

    public DraftStore(Context context) {
        dbHelper = new CacheV4DBHelper(context);
    }

    /**
     * 打开数据库，没有时建表
     */
    public void init() {
        dbHelper.getWritableDatabase();
    }

    private void put(int table, String sceneId, String templateId, String title, Object entity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting first keeps at most one row per scene and template in a table, so saving twice
        // for the same pair leaves only the second save.
        db.delete(TABLES[table], "scene_id = ? and template_id = ?", new String[]{sceneId, templateId});
        ContentValues values = new ContentValues();
        values.put("scene_id", sceneId);
        values.put("template_id", templateId);
        values.put("title", title);
        values.put("content", JSON.toJSONString(entity));
        db.insert(TABLES[table], null, values);
    }

    public void saveDraft(PartyEntity entity) {
        put(0, entity.scene_id, entity.template_id, entity.title, entity);
    }

    public void saveDraft(VoteEntity entity) {
        put(1, entity.scene_id, entity.template_id, entity.title, entity);
    }

    public void saveDraft(ArticleEntity entity) {
        put(2, entity.scene_id, entity.template_id, entity.title, entity);
    }

    public void save(PartyEntity entity) {
        saveDraft(entity);
    }

    /**
     * 场景和模板的草稿（活动、投票或文章，看保存的是哪种），没有时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getDraft(String sceneId, String templateId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Tables are tried in the order party, vote, article, so if one scene and template had
        // rows in two tables, the earlier table wins. The cast is unchecked: a caller expecting
        // PartyEntity when a vote was stored gets a ClassCastException where it assigns the
        // result.
        for (int table = 0; table < TABLES.length; table++) {
            Cursor cursor = db.query(TABLES[table], new String[]{"content"}, "scene_id = ? and template_id = ?",
                    new String[]{sceneId, templateId}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return (T) JSON.parseObject(cursor.getString(0), TYPES[table]);
                }
            } finally {
                // The cursor is closed even when a match returns from inside the try.
                cursor.close();
            }
        }
        return null;
    }

    public <T> T load(String sceneId, String templateId) {
        return getDraft(sceneId, templateId);
    }

    public <T> T query(String sceneId, String templateId) {
        return getDraft(sceneId, templateId);
    }

    public <T> T queryDraft(String sceneId, String templateId) {
        return getDraft(sceneId, templateId);
    }

    public void deleteDraft(String sceneId, String templateId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, "scene_id = ? and template_id = ?", new String[]{sceneId, templateId});
        }
    }

    public void delete(String sceneId, String templateId) {
        deleteDraft(sceneId, templateId);
    }

    /**
     * 清空全部草稿
     */
    public void clear() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (String table : TABLES) {
            db.delete(table, null, null);
        }
    }
}
