/*
 * Receives the loaded device music list, fills the list adapter and keeps the list on
 * AudioSelecterActivity as the source that SearchTextWatcher filters. On an error it shows the
 * empty view instead.
 */
package com.belnevex.hudongba.activity.chat;

import android.view.View;

import app.api.service.result.entity.MusicInfoEntity;

import com.belnevex.hudongba.adapter.MusicInfoAdapter;

import java.util.List;

import rx.Subscriber;

/**
 * 音乐列表读完后显示到列表，并留给搜索使用
 */
class AudioListSubscriber extends Subscriber<List<MusicInfoEntity>> {

    final AudioSelecterActivity activity;
    final MusicInfoAdapter adapter;

    AudioListSubscriber(AudioSelecterActivity activity, MusicInfoAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onNext(List<MusicInfoEntity> list) {
        activity.dismissLoadingDialog();
        // Stored for SearchTextWatcher, which filters activity.musicList on each edit of the
        // search box.
        activity.musicList = list;
        adapter.setData(list);
        activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissLoadingDialog();
        // On failure musicList keeps its previous value, so search still runs on any earlier
        // result.
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
