/*
 * Builds a wrapping grid of ImageTextButton children from a list of strings and places each one in
 * this RelativeLayout by absolute leftMargin and topMargin. The row width comes from the
 * layout_width attribute minus the left and right margins. When that width is not fixed, setTexts
 * waits for the first global layout and uses the parent's width instead. addButtons measures each
 * button and packs it into the current row or starts a new one. If spreading is on, it then widens
 * buttons so each row fills the width. Taps report the button's list index to the registered
 * ItemClickListener.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多行显示按钮view 根据字体自动平分每行距离
 */

public class MultipleTextViewGroup2 extends RelativeLayout {
    private Context context;

    private ColorStateList textColor; // 按钮文字颜色
    private float textSize; // 按钮文字大小
    private int horizontalSpacing; // 水平间距
    private int verticalSpacing; // 竖直间距
    private int backgroundResId; // 背景ID

    private int paddingLeft, paddingRight, paddingTop, paddingBottom; // 按钮内容的padding

    private boolean spreadEvenly; // 是否平分行间距
    private int maxPerLine; // 每行最多多少个

    /**
     * Holds the raw layout_width result until computeAvailableWidth runs; a negative value means
     * no fixed width is known yet.
     */
    private int availableWidth; // 可用宽度 = 总宽度 - margin

    private ItemClickListener itemClickListener;

    private int marginLeft;
    private int marginRight;

    /**
     * position is the index of the tapped text in the list passed to setTexts.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }


    public MultipleTextViewGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.belnevex.hudongba.R.styleable.MultipleTextViewGroup);
        textColor = typedArray
                .getColorStateList(3); // 没有设置的话，默认为null
        textSize = typedArray
                .getDimension(
                        9,
                        24f);
        // The dimension goes through spToPx and is later handed to setTextSize, which reads it as
        // sp.
        textSize = spToPx(context, textSize);

        horizontalSpacing = typedArray
                .getDimensionPixelSize(
                        10,
                        0);// 没有设置的话，默认为0

        verticalSpacing = typedArray
                .getDimensionPixelSize(
                        4,
                        0);// 没有设置的话，默认为0

        backgroundResId = typedArray.getResourceId(
                2,
                -1);

        paddingLeft = typedArray
                .getDimensionPixelSize(
                        6,
                        0);
        paddingRight = typedArray
                .getDimensionPixelSize(
                        7,
                        0);
        paddingTop = typedArray
                .getDimensionPixelSize(
                        8,
                        0);
        paddingBottom = typedArray
                .getDimensionPixelSize(
                        5,
                        0);
        spreadEvenly = typedArray.getBoolean(
                1,
                false);
        // Without the attribute, the cap is 1000 buttons per row.
        maxPerLine = typedArray.getInteger(
                0,
                1000);
        typedArray.recycle();

        // Reads framework layout attributes from the same AttributeSet. The indices below are
        // positions in this int array, so 2 is layout_width, 4 is layout_marginLeft and 5 is
        // layout_marginRight.
        TypedArray arr1 = context
                .obtainStyledAttributes(
                        attrs,
                        new int[]{android.R.attr.id,
                                android.R.attr.background,
                                android.R.attr.layout_width,
                                android.R.attr.layout_height,
                                android.R.attr.layout_marginLeft,
                                android.R.attr.layout_marginRight});
        // getLayoutDimension yields pixels for a fixed width, -1 for match_parent and -2 for
        // wrap_content. A missing value also gives -1.
        availableWidth = arr1.getLayoutDimension(2, -1);
        marginLeft = arr1.getDimensionPixelSize(4, 0);
        marginRight = arr1.getDimensionPixelSize(5, 0);

        // Must run after both margins are read. A non-fixed width stays negative after the
        // subtraction, and setTexts treats that as unknown.
        computeAvailableWidth();

        arr1.recycle();
    }

    /**
     * Divides by scaledDensity and rounds half up by adding 0.5 before truncating, e.g. 24 at
     * scaledDensity 2 gives 12.
     */
    public static int spToPx(Context context, float sp) {
        float f = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp / f + 0.5F);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Subtracts the margins in place, so each call must follow a fresh assignment of the raw
     * width, as in the constructor and the layout callback.
     */
    private void computeAvailableWidth() {
        availableWidth = availableWidth - marginLeft - marginRight;
    }


