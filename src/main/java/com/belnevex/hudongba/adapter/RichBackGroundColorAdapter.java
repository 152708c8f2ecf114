/*
 * Lays out a palette of colour swatches, one CircleView per Integer colour. fillDefaultColors
 * loads 16 colours through setData. The public selectedColor starts as the first of them and is
 * compared with each item during binding, so the chosen swatch is drawn large and the rest small.
 * Every item is sized to itemWidth, and position 0 also shows the "no colour" icon in its selected
 * or normal state. setSelectedColor does not refresh the list itself.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.uiview.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起活动点击富文本颜色
 */
public class RichBackGroundColorAdapter extends BaseRecylerAdapter {

    /**
     * Field initializers run after super(context), so they read context as the base constructor
     * left it. The width is the screen width less 55dp, split by 7. On a 1080px screen where 55dp
     * is 165px, (1080 − 165) / 7 = 130px by integer division.
     */
    private int itemWidth = (CommonUtils.getScreenSize()[0] - CommonUtils.dip2px(context, 55.0)) / 7;
    private int selectedSize = CommonUtils.dip2px(context, 25.0);
    private int unselectedSize = CommonUtils.dip2px(context, 15.0);

    public RichBackGroundColorAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rich_text;
    }

    /**
     * This equals the first default colour, so before any setSelectedColor call, position 0 draws
     * as selected.
     */
    public Integer selectedColor = Color.parseColor("#ffffff");


    public void fillDefaultColors() {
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
        // Order matters, since the first entry is the one that gets the "no colour" icon in
        // bindHolder.
        setData(colors);
    }


    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder baseView) {
        return buildHolder(baseView);
    }

    @Override
    protected void bindItem(BaseRecylerAdapter.ViewHolder holder, final int index, Object data) {
        // Items must be Integer and holders ColorHolder from buildHolder, or these casts throw.
        bindHolder((ColorHolder) holder, index, (Integer) data);
    }

    protected ColorHolder buildHolder(ViewFinder finder) {
        return new ColorHolder(finder);
    }

    protected void bindHolder(ColorHolder holder, int position,
                              final Integer color) {
        holder.colorView.setInnerColor(color);
        holder.colorView.setBorderWidth(CommonUtils.dip2px(context, 1.0));
        holder.colorView.setOuterColor(context.getResources().getColor(R.color.white));
        ViewGroup.LayoutParams rootLayParams = holder.root.getLayoutParams();
        rootLayParams.width = itemWidth;
        // The root width is set on every bind, so each item takes the same fixed share whatever
        // width the layout file gives it.
        holder.root.setLayoutParams(rootLayParams);

        ViewGroup.LayoutParams layoutParams = holder.colorView.getLayoutParams();
        // equals compares Integer values. == would compare the boxed objects, which for most
        // colour values are distinct.
        if (color.equals(selectedColor)) {
            layoutParams.height = selectedSize;
            layoutParams.width = selectedSize;
        } else {
            layoutParams.height = unselectedSize;
            layoutParams.width = unselectedSize;
        }
        holder.colorView.setLayoutParams(layoutParams);

        // 第一项额外显示“无颜色”图标
        if (position == 0) {
            holder.transportIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams transportLayParams = holder.transportIcon.getLayoutParams();
            if (color.equals(selectedColor)) {
                transportLayParams.height = selectedSize;
                transportLayParams.width = selectedSize;
                holder.transportIcon.setImageResource(R.drawable.icon_forbid_pressed);
            } else {
                transportLayParams.height = unselectedSize;
                transportLayParams.width = unselectedSize;
                holder.transportIcon.setImageResource(R.drawable.icon_forbid_normal);
            }
            holder.transportIcon.setLayoutParams(transportLayParams);
        } else {
            // Hidden at other positions so a holder reused from position 0 does not keep the icon.
            holder.transportIcon.setVisibility(View.GONE);
        }
    }

    public void setSelectedColor(Integer selectedColor) {
        // Only stores the value. Nothing here calls notifyDataSetChanged, so rows show the new
        // choice when they are next bound.
        this.selectedColor = selectedColor;
    }

    public Integer getSelectedColor() {
        return selectedColor;
    }

    class ColorHolder extends BaseRecylerAdapter.ViewHolder {
        CircleView colorView;
        ImageView transportIcon;
        View root;

        public ColorHolder(ViewFinder baseView) {
            super(baseView);
            root = baseView.getItemView();
            colorView = (CircleView) baseView.findView(R.id.civ_text);
            transportIcon = (ImageView) baseView.findView(R.id.iv_transport);
        }
    }
}
