/*
 * Shows chat image messages in a swipeable ViewPager. setPhotos may run before or after the view
 * exists, because the list and the start position are kept in fields and applied when the pager is
 * built.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.activity.chat.netease.adapter.LivePhotoPagerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天图片的翻页预览，点图片返回
 */
public class LiveImagePagerFragment extends Fragment {

    private ViewPager viewPager;
    /**
     * One list instance serves the fragment's whole life, and the adapter receives this same
     * object, so setPhotos refills it in place.
     */
    private final List<HistoryListModel> photos = new ArrayList<>();
    private int currentItem;
    private LivePhotoPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        // A generated id gives the pager a unique view id in the hierarchy.
        viewPager.setId(View.generateViewId());
        // 长按图片不做处理
        adapter = new LivePhotoPagerAdapter(Glide.with(inflater.getContext()), photos, position -> {
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        return viewPager;
    }

    /**
     * @param photos  图片消息
     * @param current 先显示的位置
     */
    public void setPhotos(List<HistoryListModel> photos, int current) {
        this.photos.clear();
        this.photos.addAll(photos);
        currentItem = current;
        // Before onCreateView the adapter is null, so only the fields change here and onCreateView
        // applies them later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(current);
        }
    }
}
