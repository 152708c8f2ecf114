/*
 * Shows a 16-entry text color palette as round swatches, seven per screen width, and enlarges the
 * swatch whose value equals selectedColor. The first cell also shows a forbid icon whose size and
 * image follow that cell's selection state, and every other cell hides the icon. Callers fill the
 * list with loadColors and update setSelectedColor, then have to rebind for the sizes to change.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.CircleView;

import java.util.ArrayList;
import java.util.List;

public class TextColorAdapter extends BaseListAdapter<Integer, TextColorAdapter.TextColorViewHolder> {
    /**
     * Same formula as the background palette: screen width minus 55dp, divided by 7. For example,
     * a 720px screen at 2x density gives (720 - 110) / 7 = 87px.
     */
    private int itemWidth;
    private int bigSize;
    private int smallSize;
    /**
     * Starts as white, palette entry 0, so the first cell begins large with the pressed forbid
     * image.
     */
    public Integer selectedColor = Color.parseColor("#ffffff");

    public TextColorAdapter(Context context) {
        super(context);
        itemWidth = (HudongbaUtils.getScreenSize()[0] - HudongbaUtils.dp2px(context, 55.0)) / 7;
        bigSize = HudongbaUtils.dp2px(context, 25.0);
        smallSize = HudongbaUtils.dp2px(context, 15.0);
    }

    /**
     * bindItem keys the forbid icon on index 0, not on the value white, so reordering this list
     * moves the icon to whatever color comes first.
     */
    public void loadColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#ffffff"));
        colors.add(Color.parseColor("#800000"));
        colors.add(Color.parseColor("#ff0000"));
        colors.add(Color.parseColor("#ffff00"));
        colors.add(Color.parseColor("#808000"));
        colors.add(Color.parseColor("#00ff00"));
        colors.add(Color.parseColor("#00ffff"));
        colors.add(Color.parseColor("#008080"));
        colors.add(Color.parseColor("#0000ff"));
        colors.add(Color.parseColor("#ff00ff"));
        colors.add(Color.parseColor("#008000"));
        colors.add(Color.parseColor("#000080"));
        colors.add(Color.parseColor("#800080"));
        colors.add(Color.parseColor("#000000"));
        colors.add(Color.parseColor("#808080"));
        colors.add(Color.parseColor("#c0c0c0"));
        setItems(colors);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rich_text;
    }

    @Override
    protected TextColorViewHolder createHolder(RecyclerHolder holder) {
        return new TextColorViewHolder(holder);
    }

    @Override
    protected void bindItem(TextColorViewHolder holder, int position, Integer color) {
        holder.colorView.setInnerColor(color);
        holder.colorView.setBorderWidth(HudongbaUtils.dp2px(context, 1.0));
        holder.colorView.setOuterColor(context.getResources().getColor(R.color.white));
        // Sets the cell width only; the height stays whatever the layout gives it.
        ViewGroup.LayoutParams params = holder.root.getLayoutParams();
        params.width = itemWidth;
        holder.root.setLayoutParams(params);
        ViewGroup.LayoutParams colorParams = holder.colorView.getLayoutParams();
        // Integer.equals compares color values, so any entry equal to selectedColor is drawn big.
        if (color.equals(selectedColor)) {
            colorParams.width = bigSize;
            colorParams.height = bigSize;
        } else {
            colorParams.width = smallSize;
            colorParams.height = smallSize;
        }
        holder.colorView.setLayoutParams(colorParams);

        // Index 0 shows the icon and every other index hides it, which also clears the icon from a
        // holder recycled from index 0.
        if (position == 0) {
            holder.transportIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams transportParams = holder.transportIcon.getLayoutParams();
            // Uses the same selection rule as the swatch: the pressed image at the big size when
            // selected, and the normal image at the small size otherwise.
            if (color.equals(selectedColor)) {
                transportParams.width = bigSize;
                transportParams.height = bigSize;
                holder.transportIcon.setImageResource(R.drawable.icon_forbid_pressed);
            } else {
                transportParams.width = smallSize;
                transportParams.height = smallSize;
                holder.transportIcon.setImageResource(R.drawable.icon_forbid_normal);
            }
            holder.transportIcon.setLayoutParams(transportParams);
        } else {
            holder.transportIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value; rows already on screen keep their size and icon until they are bound
     * again.
     */
    public void setSelectedColor(Integer color) {
        this.selectedColor = color;
    }

    /**
     * Holds the cell root, its swatch and the forbid icon, looked up once per holder.
     */
    class TextColorViewHolder extends BaseViewHolder {
        View root;
        CircleView colorView;
        ImageView transportIcon;

        public TextColorViewHolder(RecyclerHolder holder) {
            super(holder);
            root = holder.getRootView();
            colorView = holder.findView(R.id.civ_text);
            transportIcon = holder.findView(R.id.iv_transport);
        }
    }
}
