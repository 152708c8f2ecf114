/*
 * Filters AudioSelecterActivity.musicList on each edit of the search box and shows the matches in
 * the search list, hiding that list when nothing matches.
 */
package com.belnevex.hudongba.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.api.service.result.entity.MusicInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 按标题、歌手或标题拼音搜索已读出的音乐
 */
class SearchTextWatcher implements TextWatcher {

    final AudioSelecterActivity activity;

    SearchTextWatcher(AudioSelecterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming and lower-casing with Locale.ROOT makes " AB " match a title "xaby", because
        // all compared text is lower-cased the same way.
        String keyword = s.toString().trim().toLowerCase(Locale.ROOT);
        List<MusicInfoEntity> result = new ArrayList<>();
        // A blank keyword, or a list that has not loaded yet, gives an empty result, which hides
        // the search list.
        if (!keyword.isEmpty() && activity.musicList != null) {
            for (MusicInfoEntity music : activity.musicList) {
                if (contains(music.title, keyword) || contains(music.artist, keyword) || contains(music.allSpelling, keyword)) {
                    result.add(music);
                }
            }
        }
        activity.searchAdapter.setData(result);
        activity.searchRecyclerView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Null fields, such as a missing artist, never match.
     */
    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }
}
