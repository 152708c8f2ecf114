/*
 * Supplies a grid that is always empty: getCount returns zero, so a grid view never asks for an
 * item or a row.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 正文编辑器的视频格子：图库里已上传的视频（VideoEntity）。没有任何文件提供这些视频（编辑页只给一个
 * Context），所以格子是空的；插入视频走视频地址输入框（VideoInputPopupWindow）。
 */
public class VideoGridAdapter extends BaseAdapter {

    public VideoGridAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // This is reachable only by a direct call, because every position is out of range when
        // there are zero items.
        throw new IndexOutOfBoundsException("no video at " + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new IndexOutOfBoundsException("no video at " + position);
    }
}
