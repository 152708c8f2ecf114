/*
 * Supplies the article editor's image grid, which holds a single add-picture cell. The cell is
 * built once as a grey "+" inside a light grey border sized through HudongbaUtils.dp2px; later
 * calls hand back the recycled view.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 正文编辑器的图片格子。第 0 格是加图格（点它选图，由编辑页的点击监听处理）；后面本应是图库里的网络图片
 * （PhotoEntity），但没有任何文件提供这些图片，所以格子里只有加图格。
 */
public class ArticleImageAdapter extends BaseAdapter {
    private final Context context;

    public ArticleImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one cell, so position is always 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing item, so click handlers must rely on the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // Only one kind of cell exists, so a recycled view is already correct as it stands.
            return convertView;
        }
        TextView addCell = new TextView(context);
        addCell.setText("+");
        // setTextSize without a unit is taken as sp.
        addCell.setTextSize(28);
        addCell.setTextColor(Color.GRAY);
        addCell.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(HudongbaUtils.dp2px(context, 1), Color.LTGRAY);
        addCell.setBackground(border);
        // AbsListView parameters match what a grid expects of its children; the width fills the
        // column.
        addCell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HudongbaUtils.dp2px(context, 72)));
        return addCell;
    }
}
