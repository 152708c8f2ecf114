/*
 * Queries the external audio media store for entries flagged as music, sorted by title. Each row
 * becomes a MusicInfoEntity with an mm:ss time and a converted title used for searching.
 */
package com.belnevex.hudongba.activity.chat;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.api.service.result.entity.MusicInfoEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 读取手机里的音乐（系统媒体库），按标题排序
 */
class AudioLoader {

    /**
     * The column order here fixes the cursor indexes 0 to 6 read in loadAudioList, so reordering
     * one requires changing the other.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA,
    };

    static List<MusicInfoEntity> loadAudioList() {
        List<MusicInfoEntity> list = new ArrayList<>();
        Context context = MainApplication.appContext;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // A null cursor yields an empty list instead of an exception.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                MusicInfoEntity music = new MusicInfoEntity(cursor.getLong(0), cursor.getString(1));
                music.artist = cursor.getString(2);
                music.album = cursor.getString(3);
                music.duration = cursor.getLong(4);
                music.size = cursor.getLong(5);
                music.url = cursor.getString(6);
                // Duration is in milliseconds. For example, 185000 gives 185 seconds, shown as
                // 03:05 because 185 / 60 = 3 and 185 % 60 = 5.
                long seconds = music.duration / 1000;
                music.time = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
                // A null title stores an empty spelling instead of passing null to toPinyin.
                music.allSpelling = music.title == null ? "" : HudongbaUtils.toPinyin(music.title);
                list.add(music);
            }
        }
        return list;
    }
}
