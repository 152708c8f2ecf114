/*
 * Lays out a list of strings as clickable TextViews that flow left to right and wrap into rows,
 * placed in a RelativeLayout by their left and top margins. The row width comes from the fixed
 * layout_width in XML minus the horizontal margins. When no fixed width is known, addTexts waits
 * for a global layout. Items wrap when a row would overflow or already holds the maximum item
 * count, and an optional justify pass spreads each row across the full width.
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

//装多个text的视图group

public class MultipleTextViewGroup extends RelativeLayout {

    private int verticalSpacing, horizontalSpacing;
    private ColorStateList textColors;
    private float textSize;
    private Context context;
    private int marginLeft, marginRight;
    /**
     * This is the width rows may fill. A layout_width of match_parent or wrap_content makes
     * getLayoutDimension return a negative constant, which stays negative after non-negative
     * margins are subtracted.
     */
    int availableWidth;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private int itemBackgroundRes;
    ChildPositionListener listener;
    private boolean justify;
    private int maxItemsPerRow;

    /**
     *
     * @param context 上下文
     * @param attrs 属性集
     */
    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextViewGroup);
        textColors = a.getColorStateList(3);
        textSize = a.getDimension(9, 24);
        // The dimension comes back in pixels, and spToPx divides it by scaledDensity to give the
        // value setTextSize expects in sp. At scaledDensity 2.0, the default of 24 px becomes 12
        // sp, which renders as 24 px again.
        textSize = spToPx(context, textSize);
        horizontalSpacing = a.getDimensionPixelSize(10, 0);
        verticalSpacing = a.getDimensionPixelSize(4, 0);

        itemBackgroundRes = a.getResourceId(2, -1);

        paddingLeft = a.getDimensionPixelSize(6, 0);
        paddingRight = a.getDimensionPixelSize(7, 0);
        paddingTop = a.getDimensionPixelSize(8, 0);
        paddingBottom = a.getDimensionPixelSize(5, 0);
        justify = a.getBoolean(1, false);

        // This defaults to 1000, so without the attribute only the width limits a row of fewer
        // than 1000 items.
        maxItemsPerRow = a.getInteger(0, 1000);

        a.recycle();
        a=context.obtainStyledAttributes(attrs, new int[] {android.R.attr.id,
                android.R.attr.background, android.R.attr.layout_width,
                android.R.attr.layout_height, android.R.attr.layout_marginLeft,
        android.R.attr.layout_marginRight});
        availableWidth = a.getLayoutDimension(2, -1);
        marginLeft = a.getDimensionPixelSize(4, 0);
        marginRight = a.getDimensionPixelSize(5, 0);
        subtractMargins();
        a.recycle();
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp / scale + 0.5f);
    }

    public interface ChildPositionListener{
        public void onChildPositioned(View child, int position);
    }

    public void setChildListener(ChildPositionListener listener){
        this.listener = listener;
    }
    final void subtractMargins(){
        availableWidth = availableWidth -marginLeft - marginRight;
    }

    /**
     * 宽度未知时等待布局完成后再排列
     * @param texts
     */
    public void addTexts(List<String> texts) {
        // A non-negative width means the size is known from XML, so the texts are placed at once.
        if(availableWidth >= 0){
            layoutTexts(texts);
        }else{
            ViewTreeObserver vto = this.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new LayoutTextsListener(this, texts));
            }
        }

    }

    /**
     * 具体的布局逻辑
     * @param texts text列表
     */
    final void layoutTexts(List<String> texts) {
        int parentWidth = ((ViewGroup)this.getParent()).getWidth();
        if(texts == null || texts.size() == 0)return;
        int currentHeight = 0;
        int currentX = 0;
        int currentRow = 0;
        final Map<Integer, List<TextView>> rows = new HashMap<>();

        rows.put(currentRow, new ArrayList<TextView>());
        for (int i = 0; i < texts.size(); i++) {

            TextView tv = new TextView(context);
            tv.setText(texts.get(i));

            tv.setTextSize(textSize);
            if (itemBackgroundRes != -1)
            tv.setBackgroundResource(itemBackgroundRes);
            tv.setTextColor(textColors);
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // The tag holds the text's index in the list.
            tv.setTag(i);

            tv.setOnClickListener(new ChildClickListener(this));
            // Each item is measured with no size limit, so its width covers the full text and
            // padding, which the row-wrap test below relies on.
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int currentChildHeight = tv.getMeasuredHeight();
            int currentChildWidth = getViewWidth(tv);
            LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            // Start a new row when the current row is not empty and the text would pass
            // availableWidth or the row already holds maxItemsPerRow items. Spacing after the
            // last item does not count against the width.
            boolean needsNewRow = !rows.get(currentRow).isEmpty()
                && ((currentX + currentChildWidth) > availableWidth
                || rows.get(currentRow).size() >= maxItemsPerRow);
            // Take availableWidth 300, horizontalSpacing 10 and widths 120, 120 and 80. The first
            // two items land at x 0 and 130. For the third, 260 + 80 = 340 > 300, so it opens a
            // new row at x 0, lowered by its own height plus verticalSpacing.
            if (needsNewRow) {
                currentHeight = currentHeight + currentChildHeight + verticalSpacing;
                currentRow++;
                rows.put(currentRow, new ArrayList<TextView>());
                currentX = 0;

            }
            rp.leftMargin = currentX;
            rp.topMargin = currentHeight;

            currentX = currentX + currentChildWidth + horizontalSpacing;

            tv.setLayoutParams(rp);
            rows.get(currentRow).add(tv);
        }

        for (int i = 0; i <= currentRow; i++) {
            int extraWidth = 0;
            int leftMarginOffset = 0;
            if(justify){
                int numberOfTextsInThisRow = rows.get(i).size();
                TextView lastTextInThisRow = rows.get(i).get(numberOfTextsInThisRow - 1);
                int lastTextWidth = getViewWidth(lastTextInThisRow) + ((LayoutParams)lastTextInThisRow.getLayoutParams()).leftMargin;
                // This spreads the space to the right of the last item across the row: each item
                // gets extraWidth more padding on both sides, and item j shifts right by 2 * j *
                // extraWidth. With availableWidth 300 and a two-item row ending at 250, extraWidth
                // is 50 / 4 = 12. The second item then moves 24 and the row ends at 298, with
                // integer division losing the rest.
                extraWidth = (availableWidth - lastTextWidth) / (2 * numberOfTextsInThisRow);

            }
            for (int j = 0; j < rows.get(i).size(); j++) {
                TextView tv = rows.get(i).get(j);

                if(justify){
                    ((LayoutParams)tv.getLayoutParams()).leftMargin += leftMarginOffset;
                    leftMarginOffset = 2 * (j + 1) * extraWidth;
                }
                // When justify is off, extraWidth stays zero and the padding is unchanged. Views
                // are added only here, after all rows are built.
                tv.setPadding(tv.getPaddingLeft() + extraWidth, tv.getPaddingTop(), tv.getPaddingRight() + extraWidth, tv.getPaddingBottom());
                addView(tv);
            }
        }
    }
    /**
     * 获取text的宽度：需要 padding left + padding right + text width
     */

    public int getViewWidth(View view) {
        return view.getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }
}
