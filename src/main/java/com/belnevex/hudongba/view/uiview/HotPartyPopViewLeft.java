/*
 * Shows the category filter list of a popup and reports a tapped category to a
 * CategorySelectListener. Construction builds nothing; setCategories stores the list and runs
 * initView, which inflates layout_hotparty_left once, empties its list container and appends, for
 * each category, a row made by CategoryListAdapter followed by a one-pixel divider. A tap stores
 * the category name in selected and forwards id and name to the listener. The popup show and hide
 * hooks are empty.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.result.entity.HomeCateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.CategoryListAdapter;

import java.util.List;

/**
 * 热门聚会 左边的列表 筛选
 */
public class HotPartyPopViewLeft extends RelativeLayout implements PopupLifecycle {

    private CategoryListAdapter adapter;
    private Context context;
    /**
     * Null until setCategories; initView iterates over it, so that call must come first.
     */
    List<HomeCateItemEntity> categories=null;
    private CategorySelectListener listener;
    private String selected="";
    public  String getSelected(){
        return this.selected;
    }
    /**
     * Returns the stored value, so setting and reading can be chained.
     */
    public  String setSelected(String select){
        this.selected=select;
        return this.selected;
    }

    public HotPartyPopViewLeft(Context context) {
        super(context);
    }

    public HotPartyPopViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HotPartyPopViewLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCategories(List<HomeCateItemEntity> categories) {
        this.categories = categories;
        // Calling it again with another list replaces all rows, because initView clears the
        // container before adding.
        initView(getContext());

    }

    private void initView(Context context) {

        this.context = context;

        // The inflater is fetched and the layout added only while the container is missing, so
        // across calls the layout is attached to this view once.
        if (findViewById(R.id.layout_pop_list) == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayoutInflater.inflate(R.layout.layout_hotparty_left, this, true);
        }

        LinearLayout listView = (LinearLayout) findViewById(R.id.layout_pop_list);
        // A new adapter is made per call, bound to the list just passed in.
        adapter = new CategoryListAdapter(context, categories);
        listView.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            // getView gets no convert view and no parent, so every row is a new view placed
            // directly into the LinearLayout rather than a ListView.
            View item = adapter.getView(i, null, null);
            listView.addView(item);
            // Captured per iteration, so each row's handler reports its own category rather than
            // the loop's last one.
            final HomeCateItemEntity category = categories.get(i);
            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing. selected keeps the name, not the id.
                    if (listener != null) {
                        selected = category.category_name;
                        listener.onCategorySelected(category.category_id,category.category_name);
                    }

                }
            });
            //加一个分割线
            View divider=new View(this.context);
            divider.setBackgroundColor(
                    this.context.getResources().getColor(R.color.buttom_bar_divider));
            // Full width and a height of 1 pixel, not dp, so the divider is one physical pixel at
            // any density.
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,1));
            listView.addView(divider);
        }
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Both arguments come straight from the tapped HomeCateItemEntity.
     */
    public interface CategorySelectListener {

        void onCategorySelected(String categoryId, String categoryName);

    }
}
