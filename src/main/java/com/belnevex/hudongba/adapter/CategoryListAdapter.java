/*
 * Backs the category filter list with one text row per HomeCateItemEntity. It also owns createRow,
 * the row factory AreaListAdapter uses. getView reuses a recycled TextView and resets only its
 * text.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.HomeCateItemEntity;

import java.util.List;

/**
 * 分类筛选列表：每行显示一个分类名。
 */
public class CategoryListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stored as given; a null list counts as empty.
     */
    private final List<HomeCateItemEntity> categories;

    public CategoryListAdapter(Context context, List<HomeCateItemEntity> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is replaced by a fresh row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow(context);
        row.setText(categories.get(position).category_name);
        return row;
    }

    /** 一行筛选项：左对齐的 15sp 深色文字，上下留白。 */
    static TextView createRow(Context context) {
        TextView row = new TextView(context);
        // Padding is given in dp and scaled by the screen density, truncated to whole pixels.
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = (int) (15 * density);
        // At density 1.5, 15 and 12 become 22 and 18 pixels (22.5 truncates to 22); at 2.0 they
        // become 30 and 24.
        int vertical = (int) (12 * density);
        row.setPadding(horizontal, vertical, horizontal, vertical);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Opaque dark grey: 0xFF is full alpha and 333333 the RGB value.
        row.setTextColor(0xFF333333);
        // Full width, with the height set by the text and padding.
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
