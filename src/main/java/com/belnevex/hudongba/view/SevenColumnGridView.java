/*
 * GridView fixed at seven columns, with one-pixel spacing on a white background, that measures
 * itself tall enough to show every row. The constructor casts its context to Activity to read the
 * display width, so any other context throws ClassCastException.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belnevex.hudongba.R;

public class SevenColumnGridView extends GridView {

    /**上下文*/
    private Activity mActivity;

    public SevenColumnGridView(Context context) {
        super(context);
        mActivity = (Activity)context;
        setupStyle();
    }

    /**
     * GridView的样式设置
     *
     */
    private void setupStyle() {
        // 宽度与父控件一致
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 控制GridView有多少列
        this.setNumColumns(7);

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setVerticalSpacing(1);
        this.setHorizontalSpacing(1);
        this.setBackgroundColor(getResources().getColor(R.color.white_color));

        // 与父控件两边的间隔
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // Left padding is half of what remains after splitting the width into seven: 1080 px gives
        // items of 154, 154*7 = 1078, padding (1080-1078)/2 = 1.
        int itemWidth = display.getWidth() / 7;
        int padding = (display.getWidth() - itemWidth * 7) / 2;
        this.setPadding(padding, 0, 0, 0);
    }

    /**
     * 高度不受限制，使GridView展开全部内容
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 keeps the size within MeasureSpec's 30 value bits; AT_MOST with it lets
        // the grid take its full content height, for example inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