    public void setTexts(final List<String> texts) {
        // A non-negative width means the XML fixed it, so buttons are placed at once; otherwise
        // placement waits for layout.
        if (availableWidth >= 0) {
            addButtons(texts);
        } else {
            ViewTreeObserver vto = getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver vto = getViewTreeObserver();
                        // Removing the listener first keeps later layout passes from adding the
                        // same buttons again.
                        vto.removeGlobalOnLayoutListener(this);
                        // The parent's full width replaces the unknown value and then loses this
                        // view's margins.
                        availableWidth = ((ViewGroup) getParent()).getWidth();
                        computeAvailableWidth();
                        addButtons(texts);
                    }

                });
            }
        }
    }

    private void addButtons(final List<String> texts) {
        ((ViewGroup) getParent()).getWidth();
        // Null or empty input adds nothing. No path here removes earlier buttons, so each call
        // adds a full new set beside any existing children.
        if (texts == null || texts.size() == 0) return;
        // Maps row index 0..curLineIndex to that row's buttons. Row 0 is created up front so the
        // first wrap check never sees a null list.
        Map<Integer, List<TextView>> allLines = new HashMap<Integer, List<TextView>>();
        List<TextView> views = new ArrayList<TextView>();
        allLines.put(0, views);

        int curWidthLeft = 0; // 相对于left的位置
        int curHeightTop = 0; // 相对于top的位置

        int curLineIndex = 0;

        // 调整每个tv的位置
        for (int i = 0; i < texts.size(); i++) {
            ImageTextButton tv = new ImageTextButton(context);
            tv.setText(texts.get(i));
            tv.setTextSize(textSize);

            // 设置背景
            if (backgroundResId != -1) {
                // The first button gets a fixed selector background and later ones the configured
                // resource. No background is set when the attribute was absent (-1).
                if (i == 0) {
                    tv.setBackgroundResource(com.belnevex.hudongba.R.drawable.btn_purple_white_selector_50r);
                } else {
                    tv.setBackgroundResource(backgroundResId);
                }
            }
            // The first button carries a left icon; every other one carries a right icon.
            if (i == 0) {
                tv.setLeftDrawable(context.getResources().getDrawable(R.drawable.icon_add_jieti));
            } else {
                tv.setRightDrawable(context.getResources().getDrawable(R.drawable.icon_guest_label_x));
            }
            tv.setCompoundDrawablePadding(10);
            // 设置内容颜色
            tv.setTextColor(textColor);

            // 设置padding
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // The tag holds the list index, which onClick reads back, so one listener shape serves
            // every button.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });


            // Measuring with no constraint gives the button's natural size from its text, icons
            // and padding, which getChildWidth then reads.
            tv.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int tvHeight = tv.getMeasuredHeight();
            int tvWidth = getChildWidth(tv);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 换行判断
            if (!allLines.get(curLineIndex).isEmpty() && (curWidthLeft + tvWidth > availableWidth || allLines.get(curLineIndex).size() >= maxPerLine)) {

                // The drop uses only the height of the button that opens the new row, plus
                // verticalSpacing.
                curHeightTop += (tvHeight + verticalSpacing);
                curWidthLeft = 0;
                curLineIndex += 1;
                List<TextView> line = new ArrayList<TextView>();
                allLines.put(curLineIndex, line);
            }

            lp.leftMargin = curWidthLeft;
            lp.topMargin = curHeightTop;


            // curWidthLeft becomes the left edge for the next button, one spacing past this one.
            curWidthLeft = curWidthLeft + tvWidth + horizontalSpacing;
            tv.setLayoutParams(lp);
            allLines.get(curLineIndex).add(tv); // 按行添加

        }

        // Second pass over every row. With spreading off, itemMargin stays 0 and buttons are added
        // unchanged.
        for (int line = 0; line <= curLineIndex; line++) {

            int startLeftMargin = 0; // 记录每行起始的leftMargin
            int itemMargin = 0; // 间隔
            if (spreadEvenly) {
                // The row's used width runs from 0 to the right edge of its last button. The spare
                // width is split into two shares per button, one for each side. Example: width 300
                // with buttons at 0 and 130, each 120 wide, gives 250 used, 50 spare and
                // itemMargin 50 / 4 = 12.
                TextView lastItemInLine = allLines.get(line).get(
                        allLines.get(line).size() - 1);
                RelativeLayout.LayoutParams lp = (LayoutParams) lastItemInLine
                        .getLayoutParams();

                // 一行总宽度
                int lineWidth = lp.leftMargin + getChildWidth(lastItemInLine);

                // 多余宽度 / 个数即为每个间隔
                itemMargin = (availableWidth - lineWidth)
                        / (allLines.get(line).size() * 2);

            }


            // 设置平分后的margin
            for (int j = 0; j < allLines.get(line).size(); j++) {
                TextView btn = allLines.get(line).get(j);

                if (spreadEvenly) {
                    RelativeLayout.LayoutParams lp = (LayoutParams) btn
                            .getLayoutParams();
                    // Each button shifts right by the growth of all buttons before it, 2 *
                    // itemMargin each. In the example, the second button moves from 130 to 154.
                    lp.leftMargin += startLeftMargin;

                    startLeftMargin = (j + 1) * 2 * itemMargin;
                }

                // Padding grows by itemMargin on each side, widening each button by 2 *
                // itemMargin. In the example, 120 becomes 144, the row ends at 298 and the 10 gap
                // stays.
                btn.setPadding(itemMargin + btn.getPaddingLeft(),
                        btn.getPaddingTop(),
                        itemMargin + btn.getPaddingRight(),
                        btn.getPaddingBottom());


                // Children are added only after their margins and padding are final.
                addView(btn);
            }

        }

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Returns the width from the last measure call, so the view must be measured first.
     */
    public int getChildWidth(View v) {
        return v.getMeasuredWidth();
    }

}
