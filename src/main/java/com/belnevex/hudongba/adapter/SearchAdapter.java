/*
 * Lists search categories as text rows with a divider. The row at selected is coloured blue and
 * the others in the theme colour. Entries flagged isAdd are bound with both label and divider
 * hidden. Selection is read and written only through the getter and setter, and the adapter
 * neither redraws on a change nor handles taps itself.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class SearchAdapter extends BaseListAdapter<SearchEntity, BaseListAdapter.BaseViewHolder> {

    private int selected;


    /**
     * The cast holds because createHolder always returns a SearchHolder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, SearchEntity item) {
        bindItem((SearchHolder) holder, position, item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    public SearchAdapter(Context context) {
        super(context);
    }


    protected SearchHolder createViewHolder(RecyclerHolder holder) {
        return new SearchHolder(holder);
    }

    /**
     * Stores the index only; the owner refreshes the list to repaint.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
    public int getSelected(){
        return selected;
    }

    protected void bindItem(SearchHolder holder, int position, SearchEntity entity) {

        // The else branch makes both views visible again, so a row recycled from an isAdd entry
        // still shows its label.
        if (entity.isAdd) {
            holder.divider.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.VISIBLE);
        }
        holder.label.setText(entity.name);

        // Selection is matched by position, so it follows the index, not the entry, if the list
        // changes.
        if (selected == position) {//如果被选中 显示被选中效果

            holder.label.setTextColor(Color.parseColor("#0099e9"));

        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.theme_color_one));
        }


    }

    /**
     * 加载布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_search;
    }

    class SearchHolder extends BaseViewHolder {

        TextView label;
        View divider;

        public SearchHolder(RecyclerHolder holder) {
            super(holder);
            label = (TextView) holder.findView(R.id.tv_cate);//分类名称控件
            divider = holder.findView(R.id.line);
        }
    }
}
