/*
 * Shows a fixed palette of text colors in a RecyclerView, drawing each entry as a CircleView.
 * loadColors hands the Integer list to setData, newViewHolder builds a ColorViewHolder, and
 * bindItem casts each item and sizes its circle, so the entry whose value equals selectedColor is
 * drawn larger than the rest. setSelectedColor only stores the new value and does not redraw the
 * rows itself.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.uiview.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色栏
 */

public class RichTextColorAdapter extends BaseRecylerAdapter {

    private int itemWidth;
    private int selectedSize;
    private int normalSize;

    public RichTextColorAdapter(Context context) {
        super(context);
        // Seven items share the first entry of getScreenSize() after 55dp is taken off, and
        // integer division drops the remainder. For example, 1080px with 55dp as 165px gives 915 /
        // 7 = 130px per item.
        itemWidth = (CommonUtils.getScreenSize()[0] - CommonUtils.dpToPx(context, 55.0)) / 7;
        selectedSize = CommonUtils.dpToPx(context, 25.0);
        normalSize = CommonUtils.dpToPx(context, 15.0);
    }

    /**
     * Starts as black, which is in the palette, so black is drawn large on the first bind. The
     * check uses equals, so every palette entry with the same value is drawn large.
     */
    public Integer selectedColor = Color.parseColor("#000000");

    public void loadColors() {

        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#995200"));
        list.add(Color.parseColor("#c00000"));
        list.add(Color.parseColor("#ff0000"));
        list.add(Color.parseColor("#f06a00"));
        list.add(Color.parseColor("#ff9500"));
        list.add(Color.parseColor("#e6b800"));
        list.add(Color.parseColor("#ffff00"));
        list.add(Color.parseColor("#92d050"));
        list.add(Color.parseColor("#00b050"));
        list.add(Color.parseColor("#00b0f0"));
        list.add(Color.parseColor("#009fb8"));
        list.add(Color.parseColor("#0070c0"));
        list.add(Color.parseColor("#e6b800"));
        list.add(Color.parseColor("#ff9500"));
        list.add(Color.parseColor("#002060"));
        list.add(Color.parseColor("#7030a0"));
        list.add(Color.parseColor("#000000"));
        list.add(Color.parseColor("#999999"));
        list.add(Color.parseColor("#c0c0c0"));

        // Entries keep the order added here, which is the order they appear in the row.
        setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rich_text;
    }

    protected ColorViewHolder setOnItemClickListener(ViewFinder finder) {
        return new ColorViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        bindColorItem((ColorViewHolder) holder, position, (Integer) item);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    protected void bindColorItem(ColorViewHolder holder, int position,
                                 Integer color) {
        // The border and white outer ring are set on every bind because holders are reused across
        // positions.
        holder.colorView.setInnerColor(color);
        holder.colorView.setBorderWidth(CommonUtils.dpToPx(context, 1.0));
        holder.colorView.setOuterColor(context.getResources().getColor(R.color.white));

        // Resets the container width on each bind so seven items fit across the row.
        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        lp.width = itemWidth;
        holder.container.setLayoutParams(lp);

        ViewGroup.LayoutParams clp = holder.colorView.getLayoutParams();
        // The selected circle is 25dp and the others are 15dp. The params are written back so the
        // new size takes effect.
        if (color.equals(selectedColor)) {
            clp.height = clp.width = selectedSize;
        } else {
            clp.height = clp.width = normalSize;
        }
        holder.colorView.setLayoutParams(clp);
    }

    /**
     * Holds the row root, whose width is set on bind, and the circle found by civ_text.
     */
    class ColorViewHolder extends BaseRecylerAdapter.ViewHolder {
        View container;
        CircleView colorView;

        public ColorViewHolder(ViewFinder finder) {
            super(finder);
            container = finder.getRootView();
            colorView = (CircleView) finder.findView(R.id.civ_text);
        }
    }

    /**
     * Bound rows keep their old sizes until the adapter rebinds them.
     */
    public void setSelectedColor(Integer selectedColor) {
        this.selectedColor = selectedColor;
    }
}
