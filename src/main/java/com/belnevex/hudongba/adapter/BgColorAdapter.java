/*
 * Shows a fixed palette of background colors as round swatches in a list, with each cell sized so
 * that seven fit across the screen. A caller fills the list with loadColors and marks the current
 * choice with setSelectedColor. bindItem then draws the swatch whose value equals selectedColor
 * larger than the rest. Nothing here refreshes the list after a selection change, so the caller
 * has to trigger a rebind.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.CircleView;

import java.util.ArrayList;
import java.util.List;

public class BgColorAdapter extends BaseListAdapter<Integer, BgColorAdapter.BgColorViewHolder> {

    /**
     * Cell width is the screen width minus 55dp, split seven ways with integer division. For
     * example, a 1080px screen at 3x density gives (1080 - 165) / 7 = 130px.
     */
    private int itemWidth;
    private int bigSize;
    private int smallSize;
    /**
     * Starts as opaque black, which is in the palette, so black is drawn at the big size until
     * another color is selected.
     */
    public Integer selectedColor = Color.parseColor("#000000");

    public BgColorAdapter(Context context) {
        super(context);
        itemWidth = (HudongbaUtils.getScreenSize()[0] - HudongbaUtils.dp2px(context, 55.0)) / 7;
        bigSize = HudongbaUtils.dp2px(context, 25.0);
        smallSize = HudongbaUtils.dp2px(context, 15.0);
    }

    /**
     * Selection is matched by value, so a value that appears more than once here (#e6b800 and
     * #ff9500 each appear twice) is drawn large at every position where it occurs.
     */
    public void loadColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#995200"));
        colors.add(Color.parseColor("#c00000"));
        colors.add(Color.parseColor("#ff0000"));
        colors.add(Color.parseColor("#f06a00"));
        colors.add(Color.parseColor("#ff9500"));
        colors.add(Color.parseColor("#e6b800"));
        colors.add(Color.parseColor("#ffff00"));
        colors.add(Color.parseColor("#92d050"));
        colors.add(Color.parseColor("#00b050"));
        colors.add(Color.parseColor("#00b0f0"));
        colors.add(Color.parseColor("#009fb8"));
        colors.add(Color.parseColor("#0070c0"));
        colors.add(Color.parseColor("#e6b800"));
        colors.add(Color.parseColor("#ff9500"));
        colors.add(Color.parseColor("#002060"));
        colors.add(Color.parseColor("#7030a0"));
        colors.add(Color.parseColor("#000000"));
        colors.add(Color.parseColor("#999999"));
        colors.add(Color.parseColor("#c0c0c0"));
        setItems(colors);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rich_text;
    }

    @Override
    protected BgColorViewHolder createHolder(RecyclerHolder holder) {
        return new BgColorViewHolder(holder);
    }

    @Override
    protected void bindItem(BgColorViewHolder holder, int position, Integer color) {
        holder.colorView.setInnerColor(color);
        holder.colorView.setBorderWidth(HudongbaUtils.dp2px(context, 1.0));
        holder.colorView.setOuterColor(context.getResources().getColor(R.color.white));
        // Only the cell width is overridden; the height stays whatever the layout gives it.
        ViewGroup.LayoutParams params = holder.root.getLayoutParams();
        params.width = itemWidth;
        holder.root.setLayoutParams(params);
        ViewGroup.LayoutParams colorParams = holder.colorView.getLayoutParams();
        // Integer.equals compares color values, not positions, so the choice survives reordering
        // or reloading the list.
        if (color.equals(selectedColor)) {
            colorParams.width = bigSize;
            colorParams.height = bigSize;
        } else {
            colorParams.width = smallSize;
            colorParams.height = smallSize;
        }
        holder.colorView.setLayoutParams(colorParams);
    }

    /**
     * Only stores the value; rows already on screen keep their old size until they are bound
     * again.
     */
    public void setSelectedColor(Integer color) {
        this.selectedColor = color;
    }

    class BgColorViewHolder extends BaseViewHolder {
        View root;
        CircleView colorView;

        public BgColorViewHolder(RecyclerHolder holder) {
            super(holder);
            root = holder.getRootView();
            colorView = holder.findView(R.id.civ_text);
        }
    }
}
